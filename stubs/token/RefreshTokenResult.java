// Stands in for the LINE SDK's RefreshTokenResult: what the token endpoint returns.
package token;

public final class RefreshTokenResult {
    public final String accessToken;
    public final String refreshToken;
    public final long expiresIn;

    public RefreshTokenResult(String accessToken, String refreshToken, long expiresIn) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresIn = expiresIn;
    }
}
