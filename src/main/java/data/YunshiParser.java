package data;

import com.google.gson.JsonParseException;
import com.velviria.almanac.modelnterface.module.calendar.YunshiBean;
import com.velviria.almanac.util.res.GsonUtils;

/**
 * Reads a day's fortune reply: {date, work: {index}, love: {index}, money: {index}, body: {index},
 * complex: {index}}.
 */
public class YunshiParser {

    /** The day's fortune, or null when the text is not a fortune of a day. */
    public static YunshiBean parse(String json) {
        try {
            YunshiBean bean = GsonUtils.getGson().fromJson(json, YunshiBean.class);
            if (bean == null || bean.date == null || bean.work == null || bean.love == null
                    || bean.money == null || bean.body == null || bean.complex == null) {
                return null;
            }
            return bean;
        } catch (JsonParseException e) {
            return null;
        }
    }
}
