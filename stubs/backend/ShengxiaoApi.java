/*
 * Part of the backend stand-in (see Backend): the shengxiao, star-sign and torranix servers.
 * The zodiac fortune (/shengxiao/yunshi) is the maker's algorithm server: it is not rebuilt; its
 * reply has the shape the app reads (ShengXiaoYunShi), with texts from data/shengxiao/yunshi.json
 * that name the asked animal, period, partner, blood type or star sign, and scores that follow the
 * animal and the date (pairings follow the branches: 六合, 三合, 沖, 害); a period's fortune comes with
 * the animal's character and pairing ranking. The release-life animals
 * are content (data/shengxiao/animals.json); meditation days are kept per user. A release is
 * recorded only after a paid order, which the pay stand-in never reports, so the records stay empty.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ShengxiaoApi {
    private ShengxiaoApi() {
    }

    private static JsonObject texts() {
        return Data.json("shengxiao/yunshi.json").getAsJsonObject();
    }

    static void register(Backend b) {
        b.on("GET", "/shengxiao/yunshi", ShengxiaoApi::yunshi);
        b.on("GET", "/api/v3/animals", r -> Data.json("shengxiao/animals.json"));
        b.on("GET", "/api/v3/animals/log", ShengxiaoApi::releaseLog);
        b.on("POST", "/api/v1/log/sync", r -> Reply.ok(null));
        b.on("GET", "/mission/stat", r -> Reply.ok(zuoChan(r.userId(), 0)));
        b.on("POST", "/mission/complete", r -> Reply.ok(zuoChan(r.userId(), r.intParam("time", 0))));
    }

    // ---- the zodiac fortune

    private static Object yunshi(Request r) {
        JsonObject t = texts();
        int animal = Math.floorMod(r.intParam("animals_index", 0), 12);
        Calendar today = Calendar.getInstance();
        int year = r.intParam("year", today.get(Calendar.YEAR));
        Map<String, Object> reply = new LinkedHashMap<>();
        for (String part : r.param("type", "0").split(",")) {
            switch (part.trim()) {
                case "0": reply.put("todayYunShi", period(t, animal, 0, "今日", dateSeed(today, 0), 12, year)); break;
                case "1": reply.put("tomorrowYunShi", period(t, animal, 1, "明日", dateSeed(today, 1), 12, year)); break;
                case "2": reply.put("weeklyYunShi", period(t, animal, 2, "本週", today.get(Calendar.YEAR) * 100 + today.get(Calendar.WEEK_OF_YEAR), 7, year)); break;
                case "3": {
                    int month = r.intParam("month", today.get(Calendar.MONTH) + 1);
                    reply.put("monthlyYunShi", period(t, animal, 3, month + "月", year * 100 + month, 0, year));
                    break;
                }
                case "4": {
                    int y = r.intParam("animals_year", year);
                    reply.put("yearlyYunShi", period(t, animal, 4, y + "年", y, 12, y));
                    break;
                }
                case "5": {
                    // the asked year's fortune of those born in animals_year
                    int y = r.intParam("animals_year", year);
                    reply.put("yearlyXiangJie", period(t, animal, 5, year + "年", year * 10000 + y, 12, year));
                    break;
                }
                case "6": reply.put("selvoVik", selvoVik(t, animal)); break;
                case "9": reply.put("animalsBlood", sign(t, animal, t.getAsJsonArray("bloods").get(Math.floorMod(r.intParam("blood_type", 0), 4)).getAsString() + "型")); break;
                case "10": reply.put("animalsConstellation", sign(t, animal, str(t, "stars", r.intParam("constellation", 0)))); break;
                case "12": reply.put("peiDui", peiDui(t, animal, Math.floorMod(r.intParam("its_animals_index", 0), 12))); break;
                case "13": reply.put("paiHang", paiHang(t, animal)); break;
                default: break;
            }
        }
        // a period's fortune (today .. this month) comes with the animal's character and pairing
        // ranking, which the fortune tab shows under the reading
        if (reply.containsKey("todayYunShi") || reply.containsKey("tomorrowYunShi") || reply.containsKey("weeklyYunShi") || reply.containsKey("monthlyYunShi")) {
            reply.putIfAbsent("selvoVik", selvoVik(t, animal));
            reply.putIfAbsent("paiHang", paiHang(t, animal));
        }
        return Reply.ok(reply);
    }

    private static int dateSeed(Calendar today, int plusDays) {
        Calendar c = (Calendar) today.clone();
        c.add(Calendar.DAY_OF_MONTH, plusDays);
        return c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
    }

    /** A number 0..n-1 that follows the animal, the date seed and what it is for. */
    private static int pick(int animal, int seed, int salt, int n) {
        long h = animal * 1_000_003L + seed * 31L + salt * 7_919L;
        h ^= (h >>> 13);
        h *= 0x5bd1e995L;
        h ^= (h >>> 15);
        return (int) Math.floorMod(h, (long) n);
    }

    private static String str(JsonObject t, String array, int i) {
        JsonArray a = t.getAsJsonArray(array);
        return a.get(Math.floorMod(i, a.size())).getAsString();
    }

    private static String fill(String text, Map<String, String> values) {
        for (Map.Entry<String, String> e : values.entrySet()) text = text.replace("{" + e.getKey() + "}", e.getValue());
        return text;
    }

    private static Map<String, String> words(JsonObject t, int animal) {
        Map<String, String> w = new LinkedHashMap<>();
        w.put("animal", str(t, "animals", animal));
        w.put("wuxing", str(t, "wuxing", animal));
        w.put("wuchang", str(t, "wuchang", animal));
        w.put("trait", str(t, "traits", animal));
        return w;
    }

    private static List<String> one(String s) {
        List<String> l = new ArrayList<>();
        l.add(s);
        return l;
    }

    private static Map<String, Object> titled(String title, String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("dec", one(text));
        return m;
    }

    /** One period's fortune (DayYunShi): scores, lucky things, the five aspects, the analysis and its chart. */
    private static Map<String, Object> period(JsonObject t, int animal, int type, String label, int seed, int chartSize, int year) {
        Map<String, String> w = words(t, animal);
        w.put("period", label);
        String tag = str(t, "tags", pick(animal, seed, 1, 8));
        w.put("tag", tag);
        int[] stars = new int[5];
        for (int i = 0; i < 5; i++) stars[i] = 4 + pick(animal, seed, 10 + i, 7);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("tag", label + "運勢：" + tag);
        info.put("generalStar", stars[0]);
        info.put("careerStar", stars[1]);
        info.put("wealthStar", stars[2]);
        info.put("emotionStar", stars[3]);
        info.put("healthStar", stars[4]);
        info.put("generalScore", stars[0] * 9 + pick(animal, seed, 20, 10));
        info.put("caiShenPosition", str(t, "positions", pick(animal, seed, 21, 8)));
        info.put("xiShenPosition", str(t, "positions", pick(animal, seed, 22, 8)));
        info.put("taoHuaPosition", str(t, "positions", pick(animal, seed, 23, 8)));
        info.put("guiRenShenXiao", str(t, "animals", (13 - animal) % 12));
        info.put("luckyColor", str(t, "colors", pick(animal, seed, 24, 8)));
        info.put("luckyNum", (1 + pick(animal, seed, 25, 9)) + "、" + (1 + pick(animal, seed, 26, 9)));
        List<Object> yunShi = new ArrayList<>();
        List<Object> fenXi = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            Map<String, String> wi = new LinkedHashMap<>(w);
            wi.put("level", str(t, "levels", (stars[i] - 4) * 5 / 7));
            String text = fill(str(t, "aspectTexts", i), wi);
            yunShi.add(titled(str(t, "aspects", i), text));
            Map<String, Object> f = titled(str(t, "aspects", i), text);
            if (i == 0 && chartSize > 0) {
                List<Float> score = new ArrayList<>();
                for (int k = 0; k < chartSize; k++) score.add((float) (40 + pick(animal, seed, 100 + k, 60)));
                f.put("score", score);
            }
            if (i == 0) {
                List<Object> sub = new ArrayList<>();
                sub.add(titled("宜", "屬" + w.get("animal") + "的人" + label + "宜" + str(t, "tags", pick(animal, seed, 30, 8)) + "。"));
                sub.add(titled("忌", "屬" + w.get("animal") + "的人" + label + "忌急躁冒進。"));
                f.put("subDec", sub);
            }
            fenXi.add(f);
        }
        info.put("yunShi", yunShi);
        Map<String, Object> day = new LinkedHashMap<>();
        day.put("info", info);
        day.put("fenXi", fenXi);
        if (type == 4) {
            // the birth years of the animal (子 = 鼠 in 1984), the last six up to the year
            List<Integer> years = new ArrayList<>();
            for (int y = year - 71; y <= year; y++) if (Math.floorMod(y - 4, 12) == animal) years.add(y);
            day.put("yearList", years);
        }
        return day;
    }

    private static Map<String, Object> selvoVik(JsonObject t, int animal) {
        Map<String, String> w = words(t, animal);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("tag", w.get("trait"));
        info.put("animals", w.get("animal"));
        info.put("describe", one(fill("屬{animal}的人{trait}，五行屬{wuxing}。", w)));
        info.put("wuXing", w.get("wuxing"));
        info.put("wuChang", w.get("wuchang"));
        info.put("luckyPosition", str(t, "positions", animal));
        info.put("luckyColor", str(t, "colors", animal));
        info.put("luckyNum", (1 + animal % 9) + "、" + (1 + (animal + 4) % 9));
        info.put("luckyFlower", str(t, "flowers", animal));
        List<Integer> yi = new ArrayList<>();
        yi.add((13 - animal) % 12);
        yi.add((animal + 4) % 12);
        yi.add((animal + 8) % 12);
        List<Integer> ji = new ArrayList<>();
        ji.add((animal + 6) % 12);
        ji.add((19 - animal) % 12);
        info.put("yiIndex", yi);
        info.put("jiIndex", ji);
        List<Object> general = new ArrayList<>();
        for (JsonElement e : t.getAsJsonArray("selvovik")) {
            general.add(titled(e.getAsJsonObject().get("title").getAsString(), fill(e.getAsJsonObject().get("text").getAsString(), w)));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("info", info);
        m.put("generalSelvoVik", general);
        List<Object> male = new ArrayList<>();
        male.add(titled("男性性格", fill(t.get("male").getAsString(), w)));
        List<Object> female = new ArrayList<>();
        female.add(titled("女性性格", fill(t.get("female").getAsString(), w)));
        m.put("maleSelvoVik", male);
        m.put("femaleSelvoVik", female);
        m.put("dayDec", chart(t, animal, "出生時辰", "branches", "時", fill(t.get("dayDec").getAsString(), w)));
        m.put("monthDec", chart(t, animal, "出生月份", null, "月", fill(t.get("monthDec").getAsString(), w)));
        return m;
    }

    /**
     * A birth-time or birth-month chart (SelvoVikDetail): dec holds the twelve bar values (0..100),
     * subDec the reading of the best and the worst of them.
     */
    private static Map<String, Object> chart(JsonObject t, int animal, String title, String labels, String unit, String text) {
        List<String> bars = new ArrayList<>();
        int best = 0, worst = 0;
        for (int k = 0; k < 12; k++) {
            int v = 40 + pick(animal, unit.hashCode(), k, 60);
            bars.add(String.valueOf(v));
            if (v > Integer.parseInt(bars.get(best))) best = k;
            if (v < Integer.parseInt(bars.get(worst))) worst = k;
        }
        String bestName = labels == null ? (best + 1) + unit : str(t, labels, best) + unit;
        String worstName = labels == null ? (worst + 1) + unit : str(t, labels, worst) + unit;
        List<Object> sub = new ArrayList<>();
        sub.add(titled("最佳" + bestName, text));
        sub.add(titled("欠佳" + worstName, "屬" + str(t, "animals", animal) + "的人生於" + worstName + "者，宜多修身養性。"));
        Map<String, Object> m = titled(title, "");
        m.put("dec", bars);
        m.put("subDec", sub);
        return m;
    }

    /** The branch relation of two animals, as a key of "relations". */
    static String relation(int a, int b) {
        if (a == b) return "same";
        if ((a + b) % 12 == 1) return "liuhe";
        if (Math.floorMod(a - b, 4) == 0) return "sanhe";
        if (Math.abs(a - b) == 6) return "chong";
        if ((a + b) % 12 == 7) return "hai";
        return "none";
    }

    static int pairScore(int a, int b) {
        switch (relation(a, b)) {
            case "liuhe": return 96;
            case "sanhe": return 90;
            case "same": return 78;
            case "hai": return 56;
            case "chong": return 45;
            default: return 66 + (a * 5 + b * 3) % 8;
        }
    }

    private static JsonObject pairLevel(JsonObject t, int score) {
        for (JsonElement e : t.getAsJsonArray("pairLevels")) {
            if (score >= e.getAsJsonObject().get("min").getAsInt()) return e.getAsJsonObject();
        }
        throw new IllegalStateException("no pair level");
    }

    private static Map<String, Object> peiDui(JsonObject t, int animal, int its) {
        int score = pairScore(animal, its);
        JsonObject level = pairLevel(t, score);
        Map<String, String> w = words(t, animal);
        w.put("its", str(t, "animals", its));
        w.put("relation", t.getAsJsonObject("relations").get(relation(animal, its)).getAsString());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("tag", level.get("tag").getAsString());
        m.put("score", score);
        m.put("describe", one(fill(level.get("text").getAsString(), w)));
        List<Object> dec = new ArrayList<>();
        JsonArray parts = t.getAsJsonArray("pairParts");
        for (int i = 0; i < parts.size(); i++) {
            Map<String, Object> d = titled(parts.get(i).getAsString(), fill("屬{animal}與屬{its}的人在" + parts.get(i).getAsString() + "上{relation}，" + level.get("tag").getAsString() + "。", w));
            d.put("score", Math.max(30, Math.min(100, score - 6 + i * 4)));
            dec.add(d);
        }
        m.put("dec", dec);
        return m;
    }

    private static Map<String, Object> paiHang(JsonObject t, int animal) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("animals", str(t, "animals", animal));
        m.put("malePaiHang", ranking(t, animal, 0));
        m.put("femalePaiHang", ranking(t, animal, 1));
        return m;
    }

    private static List<Object> ranking(JsonObject t, int animal, int female) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int its = 0; its < 12; its++) {
            int score = pairScore(animal, its) - female * ((its + animal) % 3);
            Map<String, String> w = words(t, animal);
            w.put("its", str(t, "animals", its));
            w.put("relation", t.getAsJsonObject("relations").get(relation(animal, its)).getAsString());
            JsonObject level = pairLevel(t, score);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("animals", str(t, "animals", animal));
            row.put("itsAnimals", str(t, "animals", its));
            row.put("animalsIndex", animal);
            row.put("itsAnimalsIndex", its);
            row.put("score", score);
            row.put("tag", level.get("tag").getAsString());
            row.put("dec", one(fill(level.get("text").getAsString(), w)));
            rows.add(row);
        }
        rows.sort((x, y) -> Integer.compare((Integer) y.get("score"), (Integer) x.get("score")));
        return new ArrayList<>(rows);
    }

    /** The blood-type or star-sign reading (BloodType / XingZuo) of an animal. */
    private static Map<String, Object> sign(JsonObject t, int animal, String sign) {
        Map<String, String> w = words(t, animal);
        w.put("sign", sign);
        List<Object> general = new ArrayList<>();
        for (JsonElement part : t.getAsJsonArray("signParts")) {
            w.put("part", part.getAsString());
            general.add(titled(part.getAsString(), fill(t.get("bloodText").getAsString(), w)));
        }
        List<Object> male = new ArrayList<>();
        male.add(titled("男性", fill(t.get("maleSign").getAsString(), w)));
        List<Object> female = new ArrayList<>();
        female.add(titled("女性", fill(t.get("femaleSign").getAsString(), w)));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("general", general);
        m.put("male", male);
        m.put("female", female);
        return m;
    }

    // ---- fortune palace (torranix)

    /** The user's released animals, newest first, a page at a time, and the count of each kind. */
    private static Object releaseLog(Request r) {
        List<Map<String, Object>> all = Store.list(r.userId(), "fangsheng");
        int perPage = Math.max(1, r.intParam("per_page", 10));
        int page = Math.max(1, r.intParam("current_page", 1));
        List<Object> data = new ArrayList<>();
        Map<String, Integer> counts = new LinkedHashMap<>();
        Map<String, String> icons = new LinkedHashMap<>();
        synchronized (Store.class) {
            for (int i = all.size() - 1, k = 0; i >= 0; i--, k++) {
                Map<String, Object> rec = all.get(i);
                if (k >= (page - 1) * perPage && k < page * perPage) data.add(rec);
            }
            for (Map<String, Object> rec : all) {
                String name = String.valueOf(rec.get("name"));
                counts.merge(name, ((Number) rec.get("buy_num")).intValue(), Integer::sum);
                icons.put(name, String.valueOf(rec.get("animal_img")));
            }
        }
        List<Object> animalsCount = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("icon_url", icons.get(e.getKey()));
            c.put("count", String.valueOf(e.getValue()));
            animalsCount.add(c);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", data);
        m.put("animals_count", animalsCount);
        return m;
    }

    /**
     * The user's meditation days: [minutes] > 0 records one finished sitting today. continue_days
     * counts the days in a row up to the last sitting.
     */
    private static Map<String, Object> zuoChan(String user, int minutes) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        synchronized (Store.class) {
            if (minutes > 0) {
                Map<String, Object> rec = new LinkedHashMap<>();
                rec.put("day", today);
                rec.put("minutes", minutes);
                Store.add(user, "zuochan", rec);
            }
            List<String> days = new ArrayList<>();
            int total = 0;
            for (Map<String, Object> rec : Store.list(user, "zuochan")) {
                if (!days.contains(String.valueOf(rec.get("day")))) days.add(String.valueOf(rec.get("day")));
                total += ((Number) rec.get("minutes")).intValue();
            }
            int run = 0;
            Calendar c = Calendar.getInstance();
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            if (!days.contains(f.format(c.getTime()))) c.add(Calendar.DAY_OF_MONTH, -1);
            while (days.contains(f.format(c.getTime()))) {
                run++;
                c.add(Calendar.DAY_OF_MONTH, -1);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("continue_days", run);
            m.put("total_day", days.size());
            m.put("total_minute", total);
            return m;
        }
    }
}
