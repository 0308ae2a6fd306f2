/*
 * Part of the backend stand-in (see Backend): the almanac, festival, zeri and compass servers.
 * Date picking (/api/v3/choice.json) answers the days in the asked range whose yi list holds the
 * asked matter, each with its score (the program's ScoreCalculator) and a note on the animal it
 * clashes, from the program's own almanac calculator (AlmanacCalculator, plain Kotlin on
 * com.velviria.alg.lunar); festivals are worked out the same way (lunar 1st/15th, traditional
 * festivals, solar terms) beside fixed-date ones from data/almanac/festivals.json. Compass skins
 * and rings, explanations, solar-term texts and holiday art are content from data/almanac.
 * Festival subscriptions are kept per user. Luck pictures are sold: the pay stand-in never
 * reports a purchase, so none is unlocked.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velviria.almanac.base.algorithmic.AlmanacCalculator;
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData;
import score.ScoreCalculator;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AlmanacApi {
    private AlmanacApi() {
    }

    private static final String[] TRADITIONAL_NAMES = {"春節", "元宵節", "龍抬頭", "端午節", "七夕節", "中元節", "中秋節", "重陽節", "臘八節"};
    private static final int[] TRADITIONAL_DAYS = {101, 115, 202, 505, 707, 715, 815, 909, 1208};

    static void register(Backend b) {
        b.on("GET", "/api/v3/choice.json", AlmanacApi::choice);
        b.on("GET", "/api/v3/choice/advice.json", AlmanacApi::advice);
        b.on("GET", "/almanac/festival/list", AlmanacApi::festivalList);
        b.on("GET", "/almanac/festival/subscribe", AlmanacApi::subscribe);
        b.on("GET", "/almanac/festival/subscribed", AlmanacApi::subscribed);
        b.on("GET", "/almanac/festival/recommend", AlmanacApi::recommend);
        b.on("GET", "/almanac/holiday/images", r -> Reply.ok(FeatureApi.withHost(r, content("holiday"))));
        b.on("GET", "/almanac/luck/today", r -> Reply.ok(new LinkedHashMap<>()));
        b.on("GET", "/almanac/luck/pictures", r -> {
            Map<String, Object> bought = new LinkedHashMap<>();
            bought.put("data", new ArrayList<>());
            return Reply.ok(bought);
        });
        b.on("GET", "/luopan/pic", r -> Reply.ok(FeatureApi.withHost(r, content("skins"))));
        // the compass skins' pictures (art the server holds): a plain disc each
        b.on("GET", "/luopan/img/*", AlmanacApi::disc);
        b.on("GET", "/luopan/smart/disk", r -> Reply.ok(Base64.getEncoder().encodeToString(content("rings").toString().getBytes(StandardCharsets.UTF_8))));
        b.on("GET", "/luopan/clear/desc", AlmanacApi::compassIntro);
        b.on("GET", "/fees/lhl/explain", r -> Reply.ok(content("explain")));
        b.on("GET", "/fees/lhl/solar/term", AlmanacApi::solarTerm);
        b.on("GET", "/algorithm/omen/hour", r -> Reply.ok(content("omen")));
    }

    /** A compass skin's picture: one solid disc on a clear ground, PNG. */
    private static Object disc(Request r) throws java.io.IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(300, 300, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(0xE8, 0xD5, 0xA8));
        g.fillOval(0, 0, 300, 300);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return Reply.bytes(out.toByteArray(), "image/png");
    }

    private static JsonElement content(String key) {
        return Data.json("almanac/content.json").getAsJsonObject().get(key);
    }

    private static Calendar day(long epochSeconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(epochSeconds * 1000);
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    // ---- date picking

    /** The days from start to end (epoch seconds, at most a year) whose yi holds the matter [choice]. */
    private static Object choice(Request r) {
        String matter = r.param("choice");
        Calendar c = day(r.intParam("start", (int) (System.currentTimeMillis() / 1000)));
        Calendar end = day(Long.parseLong(r.param("end", String.valueOf(c.getTimeInMillis() / 1000 + 90L * 86400))));
        int limit = r.intParam("limit", 1000);
        List<Object> list = new ArrayList<>();
        for (int n = 0; n < 366 && !c.after(end) && list.size() < limit; n++, c.add(Calendar.DATE, 1)) {
            AlmanacData d = AlmanacCalculator.getAlmanacData(null, c);
            if (matter.isEmpty() || !String.valueOf(d.yidata).contains(matter)) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("year", String.valueOf(d.solarYear));
            item.put("month", String.valueOf(d.solarMonth + 1));
            item.put("day", String.valueOf(d.solarDay));
            item.put("yi", matter);
            item.put("jia_zi", d.cyclicalYearStr + "年 " + d.cyclicalMonthStr + "月 " + d.cyclicalDayStr + "日");
            item.put("week", d.weekCNStr);
            item.put("weekIndex", d.week);
            item.put("lunar", d.lunarMonthStr + d.lunarDayStr);
            item.put("solar", d.solarYear + "年" + (d.solarMonth + 1) + "月");
            item.put("xing_chen", d.xingshenStr);
            item.put("jian_chu", d.jianChuStr);
            item.put("xing_xiu", d.xingXiuStr);
            item.put("noAnaimal", d.animalzcStr);
            item.put("timeStamp", c.getTimeInMillis());
            item.put("score", ScoreCalculator.calculate(d, matter));
            Map<String, Object> clash = new LinkedHashMap<>();
            clash.put("title", "沖" + d.animalzcStr);
            clash.put("description", "此日沖" + d.animalzcStr + "，屬" + d.animalzcStr + "的人" + matter + "宜另擇吉日");
            item.put("detail", List.of(clash));
            list.add(item);
        }
        Map<String, Object> dates = new LinkedHashMap<>();
        dates.put("list", list);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("dates", dates);
        return reply;
    }

    /** The hexagram of a day for a matter: the day's place in the sixty-day cycle picks one of the gua. */
    private static Object advice(Request r) {
        AlmanacData d = AlmanacCalculator.getAlmanacData(null, day(Long.parseLong(r.param("date", "0"))));
        JsonArray gua = content("gua").getAsJsonArray();
        JsonObject g = gua.get(Math.floorMod(d.cyclicalDay, gua.size())).getAsJsonObject();
        Map<String, Object> guaxiang = new LinkedHashMap<>();
        guaxiang.put("name", g.get("name").getAsString());
        guaxiang.put("content", d.solarYear + "年" + (d.solarMonth + 1) + "月" + d.solarDay + "日（" + d.cyclicalDayStr + "日）"
                + r.param("choice_type") + "，得" + g.get("name").getAsString() + "：" + g.get("content").getAsString());
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("guaxiang", guaxiang);
        return reply;
    }

    // ---- festivals

    private static Map<String, Object> feast(int id, String name, int type, Calendar date, boolean subscribed) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("id", id);
        f.put("name", name);
        f.put("type", type);
        f.put("typeName", typeName(type));
        f.put("calendar", date.clone());
        f.put("subscribed", subscribed);
        f.put("jieQi", type == 4);
        f.put("festivalType", type == 2 ? 2 : type == 6 ? 0 : type == 9 ? 1 : type == 3 || type == 5 ? 4 : 2);
        return f;
    }

    private static String typeName(int type) {
        JsonArray names = content("festivalTypes").getAsJsonArray();
        return type >= 0 && type < names.size() ? names.get(type).getAsString() : "";
    }

    /** The festivals of [type] in the year from today: worked out from the almanac, or fixed dates. */
    private static List<Map<String, Object>> festivals(String user, int type) {
        List<Map<String, Object>> list = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 12);
        JsonArray fixed = content("festivals").getAsJsonArray();
        for (int n = 0; n < 366; n++, c.add(Calendar.DATE, 1)) {
            AlmanacData d = AlmanacCalculator.getAlmanacData(null, c);
            int lunarKey = d.lunarMonth * 100 + d.lunarDay;
            if (type == 1 && (d.lunarDay == 1 || d.lunarDay == 15)) add(list, user, 20000 + lunarKey, d.lunarMonthStr + d.lunarDayStr, type, c);
            if (type == 2) {
                for (int i = 0; i < TRADITIONAL_DAYS.length; i++) {
                    if (TRADITIONAL_DAYS[i] == lunarKey) add(list, user, lunarKey, TRADITIONAL_NAMES[i], type, c);
                }
            }
            if (type == 4 && d.jieqi >= 0) add(list, user, 10000 + d.jieqi, d.jieQiStr, type, c);
            for (JsonElement e : fixed) {
                JsonObject f = e.getAsJsonObject();
                if (f.get("type").getAsInt() != type) continue;
                boolean lunar = f.has("lunar") && f.get("lunar").getAsBoolean();
                int key = lunar ? lunarKey : (d.solarMonth + 1) * 100 + d.solarDay;
                if (f.get("date").getAsInt() == key) add(list, user, f.get("id").getAsInt(), f.get("name").getAsString(), type, c);
            }
        }
        return list;
    }

    private static void add(List<Map<String, Object>> list, String user, int id, String name, int type, Calendar date) {
        list.add(feast(id, name, type, date, Store.find(user, "festivals", "key", type + ":" + id) != null));
    }

    private static Object festivalList(Request r) {
        List<Map<String, Object>> all = festivals(r.userId(), r.intParam("type", 2));
        int page = Math.max(1, r.intParam("page", 1));
        int size = 20;
        return Reply.ok(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
    }

    private static Object subscribe(Request r) {
        String key = r.param("type") + ":" + r.param("id");
        String user = r.userId();
        Store.remove(user, "festivals", "key", key);
        if (r.intParam("subscribe", 1) == 1) {
            for (Map<String, Object> f : festivals(user, r.intParam("type", 2))) {
                if (String.valueOf(f.get("id")).equals(r.param("id"))) {
                    Map<String, Object> rec = new LinkedHashMap<>();
                    rec.put("key", key);
                    rec.put("festival", f.get("name"));
                    rec.put("type", r.param("type"));
                    rec.put("map_id", r.param("id"));
                    rec.put("day", String.valueOf(((Calendar) f.get("calendar")).getTimeInMillis() / 1000));
                    Store.add(user, "festivals", rec);
                    break;
                }
            }
        }
        return Reply.ok(true);
    }

    /** The user's subscribed festivals that fall in the asked month. */
    private static Object subscribed(Request r) {
        Calendar now = Calendar.getInstance();
        int year = r.intParam("year", now.get(Calendar.YEAR));
        int month = r.intParam("month", now.get(Calendar.MONTH) + 1);
        List<Object> out = new ArrayList<>();
        synchronized (Store.class) {
            for (Map<String, Object> rec : Store.list(r.userId(), "festivals")) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(Long.parseLong(String.valueOf(rec.get("day"))) * 1000);
                if (c.get(Calendar.YEAR) != year || c.get(Calendar.MONTH) + 1 != month) continue;
                Map<String, Object> f = new LinkedHashMap<>(rec);
                f.remove("key");
                f.put("id", rec.get("id"));
                long days = (c.getTimeInMillis() - now.getTimeInMillis()) / 86_400_000L;
                f.put("diff", String.valueOf(Math.max(0, days)));
                out.add(f);
            }
        }
        return Reply.ok(out);
    }

    /** The next festivals of every kind, nearest first, grouped by month. */
    private static Object recommend(Request r) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (int type : new int[]{2, 4, 6, 9}) all.addAll(festivals(r.userId(), type));
        all.sort((x, y) -> ((Calendar) x.get("calendar")).compareTo((Calendar) y.get("calendar")));
        List<Object> out = new ArrayList<>();
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        for (Map<String, Object> f : all.subList(0, Math.min(12, all.size()))) {
            Calendar c = (Calendar) f.get("calendar");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("festival_name", f.get("name"));
            m.put("festival_alisa", f.get("typeName"));
            m.put("festival_remark", c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日 " + f.get("typeName"));
            m.put("time", String.valueOf(c.getTimeInMillis() / 1000));
            m.put("week", weeks[c.get(Calendar.DAY_OF_WEEK) - 1]);
            m.put("group", c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月");
            out.add(m);
        }
        return Reply.ok(out);
    }

    // ---- compass, explanations, solar terms

    private static Object compassIntro(Request r) {
        for (JsonElement e : content("skins").getAsJsonArray()) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("tag").getAsString().equals(r.param("name"))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("name", s.get("title").getAsString());
                m.put("content", s.get("intro").getAsString());
                return Reply.ok(m);
            }
        }
        return Reply.status(404, "{\"code\":404,\"msg\":\"no such compass\"}");
    }

    /** A solar term's page: map_id names the term's index ("jieqi_00" 小寒 .. "jieqi_23" 冬至); both reply shapes the app reads. */
    private static Object solarTerm(Request r) {
        JsonArray terms = content("terms").getAsJsonArray();
        String digits = r.param("map_id").replaceAll("\\D", "");
        int index = Math.floorMod(digits.isEmpty() ? 0 : Integer.parseInt(digits), terms.size());
        JsonObject t = terms.get(index).getAsJsonObject();
        Calendar c = Calendar.getInstance();
        Calendar date = com.velviria.alg.lunar.Lunar.getSolarTermCalendar(c.get(Calendar.YEAR), index);
        Map<String, Object> term = new LinkedHashMap<>();
        term.put("map_id", r.param("map_id"));
        term.put("name", t.get("name").getAsString());
        term.put("date", date.get(Calendar.YEAR) + "年" + (date.get(Calendar.MONTH) + 1) + "月" + date.get(Calendar.DAY_OF_MONTH) + "日");
        term.put("content", t.get("content").getAsString());
        List<Object> cards = new ArrayList<>();
        for (JsonElement card : t.getAsJsonArray("cards")) cards.add(Reply.GSON.fromJson(card, Map.class));
        term.put("cards", cards);
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("id", r.param("map_id"));
        details.put("name", t.get("name").getAsString());
        details.put("title", t.get("name").getAsString() + " " + term.get("date"));
        details.put("content", t.get("content").getAsString());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("term", term);
        m.put("details", details);
        return Reply.ok(m);
    }
}
