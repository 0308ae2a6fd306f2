/*
 * Part of the backend stand-in (see Backend): the widget servers. The widget gallery's blocks, each
 * widget kind's style rules and the wallpaper groups are content that the server holds
 * (data/widget); the hourly forecast of the weather widget's config is the data file's day laid
 * over the next hours from now (the weather service itself can't be had here).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WidgetApi {
    private WidgetApi() {
    }

    static void register(Backend b) {
        b.on("GET", "/app_component/widget/block", r -> {
            JsonArray blocks = new JsonArray();
            for (JsonElement block : Data.json("widget/blocks.json").getAsJsonArray()) {
                if (r.param("sign").isEmpty() || r.param("sign").equals(block.getAsJsonObject().get("sign").getAsString())) blocks.add(block);
            }
            return Reply.ok(blocks);
        });
        b.on("GET", "/app_component/widget/one", r -> {
            for (JsonElement block : Data.json("widget/blocks.json").getAsJsonArray()) {
                for (JsonElement row : block.getAsJsonObject().getAsJsonArray("list")) {
                    for (JsonElement item : row.getAsJsonArray()) {
                        if (r.param("sign").equals(item.getAsJsonObject().get("sign").getAsString())) return Reply.ok(item);
                    }
                }
            }
            return Reply.status(404, "{\"code\":404,\"msg\":\"no such widget\"}");
        });
        b.on("GET", "/app_component/widget/rules", r -> {
            JsonObject rules = Data.json("widget/rules.json").getAsJsonObject();
            JsonElement list = rules.get(r.param("sign"));
            return Reply.ok(list == null ? new JsonArray() : list);
        });
        b.on("GET", "/app_component/wallpaper/list/v2", r -> Reply.ok(FeatureApi.withHost(r, Data.json("widget/wallpapers.json"))));
        b.on("GET", "/v3/weather/hourly.json", WidgetApi::hourly);
    }

    private static Object hourly(Request r) {
        JsonArray day = Data.json("widget/hourly.json").getAsJsonObject().getAsJsonArray("hours");
        int count = Math.max(1, Math.min(r.intParam("hours", 24), 72));
        ZonedDateTime hour = ZonedDateTime.now().truncatedTo(ChronoUnit.HOURS);
        List<Map<String, Object>> hourly = new ArrayList<>();
        for (int i = 0; i < count; i++, hour = hour.plusHours(1)) {
            JsonArray at = day.get(hour.getHour()).getAsJsonArray();
            Map<String, Object> h = new LinkedHashMap<>();
            h.put("time", hour.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
            h.put("text", at.get(0).getAsString());
            h.put("code", at.get(1).getAsString());
            h.put("temperature", at.get(2).getAsString());
            hourly.add(h);
        }
        Map<String, Object> location = new LinkedHashMap<>();
        location.put("name", r.param("location"));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("location", location);
        result.put("hourly", hourly);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("results", List.of(result));
        return reply;
    }
}
