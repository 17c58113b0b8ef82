/*
 * Lets Retrofit read and write bodies with the Gson instance held by the app's JsonMapper, so
 * conversion follows that mapper's settings, such as its date format.
 */
package converter

import json.JsonMapper
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type

/** Retrofit's Gson converter over the app's mapper. */
class JsonConverterFactory(mapper: JsonMapper) : Converter.Factory() {
    /**
     * Built once per factory; both overrides pass their arguments straight through to it.
     */
    private val gson = GsonConverterFactory.create(mapper.gson)

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? =
        gson.responseBodyConverter(type, annotations, retrofit)

    override fun requestBodyConverter(
        type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Retrofit
    ): Converter<*, RequestBody>? = gson.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
}
