/*
 * Builds seven weekday labels starting from the user's first day of week, taking short names from
 * a string array and colouring array positions 0 and 6 red.
 */
package ui.week;

import android.content.Context;

import com.velviria.almanac.perpetualcalendar.R;
import com.velviria.almanac.util.res.ModeUtil;
import com.velviria.almanac.widget.monthview.WeekLabelLayout;

/**
 * @description 周标签工厂
 */
public class WeekLabelFactory {

	public static WeekLabelLayout.WeekLabel[] buildWeekLabels(Context context) {
		int firstDayofWeek = ModeUtil.getFirstDayOfWeek(context);

		String[] oldWeek = context.getResources().getStringArray(R.array.alc_week_short);
		WeekLabelLayout.WeekLabel[] weekLabels =  new WeekLabelLayout.WeekLabel[7];

		// A first day of 2 gives index 1, so the labels run through array positions 1 to 6 and
		// then wrap to 0.
		int firstDayIndex = firstDayofWeek - 1;
		for (int i=0;i<7;i++) {
			WeekLabelLayout.WeekLabel label = new WeekLabelLayout.WeekLabel();
			weekLabels[i] = label;
			label.text = oldWeek[firstDayIndex];

			//周末红色，其他黑色
			if (firstDayIndex==0 || firstDayIndex==6) {
				label.colorRes = R.color.alc_base_red_text;
			} else {
				label.colorRes = R.color.alc_base_black;
			}

			//自加1，为重新打开一周的开始再一次从头计数星期
			firstDayIndex++;
			//限制计数分布在[0,6]内
			firstDayIndex %= 7;
		}
		return weekLabels;
	}


}
