// Stands in for the Facebook SDK's ServerProtocol (merged under this name): the dialog authority.
package f4;

public class i_2 {

    public static String e() {
        return "m.facebook.com";
    }
}
