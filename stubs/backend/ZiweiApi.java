/*
 * Part of the backend stand-in (see Backend): the ziwei (elrevan) chart server, contacts and orders.
 * The maker's chart server is not rebuilt: /ziwei/mingpan answers a reply of the right shape whose
 * fields follow the request (the year's stem and branch, the life palace from the birth month and
 * hour, stars and readings picked from data/ziwei by the person and the day asked for). Contacts
 * that a user saves are kept per user (Store) and listed back; a contact saved with paid services
 * is that user's order.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ZiweiApi {
    private ZiweiApi() {
    }

    static void register(Backend b) {
        b.on("GET", "/ziwei/mingpan", ZiweiApi::mingPan);
        b.on("GET", "/elrevan/contacts", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("contacts", Store.list(r.userId(), "ziwei-contacts"));
            return m;
        });
        b.on("POST", "/elrevan/contacts", ZiweiApi::saveContact);
        b.on("GET", "/elrevan/orders", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            List<Map<String, Object>> orders = Store.list(r.userId(), "ziwei-orders");
            m.put("list", r.intParam("page", 1) <= 1 ? orders : new ArrayList<>());
            m.put("total", orders.size());
            return m;
        });
        b.on("GET", "/elrevan/orders/*", r -> {
            Map<String, Object> order = Store.find(r.userId(), "ziwei-orders", "orderId", r.tail);
            return order == null ? Reply.status(404, "{\"msg\":\"no such order\"}") : order;
        });
        b.on("GET", "/elrevan/timestamp", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("timestamp", System.currentTimeMillis() / 1000);
            return m;
        });
    }

    /** A number from the request's person and day, the same for the same question. */
    private static int seed(Request r, String salt) {
        return Math.abs((r.param("name") + r.param("birthday") + r.param("gender") + r.param("survey_at") + salt).hashCode());
    }

    private static int digits(String s, int from, int to, int fallback) {
        try {
            return Integer.parseInt(s.substring(from, to));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static Object mingPan(Request r) {
        String module = r.param("module", "mingPan");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(module, module.endsWith("YunCheng") ? yunCheng(r, module) : chart(r, module));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("data", data);
        return reply;
    }

    private static List<String> strings(JsonElement array) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : array.getAsJsonArray()) out.add(e.getAsString());
        return out;
    }

    /**
     * The twelve palaces and the centre's lines. The palaces come in the order of the analysis pages
     * (data's replyOrder: 命宮, 夫妻, 父母, 兄弟, ..., the order of the chart's palace labels in
     * TrackingKeys, which the readings' page numbers follow); each names its branch in gan_zhi.
     */
    private static Map<String, Object> chart(Request r, String module) {
        JsonObject d = Data.json("ziwei/chart.json").getAsJsonObject();
        List<String> palaces = strings(d.get("palaces"));
        List<String> stems = strings(d.get("stems"));
        List<String> branches = strings(d.get("branches"));
        String birthday = r.param("birthday");
        int year = digits(birthday, 0, 4, 1990);
        int month = digits(birthday, 4, 6, 1);
        int day = digits(birthday, 6, 8, 1);
        int hour = digits(birthday, 8, 10, 0);
        int yearStem = Math.floorMod(year - 4, 10);
        int hourBranch = ((hour + 1) / 2) % 12;
        // the life palace: from 寅 forward by the month, back by the hour; the flowing charts move it on
        String at = r.param("survey_at");
        int shift = module.equals("liuNianMingPan") ? digits(at, 0, 4, year) - year
                : module.equals("liuYueMingPan") ? digits(at, 4, 6, month) - 1
                : module.equals("liuRiMingPan") ? digits(at, 6, 8, day) - 1 : 0;
        int life = Math.floorMod(2 + (month - 1) - hourBranch + shift, 12);
        // 五虎遁: the stem of 寅 follows the year's stem
        int stemOfYin = (yearStem % 5 * 2 + 2) % 10;
        JsonArray main = d.getAsJsonArray("mainStars");
        JsonArray minor = d.getAsJsonArray("minorStars");
        List<String> siHua = strings(d.get("siHua"));
        List<Map<String, Object>> gong = new ArrayList<>();
        for (String palace : strings(d.get("replyOrder"))) {
            int b = Math.floorMod(life - palaces.indexOf(palace), 12);
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("name", palace);
            g.put("gan_zhi", stems.get(Math.floorMod(stemOfYin + b - 2, 10)) + branches.get(b));
            g.put("main_star", strings(main.get(Math.floorMod(b + day, 12))));
            g.put("minor_star", strings(minor.get(Math.floorMod(b + hourBranch, 12))));
            g.put("si_hua", b % 3 == yearStem % 3 ? List.of(siHua.get(b % 4)) : List.of());
            gong.add(g);
        }
        List<String> center = new ArrayList<>();
        center.add(r.param("name"));
        center.add(("male".equals(r.param("gender")) ? "男" : "女") + "命　" + stems.get(yearStem) + branches.get(Math.floorMod(year - 4, 12)) + "年生");
        center.add(year + "年" + month + "月" + day + "日 " + branches.get(hourBranch) + "時");
        center.add("命宮在" + branches.get(life));
        Map<String, Object> pan = new LinkedHashMap<>();
        pan.put("center", center);
        pan.put("gong", gong);
        return pan;
    }

    /** Five scored aspects and five lucky items for the person on the day (month, year) asked for. */
    private static Map<String, Object> yunCheng(Request r, String module) {
        JsonObject d = Data.json("ziwei/yuncheng.json").getAsJsonObject();
        List<String> bands = strings(d.get("bands"));
        List<Map<String, Object>> seft = new ArrayList<>();
        List<String> aspects = strings(d.get("aspects"));
        for (int i = 0; i < aspects.size(); i++) {
            int value = 20 + seed(r, module + aspects.get(i)) % 80;
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("titleText", aspects.get(i));
            info.put("luckyValue", value);
            info.put("luckyText", bands.get(Math.min(4, (value - 20) / 16)));
            seft.add(info);
        }
        List<Map<String, Object>> lucky = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("lucky")) {
            JsonObject kind = e.getAsJsonObject();
            List<String> items = strings(kind.get("items"));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("titleText", kind.get("title").getAsString());
            info.put("luckyText", items.get(seed(r, module + kind.get("title").getAsString()) % items.size()));
            lucky.add(info);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("seft_info", seft);
        m.put("lucky_info", lucky);
        return m;
    }

    /** Saves the contact of "ciphertext" (the payload as sent), new or by its id; its services become orders. */
    @SuppressWarnings("unchecked")
    private static Object saveContact(Request r) {
        JsonObject sent = JsonParser.parseString(r.param("ciphertext", "{}")).getAsJsonObject();
        Map<String, Object> contact = Reply.GSON.fromJson(sent, Map.class);
        Object services = contact.get("services");
        // services come as a JSON text inside the payload
        contact.put("services", services instanceof String ? Reply.GSON.fromJson((String) services, List.class) : new ArrayList<>());
        Map<String, Object> extension = new LinkedHashMap<>();
        extension.put("remarks", contact.get("remarks"));
        contact.put("extension", extension);
        if (contact.get("gender") instanceof Number) contact.put("gender", ((Number) contact.get("gender")).intValue());
        if (contact.get("time_zone_diff") instanceof Number) contact.put("time_zone_diff", ((Number) contact.get("time_zone_diff")).intValue());
        String user = r.userId();
        Object id = contact.get("id");
        synchronized (Store.class) {
            if (id == null || String.valueOf(id).isEmpty() || Store.find(user, "ziwei-contacts", "id", id) == null) {
                contact.put("id", String.valueOf(Store.nextId()));
                Store.add(user, "ziwei-contacts", contact);
            } else {
                Map<String, Object> old = Store.find(user, "ziwei-contacts", "id", id);
                old.putAll(contact);
                contact = old;
            }
        }
        for (Object s : (List<Object>) contact.get("services")) {
            if (s instanceof Map) addOrder(user, contact, (Map<String, Object>) s);
        }
        return contact;
    }

    private static void addOrder(String user, Map<String, Object> contact, Map<String, Object> service) {
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("id", String.valueOf(service.get("service")));
        product.put("name", String.valueOf(service.get("service")));
        Map<String, Object> pivot = new LinkedHashMap<>();
        pivot.put("params", Reply.GSON.toJson(service.get("extend_info")));
        product.put("pivot", pivot);
        Map<String, Object> products = new LinkedHashMap<>();
        products.put("list", List.of(product));
        Map<String, Object> attributes = new LinkedHashMap<>();
        attributes.put("name", contact.get("name"));
        attributes.put("gender", Integer.valueOf(1).equals(contact.get("gender")) ? "male" : "female");
        attributes.put("calendarType", contact.get("calendar_type"));
        attributes.put("birthday", contact.get("birthday"));
        attributes.put("defaultHour", contact.get("default_hour"));
        Map<String, Object> module = new LinkedHashMap<>();
        module.put("name", "ziwei");
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderId", "ZW" + Store.nextId());
        order.put("status", "paid");
        order.put("payModule", module);
        order.put("subject", "紫微斗數");
        order.put("paidAt", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        order.put("recordId", contact.get("id"));
        order.put("products", products);
        order.put("recordAttributes", attributes);
        Store.add(user, "ziwei-orders", order);
    }
}
