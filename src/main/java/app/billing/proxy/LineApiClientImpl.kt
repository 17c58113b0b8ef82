package app.billing.proxy

import app.asset.RuleTask
import auth.LineAuthApiClient
import com.linecorp.linesdk.LineApiError
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.api.LineApiClient
import com.linecorp.linesdk.internal.AccessTokenCache
import lineapi.ApiResponse
import openchat.OpenChatService
import requests.OpenChatParameters

/** The LINE API client behind [BillingProxyHandler]: each call is made with the saved access token. */
class LineApiClientImpl(
    val channelId: String,
    val accessTokenCache: AccessTokenCache,
    val authApiClient: LineAuthApiClient,
    val service: OpenChatService
) : LineApiClient {

    @TokenAutoRefresh
    override fun createOpenChatRoom(parameters: OpenChatParameters): ApiResponse {
        val token = accessTokenCache.getAccessToken()
            ?: return ApiResponse.createAsError(LineApiResponseCode.INTERNAL_ERROR, LineApiError("access token is null"))
        return RuleTask(0, this, parameters).createOpenChat(token)
    }
}
