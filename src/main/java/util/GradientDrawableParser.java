package util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers of the beans: put ignores a value JSONObject refuses, and toJsonObject gives an
 * empty object for text that is not a JSON object, so readers can call opt* on it directly.
 */
public class GradientDrawableParser {

    public static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static JSONObject toJsonObject(String json) {
        if (json == null || json.isEmpty()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
