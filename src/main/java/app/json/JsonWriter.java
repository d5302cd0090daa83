/*
 * Turns a map into the text of a JSON object through org.json's JSONObject.
 */
package app.json;

import org.json.JSONObject;

import java.util.Map;

public final class JsonWriter {
    public static String toJson(Map map) {
        return new JSONObject(map).toString();
    }
}
