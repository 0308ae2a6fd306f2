/*
 * Part of the backend stand-in (see Backend): the calendar, notes, weather and city servers.
 * The weather server has no sky to look at here: a day's weather follows the city's climate (its
 * monthly mean high and low and rainy days, data/calendar/cities.json), varied by day in a fixed way,
 * so the same city and day always read the same. The huangli reminder's daily pictures are plain
 * coloured cards drawn for the day.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Answers the app's weather, city-search and daily-card requests from the city table in
 * data/calendar/cities.json instead of live observations, with register binding each path to its
 * handler on the Backend. Every weather figure comes from roll, a hash of the city id, the date
 * and a salt, so a repeated request on the same day gets the same answer, and each figure uses its
 * own salt. Replies are wrapped in a one-element results list, and an unknown location gets a 404
 * body instead.
 */
final class CalendarApi {
    private CalendarApi() {
    }

    /** Weather kinds: code, simplified text, traditional text. */
    private static final String[][] SKY = {
            {"0", "晴", "晴"}, {"4", "多云", "多雲"}, {"9", "阴", "陰"},
            {"13", "小雨", "小雨"}, {"14", "中雨", "中雨"}, {"11", "雷阵雨", "雷陣雨"}, {"22", "小雪", "小雪"}};
    private static final String[][] WIND = {{"北", "北"}, {"东北", "東北"}, {"东", "東"}, {"东南", "東南"},
            {"南", "南"}, {"西南", "西南"}, {"西", "西"}, {"西北", "西北"}};

    static void register(Backend b) {
        b.on("GET", "/v3/weather/now.json", r -> now(r, r.param("location")));
        b.on("GET", "/weather/now", r -> now(r, r.param("city")));
        b.on("GET", "/v3/weather/daily.json", CalendarApi::daily);
        b.on("GET", "/v3/weather/alarm.json", r -> {
            JsonObject city = city(r.param("location"));
            if (city == null) return notFound();
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("location", location(city, hant(r)));
            // Always empty here, so the app never sees a weather alarm from this stub, unlike a
            // live weather service, which lists the alarms issued for the city.
            result.put("alarms", new ArrayList<>());
            return results(result);
        });
        b.on("GET", "/v3/location/search.json", CalendarApi::search);
        b.on("GET", "/huangli/daily", CalendarApi::huangliDaily);
    }

    private static List<JsonObject> cities() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Data.json("calendar/cities.json").getAsJsonObject().getAsJsonArray("cities")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** The city whose id or name (either script) is [location], or null. */
    private static JsonObject city(String location) {
        String q = location.trim();
        for (JsonObject c : cities()) {
            if (q.equals(c.get("id").getAsString()) || q.equals(c.get("name").getAsString())
                    || q.equals(c.get("hant").getAsString())) return c;
        }
        // a name given with its suffix ("北京市")
        for (JsonObject c : cities()) {
            if (q.startsWith(c.get("name").getAsString()) || q.startsWith(c.get("hant").getAsString())) return c;
        }
        return null;
    }

    private static boolean hant(Request r) {
        return r.param("language").equalsIgnoreCase("zh-Hant");
    }

    private static Reply notFound() {
        return Reply.status(404, "{\"status\":\"The location can not be found.\",\"status_code\":\"AP010010\"}");
    }

    private static Reply results(Map<String, Object> result) {
        Map<String, Object> m = new LinkedHashMap<>();
        List<Object> list = new ArrayList<>();
        list.add(result);
        m.put("results", list);
        return Reply.json(m);
    }

