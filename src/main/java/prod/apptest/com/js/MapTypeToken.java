/*
 * Gson type token for reading JSON objects into Map<String, Object>.
 */
package prod.apptest.com.js;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Map<String, Object>> {
    public MapTypeToken() {}
}
