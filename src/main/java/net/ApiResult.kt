package net

import okhttp3.Response
import okhttp3.ResponseBody

/** The outcome of an ApiCall (over Retrofit's Response). */
class ApiResult<T>(response: retrofit2.Response<T>) {
    val raw: Response = response.raw()
    val body: T? = response.body()
    val errorBody: ResponseBody? = response.errorBody()
}