    private static Map<String, Object> location(JsonObject city, boolean hant) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", city.get("id").getAsString());
        m.put("name", city.get(hant ? "hant" : "name").getAsString());
        m.put("country", "CN");
        m.put("path", city.get(hant ? "hantPath" : "path").getAsString());
        m.put("timezone", "Asia/Shanghai");
        return m;
    }

    /** A number from 0 to 999 fixed by the city, the day and what it is for. */
    private static int roll(JsonObject city, LocalDate day, int salt) {
        int h = (city.get("id").getAsString() + day + salt).hashCode();
        h ^= h >>> 16;
        h *= 0x45d9f3b;
        h ^= h >>> 16;
        return Math.floorMod(h, 1000);
    }

    private static int climate(JsonObject city, String key, LocalDate day) {
        return city.getAsJsonArray(key).get(day.getMonthValue() - 1).getAsInt();
    }

    /** The day's sky: rainy on about rain/30 of the days of its month, snow when it is cold enough. */
    private static String[] sky(JsonObject city, LocalDate day, int salt, int low) {
        int rainy = climate(city, "rain", day);
        int r = roll(city, day, salt);
        if (r < rainy * 1000 / 30) {
            if (low <= city.get("snowBelow").getAsInt()) return SKY[6];
            int kind = roll(city, day, salt + 7) % 10;
            return kind < 6 ? SKY[3] : kind < 8 ? SKY[4] : SKY[5];
        }
        int kind = roll(city, day, salt + 11) % 10;
        return kind < 4 ? SKY[0] : kind < 8 ? SKY[1] : SKY[2];
    }

    private static int high(JsonObject city, LocalDate day) {
        return climate(city, "high", day) + roll(city, day, 1) % 7 - 3;
    }

    private static int low(JsonObject city, LocalDate day) {
        return Math.min(climate(city, "low", day) + roll(city, day, 2) % 5 - 2, high(city, day) - 3);
    }

    private static Map<String, Object> day(JsonObject city, LocalDate day, boolean hant) {
        int high = high(city, day);
        int low = low(city, day);
        String[] dayly = sky(city, day, 3, low);
        String[] night = sky(city, day, 4, low);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("date", day.toString());
        m.put("text_day", dayly[hant ? 2 : 1]);
        m.put("code_day", dayly[0]);
        m.put("text_night", night[hant ? 2 : 1]);
        m.put("code_night", night[0]);
        m.put("high", String.valueOf(high));
        m.put("low", String.valueOf(low));
        m.put("humidity", String.valueOf(40 + roll(city, day, 5) % 50));
        m.put("wind_direction", WIND[roll(city, day, 6) % WIND.length][hant ? 1 : 0]);
        m.put("wind_scale", String.valueOf(1 + roll(city, day, 8) % 4));
        return m;
    }

    private static Object now(Request r, String location) {
        JsonObject city = city(location);
        if (city == null) return notFound();
        boolean hant = hant(r);
        LocalDateTime time = LocalDateTime.now(ZoneId.of("Asia/Shanghai"));
        LocalDate today = time.toLocalDate();
        int high = high(city, today);
        int low = low(city, today);
        // warmest at 14:00, coolest at 05:00
        double phase = Math.cos((time.getHour() - 14) * Math.PI / 12);
        // A fixed curve over the day stands in for a measured reading: with high 30 and low 20,
        // 14:00 gives a phase of cos 0 = 1 and so 30, and 20:00 gives cos(π/2) = 0 and so 25.
        int temperature = (int) Math.round(low + (high - low) * (phase + 1) / 2);
        String[] sky = sky(city, today, time.getHour() < 18 && time.getHour() >= 6 ? 3 : 4, low);
        Map<String, Object> now = new LinkedHashMap<>();
        now.put("text", sky[hant ? 2 : 1]);
        now.put("code", sky[0]);
        now.put("temperature", String.valueOf(temperature));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("location", location(city, hant));
        result.put("now", now);
        result.put("last_update", time.withMinute(0).withSecond(0).withNano(0) + "+08:00");
        return results(result);
    }

    /** days days from today + start (start -1 begins yesterday). */
    private static Object daily(Request r) {
        JsonObject city = city(r.param("location"));
        if (city == null) return notFound();
        boolean hant = hant(r);
        int start = r.intParam("start", 0);
        int days = Math.max(1, Math.min(r.intParam("days", 3), 16));
        LocalDate first = LocalDate.now(ZoneId.of("Asia/Shanghai")).plusDays(start);
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < days; i++) list.add(day(city, first.plusDays(i), hant));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("location", location(city, hant));
        result.put("daily", list);
        result.put("last_update", LocalDateTime.now(ZoneId.of("Asia/Shanghai")).withSecond(0).withNano(0) + "+08:00");
        return results(result);
    }

    /** Cities whose name, in either script, or path holds the query. */
    private static Object search(Request r) {
        String q = r.param("q").trim();
        boolean hant = hant(r);
        List<Object> list = new ArrayList<>();
        if (!q.isEmpty()) {
            for (JsonObject c : cities()) {
                String names = c.get("name").getAsString() + c.get("hant").getAsString() + c.get("path").getAsString()
                        + c.get("hantPath").getAsString();
                if (names.contains(q) || q.startsWith(c.get("name").getAsString()) || q.startsWith(c.get("hant").getAsString())) {
                    list.add(location(c, hant));
                }
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("results", list);
        return Reply.json(m);
    }

    /** The day's pictures for the asking screen (tag): one card of today's colour. */
    private static Object huangliDaily(Request r) throws Exception {
        String day = LocalDate.now(ZoneId.of("Asia/Shanghai")).format(DateTimeFormatter.BASIC_ISO_DATE);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", day);
        item.put("img", picture(LocalDate.now(ZoneId.of("Asia/Shanghai"))));
        List<Object> data = new ArrayList<>();
        data.add(item);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", data);
        return Reply.json(m);
    }

    /** A plain card for the day, as a data URL: a solid colour that turns with the day of the year. */
    private static String picture(LocalDate day) throws Exception {
        BufferedImage image = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor(day.getDayOfYear() / 366f, 0.35f, 0.9f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, color.getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
