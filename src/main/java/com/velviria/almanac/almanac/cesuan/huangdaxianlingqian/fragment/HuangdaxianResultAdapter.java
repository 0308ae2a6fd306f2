/*
 * Supplies the text for a lot result screen read from csv/huangdaxianqian.csv. Each row arrives as
 * a String array. buildTitle and getSubtitle read columns 0 to 2, splitItems turns column 3 into
 * tags, and buildContent lays out columns 4 to 14 as bold headings and formatted lines. As an
 * inner class of the base result fragment, the adapter reaches resources and the application
 * through the fragment it is given.
 */
package com.velviria.almanac.almanac.cesuan.huangdaxianlingqian.fragment;

import format.AspectRatioHelper;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.velviria.almanac.almanac.R;

import util.display.DensityUtils;

class HuangdaxianResultAdapter extends com.velviria.almanac.almanac.lingqian.fragment.ResultFragment.ResultAdapter {

    AspectRatioHelper formatter;
    final ResultFragment resultFragment;

    HuangdaxianResultAdapter(ResultFragment resultFragment) {
        // Qualified super call: the given fragment becomes the enclosing instance of the inherited
        // inner adapter class.
        resultFragment.super();
        this.resultFragment = resultFragment;
        formatter = new AspectRatioHelper(resultFragment.getMMCApplication());
    }

    /**
     * Styles the whole string as an 18dp heading, converted to pixels with the application's
     * density, in black and bold.
     */
    private SpannableString makeBoldSpan(String str) {
        SpannableString ss = new SpannableString(str);
        ss.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(resultFragment.getMMCApplication(), 18)), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    public CharSequence buildTitle(String[] strings) {
        SpannableStringBuilder title = new SpannableStringBuilder();
        title.append(resultFragment.getMMCApplication().getString(R.string.hdxlq_di));
        // A full-width space separates column 0 from column 1 after the resource prefix.
        title.append(strings[0] + "　");
        title.append(strings[1]);
        return title;
    }

    @Override
    public CharSequence getSubtitle(String[] strings) {
        return strings[2];
    }

    @Override
    public CharSequence[] splitItems(String[] items) {
        // Writes back into the caller's array: column 3 loses every 。 and is then split on 、, so
        // 甲、乙。 gives the two tags 甲 and 乙.
        items[3] = items[3].replace("。", "");
        return items[3].split("、");
    }

    @Override
    public String getCsvPath() {
        return "csv/huangdaxianqian.csv";
    }

    @Override
    public CharSequence buildContent(String[] items) {

        SpannableStringBuilder resultBuilder = new SpannableStringBuilder();

        try {
            String[] arrayStrings = resultFragment.getResources().getStringArray(R.array.hdxlq_index);

            resultBuilder.append(makeBoldSpan(resultFragment.getMMCApplication().getString(R.string.hdxlq_qian_bei_jing) + "\n"));
            resultBuilder.append(formatter.format(items[4] + "\n\n"));
            resultBuilder.append(makeBoldSpan(resultFragment.getMMCApplication().getString(R.string.hdxlq_tag_zhi_dian) + "\n"));

            // Each of ten lines pairs label i from the hdxlq_index array with column i + 5, so a
            // row needs columns up to 14. A shorter row or label array throws, is caught below,
            // and the text built so far is returned.
            for (int i = 0; i < 10; i++) {
                resultBuilder.append(formatter.format(arrayStrings[i] + items[i + 5] + "\n"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultBuilder;
    }

    @Override
    public CharSequence getAppName() {
        return resultFragment.getMMCApplication().getString(R.string.hdxlq_app_name);
    }

    @Override
    public int getItemCount() {
        // Fifteen matches the columns 0 to 14 read by the methods above.
        return 15;
    }

    @Override
    public void onResultReady(String[] items) {
        super.onResultReady(items);
    }
}
