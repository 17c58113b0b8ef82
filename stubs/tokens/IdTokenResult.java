// Stands in for Firebase Auth's GetTokenResult (the user's ID token).
package tokens;

public class IdTokenResult {
    public final String token;

    public IdTokenResult(String token) {
        this.token = token;
    }
}
