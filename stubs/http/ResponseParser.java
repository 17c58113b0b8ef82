// Stands in for the LINE SDK's response parsers: a reply body to its value.
package http;

import org.json.JSONException;

public interface ResponseParser {
    Object parse(String body) throws JSONException;
}
