package almanacdata;

import com.velviria.almanac.base.algorithmic.AlmanacCalculator;
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Almanac data the almanac service hands to other modules.
 */
public class AlmanacDataHelper {

    /**
     * Today and the day {@code days} days later, each as yyyyMMdd.
     */
    public static int[] getDayRange(int days) {
        Calendar c = Calendar.getInstance();
        int start = toDayNumber(c);
        c.add(Calendar.DAY_OF_MONTH, days);
        return new int[]{start, toDayNumber(c)};
    }

    /**
     * The almanac of every day of the month (month 1-12 of year), as a serializable list.
     */
    public static Serializable getSerializedData(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1, 12, 0);
        int count = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        ArrayList<AlmanacData> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            list.add(AlmanacCalculator.INSTANCE.getAlmanacData(null, (Calendar) c.clone()));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    private static int toDayNumber(Calendar c) {
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }
}
