package api

import model.ApiResponse
import model.RouteData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** The merchant's route API: the route list for a device type and agent. */
interface DomainRouteApi {
    @GET("api/routes")
    fun getRenreNix(@Query("device") deviceType: Int, @Query("agent") agentName: String?): Call<ApiResponse<RouteData>>
}
