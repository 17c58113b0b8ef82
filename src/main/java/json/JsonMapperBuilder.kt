/*
 * Makes a JsonMapper whose Gson uses policy as both date and time style.
 */
package json

import com.google.gson.GsonBuilder

class JsonMapperBuilder {
    /** Gson's date style. */
    var policy: Int = java.text.DateFormat.DEFAULT

    fun create(): JsonMapper = JsonMapper(GsonBuilder().setDateFormat(policy, policy).create())
}
