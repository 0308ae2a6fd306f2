package common;

import android.content.Context;

import com.velviria.almanac.modelnterface.module.calendar.YunshiBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import data.YunshiParser;
import storage.KeyValueStore;

/** The fortune (yunshi) replies of the yunshi card, kept per day in the settings store. */
public class YunshiStorage {
    private static final String KEY = "yunshi_day_";

    /** The kept fortune of the day of [timeSeconds], or null. */
    public static YunshiBean getYunshi(Context context, long timeSeconds) {
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timeSeconds * 1000));
        return YunshiParser.parse(KeyValueStore.getString(KEY + day, null));
    }

    /** Keeps a fortune reply under its day. */
    public static void saveYunshi(Context context, String response) {
        YunshiBean bean = YunshiParser.parse(response);
        if (bean != null) {
            KeyValueStore.putString(KEY + bean.date, response);
        }
    }
}
