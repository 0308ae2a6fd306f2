/*
 * Converts JSON text with one shared Gson instance: parseList walks a top-level array and converts
 * each element to the requested type, parseObject converts the whole text, and the remaining
 * methods only forward to these.
 */
package mmc.fortunetelling.pray.qifutai.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import mmc.fortunetelling.pray.qifutai.dao.GongPing;

/** Turns the pray server's JSON texts into the qifutai's records; text that does not parse gives an empty list or null. */
public class JsonDbUtil {
    private static final JsonDbUtil INSTANCE = new JsonDbUtil();
    private final Gson gson = new Gson();

    public static JsonDbUtil getInstance() {
        return INSTANCE;
    }

    public <T> List<T> parseList(Class<T> type, String json) {
        List<T> list = new ArrayList<>();
        try {
            JsonElement element = JsonParser.parseString(json);
            // Valid JSON that is not an array, such as an object or a number, gives an empty list
            // rather than an error.
            if (element.isJsonArray()) {
                for (JsonElement item : element.getAsJsonArray()) list.add(gson.fromJson(item, type));
            }
        } catch (Exception e) {
            // A failure partway keeps the elements already added, so the returned list may hold
            // only a prefix of the array.
            e.printStackTrace();
        }
        return list;
    }

    public <T> List<T> fromJsonList(Class<T> type, String json) {
        return parseList(type, json);
    }

    public <T> T parseObject(Class<T> type, String json) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<GongPing> parseGongPings(String json) {
        return parseList(GongPing.class, json);
    }
}
