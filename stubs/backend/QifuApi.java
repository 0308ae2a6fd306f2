/*
 * Part of the backend stand-in (see Backend): the qifu, qifutai (pray) and lamp (galmerio) servers.
 * Catalogues (gods, offerings, props, lamps) come from data/qifu/*.json; what a user does (the altar
 * wish, enshrined goods, incense, the gods on the qifutai and their wishes, held offerings, merit
 * and coins, the daily gift, lamp orders and lamp wishes) is kept per user id in Store and read
 * back by the list calls. Pray replies use the pray envelope (Reply.pray); a refused call answers
 * status 0 with a message.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class QifuApi {
    private static final long DAY = 86400L;
    /** Every user's enshrined gods, for the rankings (the same maps as in each user's list). */
    private static final List<Map<String, Object>> ALL_GODS = new ArrayList<>();
    /** Recent fulfilled wishes, newest first: the qifu tab's banner. */
    private static final List<String> THANKS = new ArrayList<>();
    /** Every wish by its id: the wish info call names no user. */
    private static final Map<String, Map<String, Object>> WISHES = new HashMap<>();
    private static final String[] OFFER_NAMES = {"", "鮮花", "鮮果", "香", "", "聖水", "", "屏風", "", "蠟燭", "聖禮", "糕點"};

    private QifuApi() {
    }

    static void register(Backend b) {
        // ---- the qifu altar (fees/pray)
        b.on("GET", "/fees/pray/worship/goods", r -> Reply.ok(Store.get(r.userId(), "qifu.goods", new LinkedHashMap<String, Object>())));
        b.on("POST", "/fees/pray/worship/goods", QifuApi::enshrineGoods);
        b.on("GET", "/fees/pray/user/wish", r -> Reply.ok(result(Store.get(r.userId(), "qifu.wish", emptyWish()))));
        b.on("POST", "/fees/pray/user/wish", QifuApi::makeAltarWish);
        b.on("POST", "/fees/pray/user/votive", QifuApi::thankAltarWish);
        b.on("POST", "/fees/pray/lit/incense", r -> {
            int n = Store.get(r.userId(), "qifu.incense", 0) + 1;
            Store.put(r.userId(), "qifu.incense", n);
            addMerit(r.userId(), 1, "上香");
            return Reply.ok(map("count", n));
        });
        b.on("GET", "/fees/pray/lit/incense", r -> Reply.ok(map("count", Store.get(r.userId(), "qifu.incense", 0))));
        b.on("POST", "/fees/festival/cancel", r -> Reply.ok(null));

        // ---- the qifutai (pray)
        b.on("POST", "/pray/god/list", r -> Reply.pray(map("data", Data.json("qifu/gods.json"))));
        b.on("POST", "/pray/gongping/list", r -> Reply.pray(map("data", Data.json("qifu/gongping.json"))));
        b.on("POST", "/pray/user/gods", r -> Reply.pray(map("data", gods(r.userId()))));
        b.on("POST", "/pray/user/gongping", r -> Reply.pray(map("data", Store.list(r.userId(), "pray.gongping"))));
        b.on("POST", "/pray/god/add", QifuApi::inviteGod);
        b.on("POST", "/pray/god/remove", r -> {
            Map<String, Object> god = userGod(r);
            if (god == null) return refuse("沒有這位神明");
            Store.remove(r.userId(), "pray.gods", "id", god.get("id"));
            synchronized (ALL_GODS) {
                ALL_GODS.remove(god);
            }
            return Reply.pray(map("msg", "恭送成功"));
        });
        b.on("POST", "/pray/gongfeng/list", r -> Reply.pray(gongFeng(r.userId())));
        b.on("POST", "/pray/gongfeng/create", r -> {
            Map<String, Object> god = userGod(r);
            if (god == null) return refuse("沒有這位神明");
            // a lamp or treasure takes its slot on the god; the slot holds what the list shows
            JsonObject treasure = String.valueOf(god.get("treasure")).isEmpty() ? new JsonObject()
                    : Reply.GSON.fromJson(String.valueOf(god.get("treasure")), JsonObject.class);
            String slot = "treasure".equals(r.param("r_type")) ? "treasure" : "lamp";
            treasure.add(slot, Reply.GSON.toJsonTree(map("list_id", r.param("list_id"), "r_id", r.param("r_id"),
                    "r_name", r.param("r_name"), "r_image", r.param("r_image"), "r_type", r.param("r_type"),
                    "end_time", r.param("end_time"))));
            synchronized (Store.class) {
                god.put("treasure", treasure.toString());
            }
            return Reply.pray(gongFeng(r.userId()));
        });
        b.on("POST", "/pray/offer/create", QifuApi::offer);
        b.on("POST", "/pray/gongping/exchange", QifuApi::exchange);
        b.on("POST", "/pray/gongping/god", r -> {
            holdOffering(r.userId(), r.intParam("offer_id", 0), 1);
            return Reply.pray(map("msg", "神明賜予供品一份"));
        });
        b.on("POST", "/pray/reward/receive", QifuApi::dailyGift);
        b.on("POST", "/pray/wish/create", QifuApi::createWish);
        b.on("POST", "/pray/wish/rewish", r -> {
            Map<String, Object> wish = wish(r);
            if (wish == null) return refuse("沒有這個心願");
            if (r.param("content").trim().isEmpty()) return refuse("心願內容不能為空");
            wish.put("content", r.param("content"));
            log(wish, 4, "重新許願：" + r.param("content"));
            return Reply.pray(map("wishid", wish.get("id")));
        });
        b.on("POST", "/pray/wish/huanyuan", r -> {
            Map<String, Object> wish = wish(r);
            if (wish == null) return refuse("沒有這個心願");
            wish.put("huanyuan", r.param("content"));
            log(wish, 5, "還願：" + r.param("content"));
            return Reply.pray(map("msg", "還願成功"));
        });
        b.on("POST", "/pray/wish/progress", r -> {
            Map<String, Object> wish = wish(r);
            if (wish == null) return refuse("沒有這個心願");
            return Reply.pray(map("data", map("row", r.intParam("row", 0), "log", wish.get("log"))));
        });
        b.on("POST", "/pray/wish/delete", r -> Store.remove(r.userId(), "pray.wishes", "id", r.param("wish_id"))
                ? Reply.pray(map("msg", "刪除成功")) : refuse("沒有這個心願"));
        b.on("POST", "/pray/wish/list", QifuApi::wishList);
        b.on("POST", "/pray/wish/info", r -> {
            Map<String, Object> wish = findWish(r.param("wish_id"));
            return wish == null ? refuse("沒有這個心願") : Reply.pray(map("data", wish));
        });
        b.on("POST", "/pray/wish/count", r -> {
            Map<String, Object> wish = wish(r);
            if (wish == null) return refuse("沒有這個心願");
            Map<String, Object> god = Store.find(r.userId(), "pray.gods", "id", wish.get("usergodid"));
            Map<String, Object> count = map("total_days", days((long) wish.get("create_time")),
                    "continue_days", god == null ? 0 : god.get("continue_days"), "content", wish.get("content"),
                    "flower", 0, "fruit", 0, "burn", 0, "tip", 0, "adward", 0);
            for (Object o : (List<?>) wish.get("log")) {
                Object type = ((Map<?, ?>) o).get("type");
                String key = Integer.valueOf(1).equals(type) ? "flower" : Integer.valueOf(2).equals(type) ? "fruit"
                        : Integer.valueOf(3).equals(type) ? "burn" : null;
                if (key != null) count.put(key, (int) count.get(key) + 1);
            }
            return Reply.pray(map("data", count));
        });
        b.on("POST", "/pray/wish/repay", QifuApi::repay);
        b.on("GET", "/pray/rank/god/total", r -> Reply.pray(godRank(r.intParam("god_id", 0), r.intParam("number", 50), r.userId())));
        b.on("GET", "/pray/rank/god/day", r -> Reply.pray(godRank(r.intParam("god_id", 0), r.intParam("number", 50), r.userId())));
        b.on("GET", "/pray/rank/user/total", r -> Reply.pray(userRank(r.intParam("number", 50), r.userId())));
        b.on("GET", "/pray/rank/user/day", r -> Reply.pray(userRank(r.intParam("number", 50), r.userId())));
        b.on("GET", "/pray/rank/lifo", r -> Reply.pray(map("data", liFoRank(r.intParam("god_faction", 0), r.intParam("user_numbers", 3)))));
        b.on("GET", "/pray/fude/total", r -> Reply.pray(map("fude", Store.get(r.userId(), "merit", 0))));
        b.on("GET", "/pray/broadcast", r -> Reply.pray(map("data", thanks())));
        b.on("GET", "/pray/people/number", r -> Reply.pray(map("number", usersWithGods())));

        // ---- merit, coins and the prop shop
        b.on("GET", "/api/v1/user/fude/total", r -> Reply.ok(map("fude", String.valueOf(Store.get(r.userId(), "merit", 0)),
                "ranking", ranking(r.userId()))));
        b.on("GET", "/v3/user/fude", r -> map("items", page(Store.list(r.userId(), "merit.log"), r)));
        b.on("GET", "/v3/user/currency", r -> map("list", page(Store.list(r.userId(), "coin.log"), r)));
        b.on("*", "/api/v4/gongping/list", r -> map("list", props(r)));
        b.on("GET", "/api/v4/gift/detail", r -> {
            JsonObject all = Data.json("qifu/gift_detail.json").getAsJsonObject();
            JsonElement content = all.has(r.param("offer_id")) ? all.get(r.param("offer_id")) : all.get("default");
            return map("content", content);
        });
        b.on("GET", "/api/v4/pray/icon", r -> Data.json("qifu/icon.json"));
        b.on("GET", "/api/v4/broadcast/show", r -> {
            List<Object> items = new ArrayList<>();
            for (String text : thanks()) items.add(map("content", text));
            return map("content", map("data", items));
        });
        b.on("GET", "/api/v4/statistics/show", r -> map("content", map("total", map(
                "prayed", String.valueOf(usersWithGods()), "votive", String.valueOf(thanks().size())))));

        // ---- the lamp hall (galmerio)
        b.on("GET", "/galmerio/pay_config", r -> Reply.ok(new LinkedHashMap<>()));
        b.on("GET", "/galmerio/lamps", r -> map("content", Data.json("qifu/lamps.json")));
        b.on("GET", "/galmerio/lamp_groups", r -> Data.json("qifu/lamp_groups.json"));
        b.on("GET", "/galmerio/my_lamps", r -> map("data", Store.list(r.userId(), "galmerio.lamps")));
        b.on("GET", "/galmerio/lamp_detail", r -> {
            JsonObject lamp = lamp(r.param("lamp_id"));
            if (lamp == null) return map("code", "0", "msg", "沒有這盞燈", "data", new ArrayList<>());
            Map<String, Object> mine = Store.find(r.userId(), "galmerio.lamps", "list_id", r.param("list_id"));
            JsonObject detail = lamp.deepCopy();
            detail.addProperty("list_id", mine == null ? "" : String.valueOf(mine.get("list_id")));
            detail.addProperty("end_time", mine == null ? "-1" : String.valueOf(mine.get("end_time")));
            detail.add("wish", Reply.GSON.toJsonTree(mine == null ? map("list_id", "", "wish_bless", "", "wish_content", "") : mine.get("wish")));
            detail.getAsJsonObject("wish").addProperty("end_time", detail.get("end_time").getAsString()); // the wish carries the lamp's end
            List<Object> data = new ArrayList<>();
            data.add(detail);
            return map("code", "1", "msg", "ok", "data", data);
        });
        b.on("GET", "/galmerio/group_detail", r -> {
            for (JsonElement e : Data.json("qifu/lamp_groups.json").getAsJsonArray()) {
                if (e.getAsJsonObject().get("pack_id").getAsString().equals(r.param("pack_id"))) {
                    return map("code", "1", "msg", "ok", "data", e);
                }
            }
            return map("code", "0", "msg", "沒有這組燈");
        });
        b.on("POST", "/galmerio/verify_order", r -> {
            Map<String, Object> lamp = lightLamp(r.userId(), r.param("lamp_id"), r.param("list_id"), r.intParam("validity", 30));
            return lamp == null ? map("code", "0", "msg", "沒有這盞燈") : map("code", "1", "msg", "ok", "data", lamp);
        });
        b.on("POST", "/galmerio/submit_order", r -> {
            JsonArray lamps = com.google.gson.JsonParser.parseString(r.param("lamps", "[]")).getAsJsonArray();
            for (JsonElement e : lamps) {
                JsonObject o = e.getAsJsonObject();
                lightLamp(r.userId(), o.has("lamp_id") ? o.get("lamp_id").getAsString() : "",
                        o.has("list_id") ? o.get("list_id").getAsString() : "", o.has("validity") ? o.get("validity").getAsInt() : 30);
            }
            return map("code", "1", "msg", "ok");
        });
        b.on("POST", "/galmerio/wish", r -> {
            Map<String, Object> lamp = Store.find(r.userId(), "galmerio.lamps", "list_id", r.param("list_id"));
            if (lamp == null) return Reply.status(404, "{\"code\":\"0\",\"msg\":\"沒有這盞燈\"}");
            Map<String, Object> wish = map("list_id", r.param("list_id"), "wish_bless", r.param("wish_bless"),
                    "wish_birthday", r.param("wish_birthday"), "wish_content", r.param("wish_content"), "end_time", lamp.get("end_time"));
            lamp.put("wish", wish);
            lamp.put("wish_bless", r.param("wish_bless"));
            return map("code", "1", "msg", "ok");
        });
    }

    // ---- the qifu altar

    private static Object enshrineGoods(Request r) {
        String type = r.param("type");
        if (!type.equals("fu") && !type.equals("lamp")) return Reply.status(400, "{\"code\":400,\"msg\":\"type must be fu or lamp\"}");
        Map<String, Object> goods = new LinkedHashMap<>(Store.get(r.userId(), "qifu.goods", new LinkedHashMap<String, Object>()));
        goods.put(type, map("id", r.param("id"), "name", r.param("name"), "image", r.param("image"),
                "pay_id", r.param("pay_id"), "end_time", r.param("end_time")));
        Store.put(r.userId(), "qifu.goods", goods);
        return Reply.ok(goods);
    }

    private static Map<String, Object> emptyWish() {
        return map("wish_id", "", "content", "", "created_at", "");
    }

    private static Map<String, Object> result(Map<String, Object> wish) {
        return map("result", wish);
    }

    private static Object makeAltarWish(Request r) {
        String content = r.param("content").trim();
        if (content.isEmpty()) return Reply.status(400, "{\"code\":400,\"msg\":\"心願內容不能為空\"}");
        Map<String, Object> wish = map("wish_id", String.valueOf(Store.nextId()), "content", content,
                "created_at", String.valueOf(now()));
        Store.put(r.userId(), "qifu.wish", wish);
        addMerit(r.userId(), 5, "許願");
        return Reply.ok(result(wish));
    }

    private static Object thankAltarWish(Request r) {
        Map<String, Object> wish = Store.get(r.userId(), "qifu.wish", emptyWish());
        if (!String.valueOf(wish.get("wish_id")).equals(r.param("wishid")) || r.param("wishid").isEmpty()) {
            return map("status", 0, "msg", "沒有這個心願");
        }
        Store.put(r.userId(), "qifu.wish", emptyWish());
        thanked("有緣人還願：" + wish.get("content"));
        addMerit(r.userId(), 5, "還願");
        return map("status", 1, "msg", "還願成功");
    }

    // ---- the qifutai

    private static Reply refuse(String msg) {
        return Reply.json(map("status", 0, "code", 400, "msg", msg, "content", map("msg", msg)));
    }

    private static List<Map<String, Object>> gods(String user) {
        List<Map<String, Object>> gods = Store.list(user, "pray.gods");
        long today = LocalDate.now(ZoneId.systemDefault()).toEpochDay();
        synchronized (Store.class) {
            for (Map<String, Object> god : gods) {
                // a day without an offering breaks the run of days
                long last = ((Number) god.get("offer_day")).longValue();
                if (last > 0 && today - last > 1) god.put("continue_days", 0);
                god.put("total_days", days((long) god.get("create_time")));
            }
        }
        return gods;
    }

    /** The user's gods as the offering list shows them: name and picture from the catalogue, hearts, days, slots. */
    private static List<Map<String, Object>> gongFeng(String user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> userGod : gods(user)) {
            JsonObject god = god(((Number) userGod.get("godid")).intValue());
            list.add(map("id", userGod.get("id"), "godid", userGod.get("godid"),
                    "god_name", god == null ? "" : god.get("name").getAsString(),
                    "url", god == null || !god.has("url") ? "" : god.get("url").getAsString(),
                    "hearts", userGod.get("hearts"), "total_days", userGod.get("total_days"), "treasure", userGod.get("treasure")));
        }
        return list;
    }

    private static JsonObject god(int godId) {
        for (JsonElement e : Data.json("qifu/gods.json").getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsInt() == godId) return e.getAsJsonObject();
        }
        return null;
    }

    private static Map<String, Object> userGod(Request r) {
        return Store.find(r.userId(), "pray.gods", "id", r.param("user_god_id"));
    }

    private static Object inviteGod(Request r) {
        JsonObject god = god(r.intParam("god_id", 0));
        if (god == null) return refuse("沒有這位神明");
        if (Store.find(r.userId(), "pray.gods", "godid", god.get("id").getAsInt()) != null) return refuse("這位神明已在您的祈福台");
        Map<String, Object> userGod = enshrine(r.userId(), god);
        long wishId = 0;
        if (!r.param("content").trim().isEmpty()) {
            wishId = (long) newWish(r.userId(), userGod, r.param("content"), r.param("name")).get("id");
        }
        return Reply.pray(map("wishid", wishId, "usergodid", userGod.get("id")));
    }

    private static Map<String, Object> enshrine(String user, JsonObject god) {
        long now = now();
        Map<String, Object> userGod = map("godid", god.get("id").getAsInt(), "wishid", 0, "hearts", 0, "god_fude", 0,
                "continue_days", 0, "total_days", 0, "stop_days", 0, "offer_day", 0L, "create_time", now, "update_time", now,
                "is_init", 1, "is_complete", 0, "state", 0, "treasure", "", "offering", new ArrayList<>());
        Store.add(user, "pray.gods", userGod);
        synchronized (ALL_GODS) {
            ALL_GODS.add(userGod);
            userGod.put("user_id", user);
        }
        return userGod;
    }

    private static Map<String, Object> newWish(String user, Map<String, Object> userGod, String content, String name) {
        Map<String, Object> wish = map("usergodid", userGod.get("id"), "godid", userGod.get("godid"), "userid", user,
                "userName", name, "content", content, "create_time", now(), "total_days", 0, "type", 0,
                "complete_time", 0L, "log", new ArrayList<>());
        Store.add(user, "pray.wishes", wish);
        synchronized (WISHES) {
            WISHES.put(String.valueOf(wish.get("id")), wish);
        }
        userGod.put("wishid", wish.get("id"));
        userGod.put("is_init", 0);
        log(wish, 0, "許願：" + content);
        return wish;
    }

    private static Object createWish(Request r) {
        if (r.param("content").trim().isEmpty()) return refuse("心願內容不能為空");
        Map<String, Object> userGod = userGod(r);
        if (userGod == null) {
            // a wish to a god not yet on the user's altar (user god 0) brings the god there first
            JsonObject god = god(r.intParam("god_id", 0));
            if (god == null) return refuse("沒有這位神明");
            userGod = Store.find(r.userId(), "pray.gods", "godid", god.get("id").getAsInt());
            if (userGod == null) userGod = enshrine(r.userId(), god);
        }
        Map<String, Object> wish = newWish(r.userId(), userGod, r.param("content"), r.param("name"));
        addMerit(r.userId(), 5, "許願");
        return Reply.pray(map("wishid", wish.get("id"), "usergodid", userGod.get("id")));
    }

    private static Map<String, Object> findWish(String id) {
        synchronized (WISHES) {
            return WISHES.get(id);
        }
    }

    private static Map<String, Object> wish(Request r) {
        return Store.find(r.userId(), "pray.wishes", "id", r.param("wish_id"));
    }

    @SuppressWarnings("unchecked")
    private static void log(Map<String, Object> wish, int type, String content) {
        synchronized (Store.class) {
            ((List<Object>) wish.get("log")).add(0, map("type", type, "content", content, "create_time", now()));
        }
    }

    private static Object wishList(Request r) {
        int type = r.intParam("type", 0);
        String userGodId = r.param("user_god_id");
        List<Map<String, Object>> wishes = new ArrayList<>();
        for (Map<String, Object> w : Store.list(r.userId(), "pray.wishes")) {
            if ((int) w.get("type") != type) continue;
            if (!userGodId.isEmpty() && !userGodId.equals("0") && !String.valueOf(w.get("usergodid")).equals(userGodId)) continue;
            w.put("total_days", days((long) w.get("create_time")));
            wishes.add(0, w);
        }
        int perPage = 10;
        int pages = Math.max(1, (wishes.size() + perPage - 1) / perPage);
        int page = Math.max(1, r.intParam("page", 1));
        List<Map<String, Object>> data = wishes.subList(Math.min(wishes.size(), (page - 1) * perPage), Math.min(wishes.size(), page * perPage));
        return Reply.pray(map("data", new ArrayList<>(data), "pages", page, "total_pages", pages));
    }

    private static Object repay(Request r) {
        Map<String, Object> wish = wish(r);
        if (wish == null) return refuse("沒有這個心願");
        int score = Math.max(0, r.intParam("score", 0));
        int coins = Store.get(r.userId(), "coins", 0);
        if (score > coins) return refuse("福幣不足");
        if (score > 0) {
            Store.put(r.userId(), "coins", coins - score);
            Store.add(r.userId(), "coin.log", map("action", "2", "title", "還願", "amount", String.valueOf(score),
                    "created_at", String.valueOf(now())));
        }
        wish.put("type", 1);
        wish.put("complete_time", now());
        log(wish, 5, "還願");
        Map<String, Object> god = Store.find(r.userId(), "pray.gods", "id", wish.get("usergodid"));
        if (god != null) {
            god.put("is_complete", 1);
            god.put("wishid", 0);
        }
        thanked("有緣人還願：" + wish.get("content"));
        addMerit(r.userId(), 10, "還願");
        return Reply.pray(map("status", true));
    }

    @SuppressWarnings("unchecked")
    private static Object offer(Request r) {
        Map<String, Object> userGod = userGod(r);
        if (userGod == null) return refuse("請先請神");
        int offerId = r.intParam("offer_id", 0);
        Map<String, Object> held = Store.find(r.userId(), "pray.gongping", "offerid", offerId);
        if (held == null || (int) held.get("nums") <= 0) return refuse("供品不足，請先兌換");
        held.put("nums", (int) held.get("nums") - 1);
        long today = LocalDate.now(ZoneId.systemDefault()).toEpochDay();
        long last = ((Number) userGod.get("offer_day")).longValue();
        boolean firstToday = last != today;
        if (firstToday) {
            userGod.put("continue_days", today - last == 1 ? (int) userGod.get("continue_days") + 1 : 1);
            userGod.put("offer_day", today);
        }
        int add = 5;
        int finishAdd = firstToday ? 10 : 0;
        int days = (int) userGod.get("continue_days");
        int prize = firstToday && days > 0 && days % 7 == 0 ? 50 : 0;
        userGod.put("god_fude", (int) userGod.get("god_fude") + add + finishAdd + prize);
        userGod.put("hearts", (int) userGod.get("hearts") + 1);
        userGod.put("update_time", now());
        ((List<Object>) userGod.get("offering")).add(map("offerid", offerId, "time", now()));
        Map<String, Object> wish = Store.find(r.userId(), "pray.wishes", "id", userGod.get("wishid"));
        int type = offerType(offerId);
        if (wish != null) log(wish, type, "供奉" + (type < OFFER_NAMES.length ? OFFER_NAMES[type] : "供品"));
        addMerit(r.userId(), add + finishAdd + prize, "供奉");
        return Reply.pray(map("is_update", firstToday ? 1 : 0, "add_score", add, "finish_add_score", finishAdd,
                "finish_prize_score", prize, "msg", "供奉成功"));
    }

    private static int offerType(int offerId) {
        for (JsonElement e : Data.json("qifu/props.json").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("id").getAsInt() == offerId) return Integer.parseInt(o.get("type").getAsString());
        }
        return 0;
    }

    private static void holdOffering(String user, int offerId, int nums) {
        Map<String, Object> held = Store.find(user, "pray.gongping", "offerid", offerId);
        if (held == null) Store.add(user, "pray.gongping", map("id", offerId, "offerid", offerId, "nums", nums));
        else held.put("nums", (int) held.get("nums") + nums);
    }

    private static Object exchange(Request r) {
        int offerId = r.intParam("offer_id", 0);
        JsonObject prop = null;
        for (JsonElement e : Data.json("qifu/props.json").getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsInt() == offerId) prop = e.getAsJsonObject();
        }
        if (prop == null) return refuse("沒有這件供品");
        int score = prop.get("score").getAsInt();
        int coins = Store.get(r.userId(), "coins", 0);
        if (coins < score) return refuse("福幣不足");
        Store.put(r.userId(), "coins", coins - score);
        Store.add(r.userId(), "coin.log", map("action", "2", "title", "兌換" + prop.get("name").getAsString(), "amount",
                String.valueOf(score), "created_at", String.valueOf(now())));
        holdOffering(r.userId(), offerId, 1);
        return Reply.pray(map("msg", "兌換成功"));
    }

    private static Object dailyGift(Request r) {
        String user = r.param("token", r.userId());
        long today = LocalDate.now(ZoneId.systemDefault()).toEpochDay();
        if (Store.get(user, "pray.gift_day", -1L) == today) return refuse("今日已領取");
        Store.put(user, "pray.gift_day", today);
        int coins = Store.get(user, "coins", 0) + 10;
        Store.put(user, "coins", coins);
        Store.add(user, "coin.log", map("action", "1", "title", "每日禮包", "amount", "10", "created_at", String.valueOf(now())));
        holdOffering(user, 3, 1);
        addMerit(user, 5, "每日禮包");
        return Reply.pray(map("message", "領取成功：福幣+10，香+1，福德值+5"));
    }

    // ---- merit and rankings

    private static void addMerit(String user, int nums, String content) {
        Store.put(user, "merit", Math.max(0, Store.get(user, "merit", 0) + nums));
        Store.add(user, "merit.log", map("action", nums >= 0 ? "add" : "sub", "content", content,
                "created_at", String.valueOf(now()), "nums", String.valueOf(Math.abs(nums))));
    }

    private static List<Object> page(List<Map<String, Object>> log, Request r) {
        List<Object> newest = new ArrayList<>();
        synchronized (Store.class) {
            for (Map<String, Object> m : log) newest.add(0, m);
        }
        int per = Math.max(1, r.intParam("per_page", 20));
        int page = Math.max(1, r.intParam("page", 1));
        return new ArrayList<>(newest.subList(Math.min(newest.size(), (page - 1) * per), Math.min(newest.size(), page * per)));
    }

    private static List<Map<String, Object>> allGods() {
        synchronized (ALL_GODS) {
            return new ArrayList<>(ALL_GODS);
        }
    }

    /** One god's ranking; each row also carries the asking user's place (user_num, 0: not listed) and value (user_heart). */
    private static List<Object> godRank(int godId, int number, String me) {
        List<Map<String, Object>> gods = new ArrayList<>();
        for (Map<String, Object> g : allGods()) if ((int) g.get("godid") == godId) gods.add(g);
        gods.sort(Comparator.comparingInt((Map<String, Object> g) -> (int) g.get("god_fude")).reversed());
        int myPlace = 0;
        int myFude = 0;
        for (int i = 0; i < gods.size() && myPlace == 0; i++) {
            if (me.equals(String.valueOf(gods.get(i).get("user_id")))) {
                myPlace = i + 1;
                myFude = (int) gods.get(i).get("god_fude");
            }
        }
        List<Object> rank = new ArrayList<>();
        for (Map<String, Object> g : gods.subList(0, Math.min(number, gods.size()))) {
            rank.add(map("god_id", godId, "user_id", numericId(g.get("user_id")), "fude", g.get("god_fude"),
                    "nickname", "有緣人", "avatar", "", "user_num", myPlace, "user_heart", myFude));
        }
        return rank;
    }

    /** The users' ranking by their gods' merit; each row also carries the asking user's place and value, as godRank. */
    private static List<Object> userRank(int number, String me) {
        Map<Object, Integer> merit = new HashMap<>();
        for (Map<String, Object> g : allGods()) merit.merge(g.get("user_id"), (int) g.get("god_fude"), Integer::sum);
        List<Map.Entry<Object, Integer>> users = new ArrayList<>(merit.entrySet());
        users.sort(Map.Entry.<Object, Integer>comparingByValue().reversed());
        int myPlace = 0;
        for (int i = 0; i < users.size() && myPlace == 0; i++) if (me.equals(String.valueOf(users.get(i).getKey()))) myPlace = i + 1;
        List<Object> rank = new ArrayList<>();
        for (Map.Entry<Object, Integer> e : users.subList(0, Math.min(number, users.size()))) {
            rank.add(map("user_id", numericId(e.getKey()), "fude", e.getValue(), "nickname", "有緣人", "avatar", "",
                    "user_num", myPlace, "user_heart", myPlace == 0 ? 0 : users.get(myPlace - 1).getValue()));
        }
        return rank;
    }

    private static int ranking(String user) {
        int mine = Store.get(user, "merit", 0);
        Map<Object, Integer> merit = new HashMap<>();
        for (Map<String, Object> g : allGods()) merit.put(g.get("user_id"), Store.get(String.valueOf(g.get("user_id")), "merit", 0));
        int place = 1;
        for (Map.Entry<Object, Integer> e : merit.entrySet()) if (!e.getKey().equals(user) && e.getValue() > mine) place++;
        return place;
    }

    private static List<Object> liFoRank(int faction, int users) {
        List<Object> out = new ArrayList<>();
        List<Map<String, Object>> all = allGods();
        List<Object[]> gods = new ArrayList<>();
        for (JsonElement e : Data.json("qifu/gods.json").getAsJsonArray()) {
            JsonObject god = e.getAsJsonObject();
            if (faction != 0 && god.get("type").getAsInt() != faction) continue;
            int id = god.get("id").getAsInt();
            long fude = 0;
            int join = 0;
            for (Map<String, Object> g : all) {
                if ((int) g.get("godid") == id) {
                    fude += (int) g.get("god_fude");
                    join++;
                }
            }
            gods.add(new Object[]{id, fude, join});
        }
        gods.sort(Comparator.comparingLong((Object[] g) -> (long) g[1]).reversed());
        for (Object[] g : gods) {
            out.add(map("god_id", g[0], "god_fude", g[1], "join_nums", g[2], "rank", godRank((int) g[0], users, "")));
        }
        return out;
    }

    private static long numericId(Object id) {
        try {
            return Long.parseLong(String.valueOf(id));
        } catch (NumberFormatException e) {
            return Math.abs((long) String.valueOf(id).hashCode());
        }
    }

    private static int usersWithGods() {
        java.util.Set<Object> users = new java.util.HashSet<>();
        for (Map<String, Object> g : allGods()) users.add(g.get("user_id"));
        return users.size();
    }

    private static void thanked(String text) {
        synchronized (THANKS) {
            THANKS.add(0, text);
            if (THANKS.size() > 20) THANKS.remove(THANKS.size() - 1);
        }
    }

    private static List<String> thanks() {
        synchronized (THANKS) {
            return new ArrayList<>(THANKS);
        }
    }

    // ---- props and lamps

    /** The offerings with the user's held count; detail_content as the JSON text the detail page reads; its sale window: this week for the paid ones, ended a week ago for the others. */
    private static List<Object> props(Request r) {
        String user = r.userId();
        java.time.LocalDateTime today = LocalDate.now(ZoneId.systemDefault()).atStartOfDay();
        java.time.format.DateTimeFormatter format = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        List<Object> out = new ArrayList<>();
        for (JsonElement e : FeatureApi.withHost(r, Data.json("qifu/props.json")).getAsJsonArray()) {
            JsonObject prop = e.getAsJsonObject().deepCopy();
            Map<String, Object> held = Store.find(user, "pray.gongping", "offerid", prop.get("id").getAsInt());
            prop.addProperty("nums", held == null ? 0 : (int) held.get("nums"));
            prop.addProperty("detail_content", prop.get("detail_content").toString());
            java.time.LocalDateTime start = prop.has("products") ? today : today.minusDays(14);
            prop.addProperty("start_date", start.format(format));
            prop.addProperty("end_date", start.plusDays(7).format(format));
            out.add(prop);
        }
        return out;
    }

    private static JsonObject lamp(String lampId) {
        for (JsonElement e : Data.json("qifu/lamps.json").getAsJsonArray()) {
            if (e.getAsJsonObject().get("lamp_id").getAsString().equals(lampId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static Map<String, Object> lightLamp(String user, String lampId, String listId, int validityDays) {
        JsonObject lamp = lamp(lampId);
        if (lamp == null) return null;
        Map<String, Object> mine = listId.isEmpty() ? null : Store.find(user, "galmerio.lamps", "list_id", listId);
        long end;
        if (mine == null) {
            end = now() + validityDays * DAY;
            mine = map("lamp_id", lampId, "list_id", listId.isEmpty() ? "MD" + Store.nextId() : listId, "user_id", user,
                    "lamp_name", lamp.get("name").getAsString(), "image", lamp.get("image").getAsString(),
                    "target", lamp.has("target") ? lamp.get("target").getAsString() : "", "wish_bless", "",
                    "end_time", String.valueOf(end), "wish", map("list_id", listId, "wish_bless", "", "wish_content", ""));
            Store.add(user, "galmerio.lamps", mine);
        } else {
            end = Math.max(now(), Long.parseLong(String.valueOf(mine.get("end_time")))) + validityDays * DAY;
            mine.put("end_time", String.valueOf(end));
        }
        return mine;
    }

    // ---- helpers

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    private static int days(long since) {
        return (int) Math.max(1, (now() - since) / DAY + 1);
    }

    /** A map of the given key/value pairs, in order. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
