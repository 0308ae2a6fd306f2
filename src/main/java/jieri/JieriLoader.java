/*
 * Copies each festival that FestivalRepository returns for the current moment into a JieriJieqi,
 * keeping its name and its time in seconds, in the repository's order.
 */
package jieri;

import android.content.Context;

import com.velviria.almanac.base.bean.JieriJieqi;
import com.velviria.almanac.base.bean.NewFeast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import repository.FestivalRepository;

/** The coming festivals and solar terms (those the calendar's festival card lists) as note rows. */
public final class JieriLoader {

    /**
     * Only static use; no instances.
     */
    private JieriLoader() {
    }

    public static List<JieriJieqi> load(Context context) {
        List<JieriJieqi> list = new ArrayList<>();
        for (NewFeast feast : FestivalRepository.getFestivals(Calendar.getInstance())) {
            JieriJieqi jieri = new JieriJieqi();
            jieri.setName(feast.getName());
            // Integer division truncates, so 1,500 ms becomes 1 s.
            jieri.setTimestamp(feast.getCalendar().getTimeInMillis() / 1000L);
            list.add(jieri);
        }
        return list;
    }
}
