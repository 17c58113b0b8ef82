// Stands in for the Facebook SDK's FacebookSdk (merged under this name): its instance and Graph API version.
package m3;

public class r_2 {
    public static final r_2 a = new r_2();

    public static String graphApiVersion = "v17.0";

    public static String d() {
        return graphApiVersion;
    }
}
