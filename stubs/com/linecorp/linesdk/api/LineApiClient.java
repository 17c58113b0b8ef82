// Stands in for the LINE SDK's LineApiClient: the calls made with the stored access token.
package com.linecorp.linesdk.api;

import lineapi.ApiResponse;
import requests.OpenChatParameters;

public interface LineApiClient {
    ApiResponse createOpenChatRoom(OpenChatParameters parameters);
}
