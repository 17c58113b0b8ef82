package k6;

import com.google.gson.Gson;

/** JSON text to a bean of the given class, through gson. */
public final class JsonUtils {

    public static Object fromJson(Class<?> type, String json) {
        return new Gson().fromJson(json, type);
    }
}
