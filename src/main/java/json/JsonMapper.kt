package json

import com.google.gson.Gson
import java.lang.reflect.Type

/** The app's JSON mapper (Gson): the route list cache is written and read back through it. */
class JsonMapper(val gson: Gson = Gson()) {
    fun parse(json: String?, type: Type): Any? = gson.fromJson(json, type)

    fun serialize(value: Any?): String = gson.toJson(value)
}
