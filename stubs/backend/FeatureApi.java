/*
 * Part of the backend stand-in (see Backend): the feature modules' servers (lingqian, dream, folklore,
 * books, courses, VIP, wallpapers, star-sign readings, records). Lots, dreams, omens, books, courses,
 * the VIP page and wallpapers come from the data files in data/feature; the lots a user saved and
 * the user's records (archives) are kept per user (Store); a star-sign reading is not computed: a
 * reply of the reading's shape for the sign and day asked about.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FeatureApi {
    private FeatureApi() {
    }

    static void register(Backend b) {
        // lingqian: the gods, the reading of a drawn lot, the lots a user kept
        b.on("GET", "/lingqian/list", r -> Reply.ok(Data.json("feature/lingqian/gods.json")));
        b.on("GET", "/lingqian/detail", FeatureApi::lot);
        b.on("POST", "/qianwen/record", r -> {
            Map<String, Object> lot = new LinkedHashMap<>();
            lot.put("num", r.intParam("num", 1));
            lot.put("type", r.param("type", "mazu"));
            lot.put("orderId", r.param("orderId"));
            for (JsonElement group : Data.json("feature/lingqian/gods.json").getAsJsonObject().getAsJsonArray("lao")) {
                for (JsonElement god : group.getAsJsonObject().getAsJsonArray("list")) {
                    if (god.getAsJsonObject().get("product_id").getAsString().equals(lot.get("type"))) lot.put("name", god.getAsJsonObject().get("name").getAsString());
                }
            }
            Store.add(r.userId(), "lingqian", lot);
            return Reply.ok(lot);
        });
        b.on("GET", "/qianwen/list", r -> {
            List<Map<String, Object>> lots = new ArrayList<>(Store.list(r.userId(), "lingqian"));
            java.util.Collections.reverse(lots);
            return Reply.ok(page(lots, r.intParam("page", 1), r.intParam("size", 10)));
        });

        // dream interpretation: the home's hot dreams and categories, a search, one dream
        b.on("GET", "/algorithm/tool/jiemeng/title", r -> {
            JsonObject dreams = Data.json("feature/dream/dreams.json").getAsJsonObject();
            JsonObject home = new JsonObject();
            JsonArray hot = new JsonArray();
            for (JsonElement d : dreams.getAsJsonArray("dreams")) {
                if (d.getAsJsonObject().has("hot")) hot.add(d);
            }
            home.add("hot", hot);
            home.add("cate", dreams.get("cate"));
            return Reply.ok(home);
        });
        b.on("GET", "/algorithm/tool/jiemeng/search", r -> {
            String title = r.param("title").trim();
            JsonArray found = new JsonArray();
            for (JsonElement d : Data.json("feature/dream/dreams.json").getAsJsonObject().getAsJsonArray("dreams")) {
                JsonObject o = d.getAsJsonObject();
                if (!title.isEmpty() && (o.get("keyword").getAsString().contains(title) || title.contains(o.get("keyword").getAsString())
                        || o.get("cate").getAsString().equals(title) || o.get("description").getAsString().contains(title))) found.add(o);
            }
            return Reply.ok(found);
        });
        b.on("GET", "/algorithm/tool/jiemeng/info", r -> {
            for (JsonElement d : Data.json("feature/dream/dreams.json").getAsJsonObject().getAsJsonArray("dreams")) {
                if (d.getAsJsonObject().get("id").getAsString().equals(r.param("id"))) return Reply.ok(d);
            }
            return Reply.status(404, "{\"code\":404,\"msg\":\"no such dream\"}");
        });

        // folklore: the omens of the day
        b.on("GET", "/algorithm/omen/day", r -> Reply.ok(Data.json("feature/folklore/omens.json")));

        // books and courses
        b.on("GET", "/fees/lhl/course/home", r -> Reply.ok(withHost(r, Data.json("feature/course/home.json"))));
        b.on("GET", "/fees/lhl/guji/category", r -> Reply.ok(withHost(r, Data.json("feature/course/category.json"))));
        b.on("GET", "/fees/lhl/guji/catalog/*", r -> byId(r, "feature/course/catalogs.json"));
        b.on("GET", "/fees/lhl/guji/article/*", r -> byId(r, "feature/course/articles.json"));
        b.on("GET", "/fees/lhl/course/detail/*", r -> byId(r, "feature/course/courses.json"));

        // the VIP sale page, wallpapers
        b.on("GET", "/fees/lhl/vip/home", r -> Reply.ok(withHost(r, Data.json("feature/vip_home.json"))));
        b.on("GET", "/fees/lhl/wallpaper", r -> Reply.ok(withHost(r, Data.json("feature/wallpapers.json"))));

        // the pictures the server holds (covers, wallpapers, block items, the almanac's pictures): a plain picture of one colour each
        b.on("GET", "/img/*", FeatureApi::picture);
        b.on("GET", "/image/*", FeatureApi::picture);

        // the day's reading of a star sign (BaseBean of a BaseBean, as the caller parses it)
        b.on("GET", "/algorithm/v1/xingzuoyunshi", FeatureApi::xingzuo);

        // the user's records (archives)
        b.on("GET", "/record/list", r -> {
            Map<String, Object> page = page(Store.list(r.userId(), "record"), r.intParam("page", 1), r.intParam("size", 20));
            page.put("total", Store.list(r.userId(), "record").size());
            return Reply.ok(page);
        });
        b.on("POST", "/record/add", r -> {
            Map<String, Object> record = body(r);
            record.remove("id");
            record.put("userId", r.userId());
            return Reply.ok(Store.add(r.userId(), "record", record));
        });
        b.on("POST", "/record/update", r -> {
            Map<String, Object> record = Store.find(r.userId(), "record", "id", r.param("id"));
            if (record == null) return Reply.ok(false);
            Map<String, Object> attributes = new LinkedHashMap<>();
            attributes.put("extend", body(r));
            synchronized (Store.class) {
                record.put("attributes", attributes);
            }
            return Reply.ok(true);
        });
        b.on("POST", "/record/delete", r -> Reply.ok(Store.remove(r.userId(), "record", "id", r.param("id"))));
    }

    /** The reading of lot [draw] of god [product_id]: the god's texts, taken in turn by the lot's number. */
    private static Object lot(Request r) {
        int draw = Math.max(1, r.intParam("draw", 1));
        JsonObject lots = Data.json("feature/lingqian/lots.json").getAsJsonObject();
        JsonArray texts = lots.has(r.param("product_id")) ? lots.getAsJsonArray(r.param("product_id")) : lots.getAsJsonArray("default");
        JsonObject lot = texts.get((draw - 1) % texts.size()).getAsJsonObject().deepCopy();
        lot.addProperty("title", "第" + Numbers.chinese(draw) + "籤");
        return Reply.ok(lot);
    }

    private static final String[] SIGNS = {"白羊座", "金牛座", "雙子座", "巨蟹座", "獅子座", "處女座", "天秤座", "天蠍座", "射手座", "摩羯座", "水瓶座", "雙魚座"};
    private static final String[] COLOURS = {"紅色", "金色", "白色", "綠色", "藍色", "紫色", "黃色"};

    /** A reading of the day's shape for the sign asked about; its scores follow the sign and the day. */
    private static Object xingzuo(Request r) {
        String sign = r.param("constellation", SIGNS[0]);
        String day = r.param("yunshiTime", java.time.LocalDate.now() + " 00:00:00").substring(0, 10);
        int seed = (sign + day).hashCode() & 0x7fffffff;
        Map<String, Object> today = new LinkedHashMap<>();
        today.put("constellation", sign);
        today.put("date", day);
        String[] names = {"zongHe", "aiQing", "shiYe", "caiYun", "jianKang"};
        for (int i = 0; i < names.length; i++) today.put(names[i], 60 + (seed >> (i * 3)) % 40);
        today.put("luckyColor", COLOURS[seed % COLOURS.length]);
        today.put("luckyNumber", 1 + seed % 9);
        JsonObject texts = Data.json("feature/xingzuo.json").getAsJsonObject();
        JsonArray summaries = texts.getAsJsonArray("summary");
        today.put("summary", sign + "：" + summaries.get(seed % summaries.size()).getAsString());
        Map<String, Object> inner = new LinkedHashMap<>();
        inner.put("code", 200);
        inner.put("msg", "ok");
        inner.put("data", java.util.Collections.singletonMap("todayYunShi", today));
        return Reply.ok(inner);
    }

    /** [data] with "{api}" in its texts (picture addresses) made this server's address. */
    static JsonElement withHost(Request r, JsonElement data) {
        return com.google.gson.JsonParser.parseString(data.toString().replace("{api}", "http://" + r.header("Host")));
    }

    /** A picture named by the path: one solid colour, chosen by the name, PNG. */
    private static Object picture(Request r) throws java.io.IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(240, 160, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        int h = r.tail.hashCode();
        g.setColor(new java.awt.Color(90 + (h & 0x7f), 60 + ((h >> 8) & 0x7f), 40 + ((h >> 16) & 0x7f)));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return Reply.bytes(out.toByteArray(), "image/png");
    }

    /** The entry of a data file that maps ids to entries, by the id that ends the request's path. */
    private static Object byId(Request r, String file) {
        JsonObject all = Data.json(file).getAsJsonObject();
        if (!all.has(r.tail)) return Reply.status(404, "{\"code\":404,\"msg\":\"no such id: " + r.tail + "\"}");
        return Reply.ok(withHost(r, all.get(r.tail)));
    }

    /** One page of [items], in the PageBean shape ({list, pager{page,total_pages}}). */
    static Map<String, Object> page(List<Map<String, Object>> items, int page, int size) {
        List<Map<String, Object>> list;
        synchronized (Store.class) {
            int from = Math.min(items.size(), Math.max(0, (page - 1) * size));
            list = new ArrayList<>(items.subList(from, Math.min(items.size(), from + Math.max(1, size))));
        }
        Map<String, Object> pager = new LinkedHashMap<>();
        pager.put("page", page);
        pager.put("total_pages", (items.size() + Math.max(1, size) - 1) / Math.max(1, size));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", list);
        result.put("pager", pager);
        return result;
    }

    /** The request's JSON body as a map (empty when it sent none). */
    static Map<String, Object> body(Request r) {
        Map<String, Object> map = Reply.GSON.fromJson(r.body.trim().startsWith("{") ? r.body : "{}", new TypeToken<LinkedHashMap<String, Object>>() {
        }.getType());
        return map == null ? new LinkedHashMap<>() : map;
    }

    /** Numbers written in Chinese, as lot titles are. */
    static final class Numbers {
        private static final String DIGITS = "〇一二三四五六七八九";

        static String chinese(int n) {
            if (n < 10) return String.valueOf(DIGITS.charAt(n));
            if (n < 20) return "十" + (n % 10 == 0 ? "" : DIGITS.charAt(n % 10));
            if (n < 100) return DIGITS.charAt(n / 10) + "十" + (n % 10 == 0 ? "" : DIGITS.charAt(n % 10));
            if (n == 100) return "一百";
            return String.valueOf(n);
        }
    }
}
