/*
 * Part of the backend stand-in (see Backend): the pay-side servers (coupons, config, score) and the
 * operating blocks of the app's pages. The coupons the server gives a user, the config values and
 * each page's blocks come from the data files in data/pay; a user's score is kept per user (Store).
 * Nothing here takes a payment: the score grows only by what a top-up call reports.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class PayApi {
    private PayApi() {
    }

    static void register(Backend b) {
        // the user's coupons of a kind and status (a plain JSON list)
        b.on("GET", "/coupons", r -> {
            JsonArray coupons = new JsonArray();
            for (JsonElement c : Data.json("pay/coupons.json").getAsJsonArray()) {
                JsonObject o = c.getAsJsonObject();
                if (r.param("kind").isEmpty() || r.param("kind").equals(o.get("kind").getAsString())) coupons.add(o);
            }
            return Reply.json(coupons);
        });
        // a config value by key, as text (e.g. "price": the price list)
        b.on("GET", "/config/*", r -> {
            try {
                return Reply.text(Data.text("pay/config/" + r.tail + ".json"));
            } catch (IllegalArgumentException e) {
                return Reply.status(404, "{\"code\":404,\"msg\":\"no config " + r.tail + "\"}");
            }
        });
        // the user's coins (the balance the qifu server keeps); a top-up that a paid order reports; the reply is the new score
        b.on("GET", "/score/*", r -> Reply.text(String.valueOf(Store.get(r.tail, "coins", 0))));
        b.on("PUT", "/score/*", r -> {
            synchronized (Store.class) {
                int score = Store.get(r.tail, "coins", 0) + r.intParam("amount", 0);
                Store.put(r.tail, "coins", score);
                return Reply.text(String.valueOf(score));
            }
        });
        // the operating blocks of a page by its id; a page with no data file has none
        b.on("GET", "/cesuan-ad/ad", r -> {
            String page = r.param("page_id").replaceAll("[^0-9A-Za-z_]", "");
            try {
                return Reply.json(Data.text("pay/ad/" + page + ".json").replace("{api}", "http://" + r.header("Host")));
            } catch (IllegalArgumentException e) {
                return Reply.json("{\"data\":[]}");
            }
        });
    }
}
