/*
 * Supplies the text for a lot result screen read from csv/mazuqian.csv. The title comes from
 * columns 0 and 1, the subtitle from column 2, the tags from column 3 and the body from column 4.
 * It is an inner adapter of the base result fragment and uses that fragment for strings and the
 * application context.
 */
package com.velviria.almanac.almanac.cesuan.mazulingqian.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.velviria.almanac.almanac.R;

import util.display.DensityUtils;

class MazuResultAdapter extends com.velviria.almanac.almanac.lingqian.fragment.ResultFragment.ResultAdapter {

    final ResultFragment resultFragment;

    MazuResultAdapter(ResultFragment resultFragment) {
        // Binds the given fragment as the enclosing instance of the inherited inner adapter class.
        resultFragment.super();
        this.resultFragment = resultFragment;
    }

    /**
     * Heading style over the whole string: 18dp converted to pixels, black and bold.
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
        // Splits on the full-width comma ，, not the ASCII one, so a cell written with ASCII commas
        // stays a single tag.
        return items[3].split("，");
    }

    @Override
    public String getCsvPath() {
        return "csv/mazuqian.csv";
    }

    @Override
    public CharSequence buildContent(String[] items) {
        SpannableStringBuilder resultBuilder = new SpannableStringBuilder();
        resultBuilder.append(makeBoldSpan(resultFragment.getMMCApplication().getString(R.string.mzlq_jie_yue) + "\n"));
        // Column 4 is parsed as HTML, so its tags become styling and its entities are unescaped
        // rather than shown literally.
        resultBuilder.append(Html.fromHtml(items[4]));
        return resultBuilder;
    }

    @Override
    public CharSequence getAppName() {
        return resultFragment.getMMCApplication().getString(R.string.mzlq_app_name);
    }

    @Override
    public int getItemCount() {
        // Five matches the columns 0 to 4 read by the methods above.
        return 5;
    }
}
