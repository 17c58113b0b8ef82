package prod.apptest.com.js;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class ObjectMapTypeToken extends TypeToken<Map<String, Object>> {
    public ObjectMapTypeToken() {}
}
