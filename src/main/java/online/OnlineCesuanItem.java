package online;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * One online cesuan entry of the huangli cards: its title, picture and the page it opens. A list
 * of them is kept as a JSON array ([{"title","imageUrl","link"}]) under "hl_online_cesuan".
 */
public class OnlineCesuanItem {
    public String title;
    public String imageUrl;
    public String link;

    /** The entries of [json], or null when it holds none or is no such array. */
    public static List<OnlineCesuanItem> parseItems(String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, new TypeToken<List<OnlineCesuanItem>>() {}.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
