/*
 * Part of the backend stand-in (see Backend): the bazi (fate) algorithm server and the archives.
 * The maker's algorithm is not rebuilt: each reading is a data file of the reply's shape
 * (stubs/backend/data/fate) whose texts take the person and the date of the request, whose scores
 * differ by person and day, and whose pillars and years are those of the person's birth, computed
 * by the app's own calendar code (com.velviria.alg.lunar), with the five-element analysis and the
 * stem and branch relations worked out from those pillars. Replies come in the algorithm envelope
 * (Reply.fate); the daily contents come plain.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.velviria.alg.lunar.Lunar;
import com.velviria.alg.lunar.LunarCalculator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FateApi {
    private static final String[] WUXING_GAN = {"木", "木", "火", "火", "土", "土", "金", "金", "水", "水"};
    private static final String[] WUXING_ZHI = {"水", "土", "木", "木", "土", "火", "火", "土", "金", "金", "土", "水"};
    private static final String[] COLORS = {"#4D9A4D", "#E04F4C", "#8A5A2B", "#C69F61", "#4D7ACB"};
    private static final String WX = "木火土金水";
    private static final String[] XINGZUO = {"摩羯座", "水瓶座", "雙魚座", "白羊座", "金牛座", "雙子座", "巨蟹座", "獅子座", "處女座", "天秤座", "天蠍座", "射手座"};
    private static final int[] XINGZUO_START = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    private FateApi() {
    }

    static void register(Backend b) {
        b.on("GET", "/algorithm/v1/newyunshi", r -> reading(r, "yunshi"));
        b.on("GET", "/algorithm/meiriyiwen/newyunshi", r -> Reply.fate(person(r).fill("yunshi").getAsJsonObject().get("data")));
        b.on("GET", "/algorithm/meiriyiwen/zhounewyunshi", r -> reading(r, "week_tags"));
        b.on("GET", "/api/v3/daily/contents", FateApi::daily);
        b.on("GET", "/algorithm/v2/bzdjp/meiriyunshi", r -> reading(r, "day_questions"));
        b.on("GET", "/algorithm/v2/bzdjp/liuyueyunshi", r -> reading(r, "month"));
        b.on("GET", "/algorithm/v2/bzdjp/question", r -> reading(r, "questions"));
        b.on("GET", "/algorithm/v2/bzdjp/answer/day", FateApi::answer);
        b.on("GET", "/algorithm/v2/bzdjp/answer/month", FateApi::answer);
        b.on("GET", "/algorithm/v2/bzdjp/liunianyunshi", r -> reading(r, "liunian"));
        b.on("GET", "/algorithm/v2/bzdjp/shiniandayun", FateApi::tenYearLucks);
        b.on("GET", "/algorithm/v2/bzdjp/bazimingge", r -> reading(r, "mingge"));
        b.on("GET", "/algorithm/v2/bzdjp/baziyinyuan", r -> reading(r, "yinyuan"));
        b.on("GET", "/algorithm/v2/bzdjp/bazicaiyun", r -> reading(r, "caiyun"));
        b.on("GET", "/algorithm/v2/bzdjp/bazishiye", r -> reading(r, "shiye"));
        b.on("GET", "/algorithm/v2/bzdjp/bazijiankang", r -> reading(r, "jiankang"));
        b.on("GET", "/algorithm/v2/bzdjp/fumuzinv", r -> reading(r, "parent"));
        b.on("GET", "/algorithm/v1/bazi/paipan", r -> reading(r, "paipan_report"));
        b.on("GET", "/algorithm/v2/bzdjp/bazi/index", r -> reading(r, "report"));
        b.on("GET", "/algorithm/bazi/zhuanye/base", FateApi::baseInfo);
        b.on("GET", "/algorithm/bazi/zhuanye/paipan", FateApi::paiPan);
        b.on("GET", "/algorithm/bazi/zhuanye/xipan", FateApi::xiPan);
        b.on("GET", "/algorithm/bazi/zhuanye/yun/liuyue", r -> flow(r, "liuYue"));
        b.on("GET", "/algorithm/bazi/zhuanye/yun/liuri", r -> flow(r, "liuRi"));
        b.on("GET", "/algorithm/bazi/zhuanye/yun/liushi", r -> flow(r, "liuShi"));
        b.on("GET", "/algorithm/bazi/zhuanye/jieshi", FateApi::explain);
        b.on("GET", "/api/app/archives/file/*", r -> Reply.json(person(r).fill("archives_file")));
        b.on("GET", "/api/app/archives", r -> Reply.ok(Store.list(r.userId(), "archives")));
    }

    private static Reply reading(Request r, String file) {
        return Reply.fate(person(r).fill(file));
    }

    /**
     * The ten-year lucks reading: its table (dayunpan) holds the person's eight lucks, the pillars that follow
     * the month pillar (forward for a yang-year man or a yin-year woman, else back), from the age of 8, each
     * with the ten god of its stem and those of its branch's hidden stems.
     */
    private static Reply tenYearLucks(Request r) {
        Person p = person(r);
        JsonObject data = p.fill("dayun").getAsJsonObject();
        String dayGan = p.pillars[2].substring(0, 1);
        String[] keys = {"age", "year", "tg", "tgColor", "dz", "dzColor", "shiShen", "zangGanShiShen"};
        JsonArray[] lists = new JsonArray[keys.length];
        for (int k = 0; k < keys.length; k++) lists[k] = new JsonArray();
        for (int i = 0; i < 8; i++) {
            String gz = p.luck(i);
            JsonObject gan = stem(new JsonObject(), gz.substring(0, 1)), zhi = branch(new JsonObject(), gz.substring(1, 2));
            lists[0].add(String.valueOf(8 + 10 * i));
            lists[1].add((p.birthYear + 8 + 10 * i) + "年");
            lists[2].add(gz.substring(0, 1));
            lists[3].add(gan.get("color"));
            lists[4].add(gz.substring(1, 2));
            lists[5].add(zhi.get("color"));
            lists[6].add(tenGod(dayGan, gz.charAt(0)));
            JsonArray hidden = new JsonArray();
            for (char h : HIDDEN[ZHI.indexOf(gz.charAt(1))].toCharArray()) hidden.add(tenGod(dayGan, h));
            lists[7].add(hidden);
        }
        JsonObject table = data.getAsJsonObject("dayunpan");
        for (int k = 0; k < keys.length; k++) table.add(keys[k], lists[k]);
        return Reply.fate(data);
    }

    /** The answer to one question: the reading of the question asked. */
    private static Reply answer(Request r) {
        Person p = person(r);
        String asked = "";
        for (JsonElement q : Data.json("fate/questions.json").getAsJsonArray()) {
            if (q.getAsJsonObject().get("id").getAsString().equals(r.param("questionId"))) asked = q.getAsJsonObject().get("question").getAsString();
        }
        p.vars.put("question", asked);
        return Reply.fate(p.fill("answer"));
    }

    /** The day's saying for each day around today (times in seconds), plain JSON. */
    private static Object daily(Request r) {
        JsonArray sayings = Data.json("fate/daily.json").getAsJsonArray();
        JsonArray days = new JsonArray();
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 8);
        day.set(Calendar.MINUTE, 0);
        day.add(Calendar.DAY_OF_MONTH, -15);
        for (int i = 0; i < 60; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("time", day.getTimeInMillis() / 1000);
            item.add("body", sayings.get(day.get(Calendar.DAY_OF_YEAR) % sayings.size()));
            days.add(item);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        JsonObject reply = new JsonObject();
        reply.add("data", days);
        return reply;
    }

    /** The chart's head: the person, the birth in both calendars, the animal of the year's branch. */
    private static Reply baseInfo(Request r) {
        Person p = person(r);
        JsonObject data = p.fill("base").getAsJsonObject();
        data.getAsJsonObject("info").addProperty("shengXiaoIndex", "子丑寅卯辰巳午未申酉戌亥".indexOf(p.pillars[0].charAt(1)));
        data.getAsJsonObject("info").addProperty("mingGong", mingGong(p.pillars) + "宮");
        data.getAsJsonObject("info").addProperty("taiYuan", taiYuan(p.pillars[1]));
        return Reply.fate(data);
    }

    private static final String GAN = "甲乙丙丁戊己庚辛壬癸", ZHI = "子丑寅卯辰巳午未申酉戌亥";
    /** The stems hidden in each branch, main stem first. */
    private static final String[] HIDDEN = {"癸", "己癸辛", "甲丙戊", "乙", "戊乙癸", "丙戊庚", "丁己", "己丁乙", "庚壬戊", "辛", "戊辛丁", "壬甲"};
    private static final String[] STAGES = {"長生", "沐浴", "冠帶", "臨官", "帝旺", "衰", "病", "死", "墓", "絕", "胎", "養"};

    /**
     * The ten god of [gan] seen from the day stem: by the elements (same, produced by the day, controlled by it,
     * controlling it, producing it), the first name when both stems are yang or both yin.
     */
    static String tenGod(String dayGan, char gan) {
        int d = GAN.indexOf(dayGan.charAt(0)), g = GAN.indexOf(gan);
        int relation = (g / 2 - d / 2 + 5) % 5;
        String[][] names = {{"比肩", "劫財"}, {"食神", "傷官"}, {"偏財", "正財"}, {"七殺", "正官"}, {"偏印", "正印"}};
        return names[relation][d % 2 == g % 2 ? 0 : 1];
    }

    /**
     * The stars (shen sha) a pillar's branch [zhi] carries: 天乙貴人 and 文昌貴人 by the day stem; 桃花, 驛馬 and 華蓋
     * by the year's or the day's branch (the branch's group of three: 申子辰, 寅午戌, 巳酉丑, 亥卯未).
     */
    static List<String> shenSha(String[] pillars, char zhi) {
        List<String> stars = new ArrayList<>();
        int day = GAN.indexOf(pillars[2].charAt(0));
        if (new String[]{"丑未", "子申", "亥酉", "亥酉", "丑未", "子申", "丑未", "寅午", "卯巳", "卯巳"}[day].indexOf(zhi) >= 0) stars.add("天乙貴人");
        if ("巳午申酉申酉亥子寅卯".charAt(day) == zhi) stars.add("文昌貴人");
        String[][] groups = {{"桃花", "酉卯午子"}, {"驛馬", "寅申亥巳"}, {"華蓋", "辰戌丑未"}};
        for (String[] group : groups) {
            for (char base : new char[]{pillars[0].charAt(1), pillars[2].charAt(1)}) {
                // 申子辰 → group 0, 寅午戌 → 1, 巳酉丑 → 2, 亥卯未 → 3
                int g = "申子辰寅午戌巳酉丑亥卯未".indexOf(base) / 3;
                if (group[1].charAt(g) == zhi && !stars.contains(group[0])) stars.add(group[0]);
            }
        }
        return stars;
    }

    /** The explanations of the chart's terms; the na-yin ones, one for each of the thirty, say their element. */
    private static Reply explain(Request r) {
        JsonObject data = person(r).fill("shensha_explain").getAsJsonObject();
        JsonArray naYin = new JsonArray();
        String[] traits = {"金主剛毅果斷，重義氣", "木主仁慈正直，有上進心", "水主聰明靈活，善於變通", "火主熱情開朗，積極主動", "土主誠實穩重，守信可靠"};
        for (String name : new java.util.LinkedHashSet<>(java.util.Arrays.asList(Lunar.NA_YIN))) {
            String element = name.substring(name.length() - 1);
            JsonObject text = new JsonObject();
            text.addProperty("title", "釋義");
            JsonArray lines = new JsonArray();
            lines.add("納音" + name + "，五行屬" + element + "。" + traits["金木水火土".indexOf(element)] + "。");
            text.add("dec", lines);
            JsonArray dec = new JsonArray();
            dec.add(text);
            JsonObject o = new JsonObject();
            o.addProperty("title", name);
            o.add("dec", dec);
            naYin.add(o);
        }
        data.getAsJsonObject("explain").add("naYin", naYin);
        return Reply.fate(data);
    }

    /** The stage of the twelve (長生 .. 養) that [gan] is in at [zhi]: yang stems count forward from their 長生, yin stems back. */
    static String stage(char gan, char zhi) {
        int g = GAN.indexOf(gan), z = ZHI.indexOf(zhi);
        int start = ZHI.indexOf("亥午寅酉寅酉巳子申卯".charAt(g));
        return STAGES[g % 2 == 0 ? (z - start + 12) % 12 : (start - z + 12) % 12];
    }

    /** The conception pillar (tai yuan): the stem after the month's, the branch three after the month's. */
    static String taiYuan(String month) {
        return "" + GAN.charAt((GAN.indexOf(month.charAt(0)) + 1) % 10) + ZHI.charAt((ZHI.indexOf(month.charAt(1)) + 3) % 12);
    }

    /**
     * The life palace (ming gong): counted from the month's and the hour's branches (寅 month and 子 hour
     * are 1), its branch is 14 (or 26) less their sum, from 寅; its stem follows the year's stem as the
     * months' stems do (five tigers: the 寅 of a 甲 or 己 year is 丙).
     */
    static String mingGong(String[] pillars) {
        int month = (ZHI.indexOf(pillars[1].charAt(1)) + 10) % 12 + 1;
        int hour = ZHI.indexOf(pillars[3].charAt(1)) + 1;
        int sum = month + hour;
        int n = sum < 14 ? 14 - sum : 26 - sum;
        int firstStem = (GAN.indexOf(pillars[0].charAt(0)) % 5 * 2 + 2) % 10;
        return "" + GAN.charAt((firstStem + n - 1) % 10) + ZHI.charAt((n + 1) % 12);
    }

    /** The chart: the four pillars of the birth. */
    private static Reply paiPan(Request r) {
        Person p = person(r);
        JsonObject data = p.fill("paipan").getAsJsonObject();
        JsonArray siZhu = data.getAsJsonObject("paiPan").getAsJsonObject("pan").getAsJsonArray("siZhu");
        JsonObject template = siZhu.get(0).getAsJsonObject();
        JsonArray pillars = new JsonArray();
        for (int i = 0; i < 4; i++) {
            JsonObject pillar = template.deepCopy();
            String gz = p.pillars[i];
            pillar.add("tianGan", stem(pillar.getAsJsonObject("tianGan"), gz.substring(0, 1)));
            pillar.add("diZhi", branch(pillar.getAsJsonObject("diZhi"), gz.substring(1, 2)));
            pillar.getAsJsonObject("naYin").addProperty("value", naYin(gz));
            String dayGan = p.pillars[2].substring(0, 1);
            pillar.getAsJsonObject("shiShen").addProperty("value", i == 2 ? "日主" : tenGod(dayGan, gz.charAt(0)));
            JsonObject hiddenTemplate = pillar.getAsJsonArray("zhiShen").get(0).getAsJsonObject();
            JsonArray hidden = new JsonArray();
            for (char gan : HIDDEN[ZHI.indexOf(gz.charAt(1))].toCharArray()) {
                // the hidden stem (藏干) is zangGan with its element; the value is its ten god (副星)
                JsonObject h = stem(hiddenTemplate.deepCopy(), String.valueOf(gan));
                h.addProperty("zangGan", String.valueOf(gan));
                h.addProperty("subValue", String.valueOf(gan));
                h.addProperty("value", tenGod(dayGan, gan));
                hidden.add(h);
            }
            pillar.add("zhiShen", hidden);
            pillar.getAsJsonObject("changSheng").addProperty("value", stage(dayGan.charAt(0), gz.charAt(1)));
            pillar.getAsJsonObject("ziZuo").addProperty("value", stage(gz.charAt(0), gz.charAt(1)));
            pillar.getAsJsonObject("kongWang").addProperty("value", kongWang(gz));
            JsonObject starTemplate = pillar.getAsJsonArray("shenSha").get(0).getAsJsonObject();
            JsonArray stars = new JsonArray();
            for (String star : shenSha(p.pillars, gz.charAt(1))) {
                JsonObject o = starTemplate.deepCopy();
                o.addProperty("value", star);
                stars.add(o);
            }
            pillar.add("shenSha", stars);
            pillars.add(pillar);
        }
        data.getAsJsonObject("paiPan").getAsJsonObject("pan").add("siZhu", pillars);
        return Reply.fate(data);
    }

    /** The luck chart: ten-year lucks from the birth year, each with its ten years. */
    private static Reply xiPan(Request r) {
        Person p = person(r);
        JsonObject data = p.fill("xipan").getAsJsonObject();
        JsonObject pan = data.getAsJsonObject("xiPan").getAsJsonObject("pan");
        JsonObject template = pan.getAsJsonArray("daYun").get(0).getAsJsonObject();
        JsonArray daYun = new JsonArray();
        int start = p.birthYear + 8;
        for (int i = 0; i < 9; i++) {
            int year = start + 10 * i;
            JsonObject yun = luck(template, i, year, year - p.birthYear, p.luck(i));
            JsonArray years = new JsonArray();
            for (int k = 0; k < 10; k++) years.add(luck(template, k, year + k, year + k - p.birthYear, Lunar.getLunarYearGanzhi(year + k)));
            yun.add("liuNian", years);
            daYun.add(yun);
        }
        pan.add("daYun", daYun);
        JsonArray xiaoYun = new JsonArray();
        for (int k = 0; k < 8; k++) xiaoYun.add(luck(template, k, p.birthYear + k, k + 1, Lunar.getLunarYearGanzhi(p.birthYear + k)));
        pan.add("xiaoYun", xiaoYun);
        data.getAsJsonObject("daYunPan").add("daYun", daYun);
        data.getAsJsonObject("daYunPan").add("xiaoYun", xiaoYun);
        return Reply.fate(data);
    }

    private static JsonObject luck(JsonObject template, int index, int year, int age, String gz) {
        JsonObject o = new JsonObject();
        o.addProperty("index", index);
        o.addProperty("year", year);
        o.addProperty("age", age);
        o.add("tianGan", stem(template.getAsJsonObject("tianGan").deepCopy(), gz.substring(0, 1)));
        o.add("diZhi", branch(template.getAsJsonObject("diZhi").deepCopy(), gz.substring(1, 2)));
        o.add("liuNian", new JsonArray());
        return o;
    }

    /** The months of a luck year, the days of a month or the hours of a day, with their pillars. */
    private static Reply flow(Request r, String kind) {
        Person p = person(r);
        JsonObject data = p.fill("xipan").getAsJsonObject();
        JsonObject template = data.getAsJsonArray(kind).get(0).getAsJsonObject();
        JsonArray list = new JsonArray();
        int year = p.birthYear + 8 + 10 * r.intParam("daYunIndex", 0) + r.intParam("liuNianIndex", 0);
        int month = r.intParam("liuYueIndex", 0);
        Calendar c = Calendar.getInstance();
        c.clear();
        if (kind.equals("liuYue")) {
            for (int m = 0; m < 12; m++) {
                c.set(year, m + 1 == 12 ? 0 : m + 1, 15);
                if (m == 11) c.set(Calendar.YEAR, year + 1);
                list.add(flowItem(template, m, Lunar.getLunarMonthGanzhi(LunarCalculator.solarToLunar(c)), (m + 2 > 12 ? m - 10 : m + 2) + "月"));
            }
        } else if (kind.equals("liuRi")) {
            c.set(year, (month + 1) % 12, 1);
            int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int d = 0; d < days; d++) {
                c.set(Calendar.DAY_OF_MONTH, d + 1);
                list.add(flowItem(template, d, Lunar.getLunarDayGanzhi(LunarCalculator.solarToLunar(c)), (c.get(Calendar.MONTH) + 1) + "/" + (d + 1)));
            }
        } else {
            c.set(year, (month + 1) % 12, r.intParam("liuRiIndex", 0) + 1, 12, 0);
            int cyclicalDay = LunarCalculator.solarToLunar(c).cyclicalDay;
            for (int h = 0; h < 12; h++) {
                String time = String.format("%02d:00-%02d:59", (h * 2 + 23) % 24, (h * 2) % 24);
                list.add(flowItem(template, h, Lunar.getCyclicalString(Lunar.getCyclicalTime(cyclicalDay, h)), time));
            }
        }
        JsonObject reply = new JsonObject();
        reply.add(kind, list);
        return Reply.fate(reply);
    }

    private static JsonObject flowItem(JsonObject template, int index, String gz, String time) {
        JsonObject o = new JsonObject();
        o.addProperty("index", index);
        o.add("tianGan", stem(template.getAsJsonObject("tianGan").deepCopy(), gz.substring(0, 1)));
        o.add("diZhi", branch(template.getAsJsonObject("diZhi").deepCopy(), gz.substring(1, 2)));
        o.addProperty("timeValue2", time);
        return o;
    }

    private static JsonObject stem(JsonObject o, String gan) {
        int i = "甲乙丙丁戊己庚辛壬癸".indexOf(gan);
        return element(o, gan, WUXING_GAN[Math.max(i, 0)]);
    }

    private static JsonObject branch(JsonObject o, String zhi) {
        int i = "子丑寅卯辰巳午未申酉戌亥".indexOf(zhi);
        return element(o, zhi, WUXING_ZHI[Math.max(i, 0)]);
    }

    private static JsonObject element(JsonObject o, String value, String wuxing) {
        o.addProperty("value", value);
        o.addProperty("wuxing", wuxing);
        o.addProperty("color", COLORS[WX.indexOf(wuxing)]);
        return o;
    }

    /** The two empty branches of the ten-day week (xun) that [gz] falls in. */
    private static String kongWang(String gz) {
        String zhi = "子丑寅卯辰巳午未申酉戌亥";
        int g = "甲乙丙丁戊己庚辛壬癸".indexOf(gz.charAt(0)), z = zhi.indexOf(gz.charAt(1));
        int start = Math.floorMod(z - g, 12);
        return "" + zhi.charAt((start + 10) % 12) + zhi.charAt((start + 11) % 12);
    }

    private static String naYin(String gz) {
        int g = "甲乙丙丁戊己庚辛壬癸".indexOf(gz.charAt(0)), z = "子丑寅卯辰巳午未申酉戌亥".indexOf(gz.charAt(1));
        for (int k = 0; k < 60; k++) {
            if (k % 10 == g && k % 12 == z) return Lunar.NA_YIN[k / 2];
        }
        return "";
    }

    static Person person(Request r) {
        return new Person(r);
    }

    /** Who and when a request asks about, and the template texts filled for them. */
    static final class Person {
        final Map<String, String> vars = new LinkedHashMap<>();
        final String[] pillars = new String[4];
        final int birthYear;
        final int seed;
        /** The chart's analysis by the answers' keys, worked out once (see analysis). */
        private Map<String, JsonElement> analysis;

        Person(Request r) {
            String name = r.param("name", r.param("username", "命主"));
            String g = r.param("gender").toLowerCase();
            boolean male = g.equals("1") || g.equals("male") || g.equals("男") || g.equals("m");
            String digits = r.param("birthday").replaceAll("[^0-9]", "");
            Calendar birth = Calendar.getInstance();
            birth.clear();
            if (digits.length() >= 8) {
                birth.set(num(digits, 0, 4), num(digits, 4, 6) - 1, num(digits, 6, 8),
                        digits.length() >= 10 ? num(digits, 8, 10) : 12, digits.length() >= 12 ? num(digits, 10, 12) : 0);
            } else {
                birth.set(1990, Calendar.JANUARY, 1, 12, 0);
            }
            birthYear = birth.get(Calendar.YEAR);
            Lunar lunar = LunarCalculator.solarToLunar(birth);
            pillars[0] = Lunar.getLunarYearGanzhi(lunar);
            pillars[1] = Lunar.getLunarMonthGanzhi(lunar);
            pillars[2] = Lunar.getLunarDayGanzhi(lunar);
            pillars[3] = Lunar.getCyclicalString(lunar.cyclicalTime);
            String when = r.param("time", r.param("processTime", r.param("date", "")));
            Calendar date = Calendar.getInstance();
            String d = when.replaceAll("[^0-9]", "");
            if (d.length() >= 8) date.set(num(d, 0, 4), num(d, 4, 6) - 1, num(d, 6, 8));
            if (!r.param("year").isEmpty()) date.set(Calendar.YEAR, r.intParam("year", date.get(Calendar.YEAR)));
            int month = birth.get(Calendar.MONTH), dayOfMonth = birth.get(Calendar.DAY_OF_MONTH);
            vars.put("name", name);
            vars.put("api", "http://" + r.header("Host"));
            vars.put("gender", male ? "男" : "女");
            vars.put("solar", String.format("%d-%02d-%02d %02d:%02d:00", birthYear, month + 1, dayOfMonth, birth.get(Calendar.HOUR_OF_DAY), birth.get(Calendar.MINUTE)));
            vars.put("lunar", Lunar.getLunarYearGanzhi(lunar) + "年" + lunar.getLunarMonthString() + Lunar.getLunarDayString(lunar.lunarDay));
            vars.put("shengxiao", Lunar.getAnimal(lunar.animal));
            vars.put("xingzuo", XINGZUO[dayOfMonth >= XINGZUO_START[month] ? (month + 1) % 12 : month]);
            int term = 0;
            for (int t = 0; t < 24; t++) if (!Lunar.getSolarTermCalendar(birthYear, t).after(birth)) term = t;
            vars.put("jieqi", Lunar.getJieQiString(term));
            vars.put("dayGan", pillars[2].substring(0, 1) + WUXING_GAN["甲乙丙丁戊己庚辛壬癸".indexOf(pillars[2].charAt(0))]);
            vars.put("date", String.format("%d年%d月%d日", date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH)));
            vars.put("year", String.valueOf(date.get(Calendar.YEAR)));
            vars.put("month", String.valueOf(date.get(Calendar.MONTH) + 1));
            seed = Math.floorMod((name + digits + male).hashCode() * 31 + date.get(Calendar.DAY_OF_YEAR) * 7 + date.get(Calendar.YEAR), 1000);
        }

        /** The pillar of luck [i] (the first from the age of 8): the i+1-th after the month pillar, forward for a yang-year man or a yin-year woman, else back. */
        String luck(int i) {
            int month = 0;
            while (!Lunar.getCyclicalString(month).equals(pillars[1])) month++;
            boolean yang = GAN.indexOf(pillars[0].charAt(0)) % 2 == 0;
            int step = yang == vars.get("gender").equals("男") ? 1 : -1;
            return Lunar.getCyclicalString(Math.floorMod(month + step * (i + 1), 60));
        }

        /**
         * A reading's chart (a pan with stems and branches as lists): its four pillars are this person's, with
         * their ten gods, hidden stems, na-yin, stages, empty branches, stars and element counts; the template's
         * first entries give each cell's other fields.
         */
        private void pan(JsonObject o) {
            String dayGan = pillars[2].substring(0, 1);
            JsonArray gans = new JsonArray(), zhis = new JsonArray(), gods = new JsonArray(), naYins = new JsonArray(),
                    hidden = new JsonArray(), hiddenGods = new JsonArray(), stars = new JsonArray(), empty = new JsonArray(),
                    own = new JsonArray(), stages = new JsonArray();
            int[] count = new int[5];
            for (int i = 0; i < 4; i++) {
                String gz = pillars[i];
                char gan = gz.charAt(0), zhi = gz.charAt(1);
                String god = i == 2 ? "日主" : tenGod(dayGan, gan);
                JsonObject g = stem(cell(o, "tianGan"), String.valueOf(gan));
                g.addProperty("tag", god);
                gans.add(g);
                JsonObject z = branch(cell(o, "diZhi"), String.valueOf(zhi));
                z.addProperty("tag", tenGod(dayGan, HIDDEN[ZHI.indexOf(zhi)].charAt(0)));
                zhis.add(z);
                JsonObject s = stem(cell(o, "shiShen"), String.valueOf(gan));
                s.addProperty("value", god);
                s.addProperty("subValue", god);
                gods.add(s);
                String ny = naYin(gz);
                naYins.add(element(cell(o, "naYin"), ny, ny.substring(ny.length() - 1)));
                JsonArray zang = new JsonArray(), zangGods = new JsonArray();
                for (char h : HIDDEN[ZHI.indexOf(zhi)].toCharArray()) {
                    zang.add(stem(cell(o, "zangGan"), String.valueOf(h)));
                    JsonObject hg = stem(cell(o, "zhiShen"), String.valueOf(h));
                    hg.addProperty("value", tenGod(dayGan, h));
                    hg.addProperty("subValue", String.valueOf(h));
                    hg.addProperty("zangGan", String.valueOf(h));
                    zangGods.add(hg);
                }
                hidden.add(zang);
                hiddenGods.add(zangGods);
                JsonArray pillarStars = new JsonArray();
                for (String star : shenSha(pillars, zhi)) {
                    JsonObject st = cell(o, "shenSha");
                    st.addProperty("value", star);
                    pillarStars.add(st);
                }
                stars.add(pillarStars);
                empty.add(kongWang(gz));
                own.add(stage(gan, zhi));
                stages.add(stage(dayGan.charAt(0), zhi));
                count[WX.indexOf(WUXING_GAN[GAN.indexOf(gan)])]++;
                count[WX.indexOf(WUXING_ZHI[ZHI.indexOf(zhi)])]++;
            }
            o.add("tianGan", gans);
            o.add("diZhi", zhis);
            if (o.get("shiShen") instanceof JsonArray) o.add("shiShen", gods);
            if (o.get("naYin") instanceof JsonArray) o.add("naYin", naYins);
            if (o.get("zangGan") instanceof JsonArray) o.add("zangGan", hidden);
            if (o.get("zhiShen") instanceof JsonArray) o.add("zhiShen", hiddenGods);
            if (o.get("shenSha") instanceof JsonArray) o.add("shenSha", stars);
            if (o.get("kongWang") instanceof JsonArray) o.add("kongWang", empty);
            if (o.get("ziZuo") instanceof JsonArray) o.add("ziZuo", own);
            if (o.get("diShi") instanceof JsonArray) o.add("diShi", stages);
            if (o.get("wuXingCount") instanceof JsonArray) {
                JsonArray template = o.getAsJsonArray("wuXingCount"), counts = new JsonArray();
                for (int k = 0; k < 5; k++) {
                    JsonObject c = template.size() > 0 ? template.get(k % template.size()).getAsJsonObject().deepCopy() : new JsonObject();
                    c.addProperty("value", WX.substring(k, k + 1));
                    c.addProperty("color", COLORS[k]);
                    c.addProperty("count", count[k]);
                    c.addProperty("percent", count[k] * 100 / 8 + "%");
                    counts.add(c);
                }
                o.add("wuXingCount", counts);
            }
            if (o.has("mingGong")) o.addProperty("mingGong", mingGong(pillars));
            if (o.has("taiYuan")) o.addProperty("taiYuan", taiYuan(pillars[1]));
            if (o.has("shengXiao")) o.addProperty("shengXiao", vars.get("shengxiao"));
            if (o.has("riKong")) o.addProperty("riKong", kongWang(pillars[2]));
            if (o.get("daYun") instanceof JsonArray) {
                // the eight lucks: age, year, stem and branch (tgdz) and the stem's ten god
                JsonObject template = cell(o, "daYun");
                JsonArray lucks = new JsonArray();
                for (int i = 0; i < 8; i++) {
                    String gz = luck(i);
                    JsonObject l = template.deepCopy();
                    l.addProperty("age", String.valueOf(8 + 10 * i));
                    l.addProperty("year", String.valueOf(birthYear + 8 + 10 * i));
                    JsonArray tgdz = new JsonArray();
                    tgdz.add(stem(cell(template, "tgdz"), gz.substring(0, 1)));
                    tgdz.add(branch(cell(template, "tgdz"), gz.substring(1, 2)));
                    l.add("tgdz", tgdz);
                    l.addProperty("shiShen", tenGod(dayGan, gz.charAt(0)));
                    lucks.add(l);
                }
                o.add("daYun", lucks);
            }
        }

        /**
         * The chart's five-element analysis and stem and branch relations from the four pillars: 同黨 / 異黨 in percent
         * (of the eight characters, each branch by its main element, those of the day stem's element or producing it),
         * 身強 when 同黨 is at least half, else 身弱, the five gods, the pattern (the ten god of the month branch's main
         * hidden stem, with 格) and the pairs of pillars whose stems or branches combine or clash.
         */
        private Map<String, JsonElement> analysis() {
            if (analysis != null) return analysis;
            int day = WX.indexOf(WUXING_GAN[GAN.indexOf(pillars[2].charAt(0))]), own = 0;
            for (String gz : pillars) {
                for (String wx : new String[]{WUXING_GAN[GAN.indexOf(gz.charAt(0))], WUXING_ZHI[ZHI.indexOf(gz.charAt(1))]}) {
                    if (WX.indexOf(wx) == day || WX.indexOf(wx) == (day + 4) % 5) own++;
                }
            }
            boolean strong = own * 2 >= 8;
            String geJu = tenGod(pillars[2], HIDDEN[ZHI.indexOf(pillars[1].charAt(1))].charAt(0)) + "格";
            JsonObject wuShen = new JsonObject();
            // steps from the day's element (木火土金水: 0 its own, 1 it produces, 2 it controls, 3 controls it, 4 produces it)
            // for 用, 喜, 閒, 忌, 仇神: strong 用 controlled, 喜 produced, 閒 controlling, 忌 own, 仇 producing; weak swaps 用/忌 and 喜/仇
            int[] steps = strong ? new int[]{2, 1, 3, 0, 4} : new int[]{0, 4, 3, 2, 1};
            String[] gods = {"yongShen", "xiShen", "xianShen", "jiShen", "chouShen"};
            for (int k = 0; k < 5; k++) {
                String wx = WX.substring((day + steps[k]) % 5, (day + steps[k]) % 5 + 1);
                // the app's element order by index: 金木水火土
                wuShen.addProperty(gods[k] + "Index", String.valueOf("金木水火土".indexOf(wx)));
                wuShen.addProperty(gods[k] + "Text", wx);
            }
            wuShen.add("geJuIndex", JsonNull.INSTANCE);
            wuShen.addProperty("geJuText", geJu);
            wuShen.addProperty("shengWangRuo", strong ? "身強" : "身弱");
            JsonArray share = new JsonArray(), wangShuai = new JsonArray(), ge = new JsonArray(), gan = new JsonArray(), zhi = new JsonArray();
            share.add(own * 100.0 / 8);
            share.add(100 - own * 100.0 / 8);
            wangShuai.add(strong ? "身強" : "身弱");
            ge.add(geJu);
            String[] names = {"年", "月", "日", "時"};
            for (int i = 0; i < 4; i++) {
                for (int j = i + 1; j < 4; j++) {
                    // stems: 甲己 乙庚 丙辛 丁壬 戊癸 are 5 apart, 甲庚 乙辛 丙壬 丁癸 6; branches: 子丑 寅亥 卯戌 辰酉 巳申 午未 add to 1 (mod 12), 子午 .. 巳亥 are 6 apart
                    int g = Math.abs(GAN.indexOf(pillars[i].charAt(0)) - GAN.indexOf(pillars[j].charAt(0)));
                    int a = ZHI.indexOf(pillars[i].charAt(1)), b = ZHI.indexOf(pillars[j].charAt(1));
                    String stems = names[i] + "干" + pillars[i].charAt(0) + "與" + names[j] + "干" + pillars[j].charAt(0);
                    String branches = names[i] + "支" + pillars[i].charAt(1) + "與" + names[j] + "支" + pillars[j].charAt(1);
                    if (g == 5 || g == 6) gan.add(stems + (g == 5 ? "相合" : "相沖"));
                    if ((a + b) % 12 == 1 || Math.abs(a - b) == 6) zhi.add(branches + ((a + b) % 12 == 1 ? "相合" : "相沖"));
                }
            }
            if (gan.isEmpty()) gan.add("四柱天干無相合相沖");
            if (zhi.isEmpty()) zhi.add("四柱地支無相合相沖");
            analysis = new LinkedHashMap<>();
            analysis.put("tongDangYiDang", share);
            analysis.put("wangShuai", wangShuai);
            analysis.put("geJu", ge);
            analysis.put("wuShen", wuShen);
            analysis.put("tianGanRelation", gan);
            analysis.put("diZhiRelation", zhi);
            return analysis;
        }

        /**
         * The chart's own value for [key] in the shape the answer's [e] has: the gods (an object), a list, or an
         * object of a value list; null for other keys and shapes (a wealth or career pattern, a luck's empty relations).
         */
        private JsonElement analysed(String key, JsonElement e) {
            JsonElement mine = analysis().get(key);
            if (mine == null || e.isJsonNull() || e.isJsonPrimitive()) return null;
            if (key.equals("wuShen") || e.isJsonArray()) return mine.deepCopy();
            if (!e.getAsJsonObject().has("value")) return null;
            JsonObject o = new JsonObject();
            o.add("value", mine.deepCopy());
            return o;
        }

        /** A copy of the first cell of the pan's list [key] (or of the first list in it), or an empty cell. */
        private static JsonObject cell(JsonObject pan, String key) {
            JsonElement e = pan.get(key);
            while (e instanceof JsonArray) e = ((JsonArray) e).size() > 0 ? ((JsonArray) e).get(0) : null;
            return e instanceof JsonObject ? e.getAsJsonObject().deepCopy() : new JsonObject();
        }

        private static int num(String s, int from, int to) {
            return Integer.parseInt(s.substring(from, to));
        }

        /** Data file fate/NAME.json with this person's texts and scores. */
        JsonElement fill(String name) {
            return walk(Data.json("fate/" + name + ".json"), "");
        }

        private JsonElement walk(JsonElement e, String key) {
            JsonElement mine = analysed(key, e);
            if (mine != null) return mine;
            if (e.isJsonObject()) {
                JsonObject o = new JsonObject();
                for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), walk(x.getValue(), x.getKey()));
                if (o.has("tianGan") && o.get("tianGan").isJsonArray() && o.has("diZhi") && o.get("diZhi").isJsonArray()) pan(o);
                return o;
            }
            if (e.isJsonArray()) {
                JsonArray a = new JsonArray();
                List<JsonElement> items = e.getAsJsonArray().asList();
                for (int i = 0; i < items.size(); i++) a.add(walk(items.get(i), i == 0 ? key : key + "#" + i));
                return a;
            }
            if (!e.isJsonPrimitive()) return e;
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isString()) {
                String s = p.getAsString();
                for (Map.Entry<String, String> v : vars.entrySet()) s = s.replace("{" + v.getKey() + "}", v.getValue());
                return new JsonPrimitive(s);
            }
            if (p.isNumber() && key.startsWith("score")) {
                double score = p.getAsDouble();
                double shifted = 50 + Math.floorMod((int) score + seed + key.hashCode(), 48);
                return score == Math.rint(score) ? new JsonPrimitive((int) shifted) : new JsonPrimitive(shifted);
            }
            return e;
        }
    }
}
