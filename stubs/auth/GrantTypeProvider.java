// Stands in for the Facebook SDK's RefreshTokenInfo: the graph path and grant type of a token refresh.
package auth;

public interface GrantTypeProvider {
    String getRefreshGrantType();

    String getIgGrantType();
}
