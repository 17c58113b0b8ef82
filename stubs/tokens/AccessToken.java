// Stands in for the LINE SDK's InternalAccessToken: the access token with its refresh token.
package tokens;

public final class AccessToken {
    public final String accessToken;
    public final long expiresIn;
    public final long issuedClientTime;
    public final String refreshToken;

    public AccessToken(String accessToken, long expiresIn, long issuedClientTime, String refreshToken) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
        this.issuedClientTime = issuedClientTime;
        this.refreshToken = refreshToken;
    }
}
