package net

import api.DomainRouteApi
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

/** Builds the route API client (over Retrofit's builder). */
class ApiClientBuilder {
    private var baseUrl: String? = null
    val converterFactories: MutableList<Converter.Factory> = ArrayList()
    var client: OkHttpClient? = null

    fun baseUrl(url: String): ApiClientBuilder = apply { baseUrl = url }

    fun build(): ApiClient {
        val builder = Retrofit.Builder().baseUrl(baseUrl!!).addCallAdapterFactory(ApiCall.AdapterFactory)
        converterFactories.forEach { builder.addConverterFactory(it) }
        client?.let { builder.client(it) }
        return ApiClient(builder.build())
    }
}

class ApiClient(private val retrofit: Retrofit) {
    fun createService(): Any = retrofit.create(DomainRouteApi::class.java)
}
