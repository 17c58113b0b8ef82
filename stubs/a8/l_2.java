// Stands in for FirebaseNetworkException (merged under this name).
package a8;

public class l_2 extends Exception {
    public l_2(String message) {
        super(message);
    }
}
