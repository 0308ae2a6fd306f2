/*
 * Fills a three-by-three flying-star grid from the AlmanacData handed to bindViewHolder, then
 * shows year, month and day description lines taken from feixingDescs. Each cell's three TextViews
 * are found by building resource names from the cell index. The description indices come from one
 * digit of each lunar number plus the grid's centre value. The data is kept in a field so a later
 * click can log that day's solar time.
 */
package com.velviria.almanac.almanac.cesuan.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velviria.almanac.almanac.R;
import com.velviria.almanac.base.algorithmic.AlmanacCalculator;
import com.velviria.almanac.base.view.recyclerview.recyclerview.adapter.ViewHolder;
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData;
import com.velviria.almanac.util.res.ResourceUtils;

import analytics.AnalyticsHelper;
import calendar.CalendarLogger;
import app.data.HuangLiItem;
import app.almanac.item.NoopItemAdapter;

public class FeixingCardItem extends NoopItemAdapter {

    /**
     * Set on each bind and read by onClick; before the first bind it is null.
     */
    private AlmanacData data;
    private String[] cardNumberStrings = ResourceUtils.getStringArray(R.array.alc_card_number_string2);
    private String[] feixingDescs = ResourceUtils.getStringArray(R.array.alc_data_feixing_desc);

    public FeixingCardItem(Context context) {
        super(context);
    }

    /**
     * Parses the text from digitString back to an int, so a non-positive i comes back unchanged
     * and a positive one yields a single digit 0 to 9.
     */
    private int digitValue(int i, int index) {
        return Integer.valueOf(digitString(i, index));
    }

    /**
     * For zero or negative i the index is ignored and the whole number is returned; otherwise
     * index picks one decimal digit, so i=35281 with index 4 gives "1", and index must stay below
     * the digit count.
     */
    private String digitString(int i, int index) {
        if (i <= 0) {
            return String.valueOf(i);
        }

        return String.valueOf(String.valueOf(i).charAt(index));
    }

    private void bindFeixing(View view, AlmanacData data) {
        final int[][] feixing = data.feixing;

        int[] yearandmonth = AlmanacCalculator.getLunarDigits(getContext(), data.lunar);
        for (int j = 0; j < 3; j++) {//row
            for (int k = 0; k < 3; k++) {//col
                // Row-major cell number 0 to 8, e.g. j=2,k=1 gives 7; it names the views and
                // selects the lunar digit shown in that cell.
                int idx = j * 3 + k;
                // Ids are resolved by name, so the layout must define
                // alc_card_feixing_item_<idx>_0 to _2 for all nine cells.
                int y_id = ResourceUtils.getIdentifier(getContext(), String.format("alc_card_feixing_item_%d_%d", idx, 0));
                int m_id = ResourceUtils.getIdentifier(getContext(), String.format("alc_card_feixing_item_%d_%d", idx, 1));
                int n_id = ResourceUtils.getIdentifier(getContext(), String.format("alc_card_feixing_item_%d_%d", idx, 2));

                TextView year_text = (TextView) view.findViewById(y_id);
                TextView month_text = (TextView) view.findViewById(m_id);
                TextView number_text = (TextView) view.findViewById(n_id);

                year_text.setText(digitString(yearandmonth[0], idx));
                month_text.setText(digitString(yearandmonth[1], idx));
                // Each grid value is used directly as an index into cardNumberStrings.
                number_text.setText(cardNumberStrings[feixing[j][k]]);
            }
        }

        TextView msgYear = (TextView) view.findViewById(R.id.alc_card_feixing_year_text);
        TextView msgMonth = (TextView) view.findViewById(R.id.alc_card_feixing_month_text);
        TextView msgDay = (TextView) view.findViewById(R.id.alc_card_feixing_day_text);

        // Digit 4 of each lunar number picks the year and month text; a non-positive number is
        // used whole instead.
        int yearmonthStar = digitValue(yearandmonth[0], 4);
        int daymonthStar = digitValue(yearandmonth[1], 4);

        // Digits are shifted to zero-based array positions, e.g. 7 reads feixingDescs[6]; a 0
        // digit would give -1 and is clamped to the first entry.
        int year = yearmonthStar - 1;
        if (year == -1) {
            year = 0;
        }
        msgYear.setText(feixingDescs[year]);

        int month = daymonthStar - 1;
        if (month == -1) {
            month = 0;
        }
        msgMonth.setText(feixingDescs[month]);
        // The day line uses the centre cell of the grid, shifted by one in the same way but
        // without the clamp.
        msgDay.setText(feixingDescs[feixing[1][1] - 1]);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, Object item, int position) {
        data = ((HuangLiItem) item).almanacData;
        holder.getView(R.id.alc_feixing_card).setOnClickListener(this);
        bindFeixing(holder.itemView, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.alc_feixing_card) {//飞星
            AnalyticsHelper.onFeixingCardClick(getContext());
            // Relies on the data stored by bindViewHolder for this card.
            CalendarLogger.log(data.solar.getTimeInMillis());
        }
    }

}
