package oms.mmc.util;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads JSON text; text that is empty or no JSON object gives an empty object. */
public class JsonParser2 {
    public static JSONObject parseObject(String json) {
        if (json == null || json.isEmpty()) return new JSONObject();
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static JSONObject parse(String json) {
        return parseObject(json);
    }

    public static JSONObject toJsonObject(String json) {
        return parseObject(json);
    }
}
