// Stands in for the LINE SDK's APIWithAccessToken: a call made with an access token.
package lineapi;

import tokens.AccessToken;

public interface ApiCall {
    ApiResponse createOpenChat(AccessToken token);
}
