/*
 * Shows a lingqian card whose title, three text parts and four poem lines come from
 * LingqianDataUtil. One of two data sets is chosen by the edition value, and a locale index fixed
 * at construction is passed along with it. If reading or showing that data throws, every text
 * field is replaced by fixed escaped text picked by DeviceUtil.isChinese. Tapping the card or its
 * button records an analytics event and opens the MainActivity matching the edition.
 */
package com.velviria.almanac.almanac.cesuan.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.cesuan.huangdaxianlingqian.MainActivity;
import com.velviria.almanac.base.view.recyclerview.recyclerview.adapter.ViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

import lingqian.LingqianDataUtil;

import oms.mmc.util.DebugConfig;

import oms.mmc.util.DeviceUtil;
import app.almanac.item.NoopItemAdapter;

public class LingqianItem extends NoopItemAdapter {

    private Context context;
    /**
     * Re-fetched on every bind, so they always refer to the holder most recently bound.
     */
    private TextView titleText, lingqianTextView, poemLine4View, poemLine3View, poemLine2View, poemLine1View, poemTitleView, jixiongView, titleView;
    private TextView qiuqianButton;
    private FrameLayout clickLayout;
    private String titleString;
    private String firstPart;
    private String secondPart;
    private String thirdPart;
    private String[] poemLines;
    /**
     * 0 only for language zh with country cn, 1 for every other locale; passed to each
     * LingqianDataUtil call.
     */
    private int localeIndex;
    private int edition; //1为黄大仙，否则为妈祖

    public LingqianItem(Context context) {
        super(context);
        this.context = context;

        Locale l = context.getResources().getConfiguration().locale;
        String language = l.getLanguage();
        // Lower-cased so a CN country code still matches "cn"; zh with TW, for example, gives
        // index 1.
        String country = l.getCountry().toLowerCase();
        if (DebugConfig.debug) {
            new StringBuilder().append("huangli lingian language:").append(language).append("---------country:")
                    .append(country);
        }
        if ("zh".equals(language) && "cn".equals(country)) {
            localeIndex = 0;
        } else {
            localeIndex = 1;
        }

        // Read once; bind and click both branch on it, so a change takes effect only on a new
        // instance.
        edition = com.velviria.almanac.util.res.ModeUtil.getEdition(this.context);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, Object item, int position) {
        super.bindViewHolder(holder, item, position);
        titleText = (TextView) holder.getView(R.id.alc_hl_lingqian_title);
        lingqianTextView = (TextView) holder.getView(R.id.alc_huangli_lingqian_tv);
        poemLine4View = (TextView) holder.getView(R.id.alc_huangli_lingqian_poemcontent4);
        poemLine3View = (TextView) holder.getView(R.id.alc_huangli_lingqian_poemcontent3);
        poemLine2View = (TextView) holder.getView(R.id.alc_huangli_lingqian_poemcontent2);
        poemLine1View = (TextView) holder.getView(R.id.alc_huangli_lingqian_poemcontent1);
        poemTitleView = (TextView) holder.getView(R.id.alc_huangli_lingqian_poemtitle);
        jixiongView = (TextView) holder.getView(R.id.alc_huangli_lingqian_poem_jixiong);
        titleView = (TextView) holder.getView(R.id.alc_huangli_lingqian_title);
        qiuqianButton = (TextView) holder.getView(R.id.alc_huangli_qiuqian_btn);
        clickLayout = (FrameLayout) holder.getView(R.id.alc_huangli_lingqian_layout);
        clickLayout.setOnClickListener(this);
        qiuqianButton.setOnClickListener(this);
        // The Hdx getters serve edition 1 and the plain getters every other value; both fill the
        // same fields with parts 0, 1 and 2 plus the poem lines.
        if (edition == 1) {
            titleString = context.getResources().getString(R.string.almanac_huangdaxian_title);
            firstPart = LingqianDataUtil.getHdxText(context, 0, localeIndex);
            secondPart = LingqianDataUtil.getHdxText(context, 1, localeIndex);
            thirdPart = LingqianDataUtil.getHdxText(context, 2, localeIndex);
            poemLines = LingqianDataUtil.getHdxQianTexts(context, localeIndex);
        } else {
            titleString = context.getResources().getString(R.string.almanac_mazu_title);
            firstPart = LingqianDataUtil.getText(context, 0, localeIndex);
            secondPart = LingqianDataUtil.getText(context, 1, localeIndex);
            thirdPart = LingqianDataUtil.getText(context, 2, localeIndex);
            poemLines = LingqianDataUtil.getQianTexts(context, localeIndex);

        }

        titleText.setText(titleString);
        lingqianTextView.setText(titleString);
        // poemLines needs at least four entries; a shorter or null array throws inside this block.
        try {
            titleView.setText(firstPart);
            jixiongView.setText(secondPart);
            poemTitleView.setText(thirdPart);
            poemLine1View.setText(poemLines[0]);
            poemLine2View.setText(poemLines[1]);
            poemLine3View.setText(poemLines[2]);
            poemLine4View.setText(poemLines[3]);
        } catch (Exception e) {
            e.printStackTrace();
            // Two fixed sets of escaped text, chosen by DeviceUtil.isChinese rather than by
            // localeIndex.
            if (DeviceUtil.isChinese(context)) {
                titleView.setText("\u7b2c\u56db\u5341\u516b\u7c3d");
                jixiongView.setText("\u4e2d\u5e73");
                poemTitleView.setText("\u5353\u6587\u541b\u8ce3\u9152");
                poemLine1View.setText("\u7e61\u95a3\u807d\u7434\u81ea\u8d77\u601d");
                poemLine2View.setText("\u6539\u599d\u5924\u591c\u6700\u6b61\u6642");
                poemLine3View.setText("\u53ef\u6190\u6cbd\u9152\u81e8\u536d\u5e02");
                poemLine4View.setText("\u624d\u5b50\u96b9\u4eba\u5169\u4e0b\u5eda");
            } else {
                titleView.setText("\u7b2c\u56db\u5341\u516b\u7b7e");
                jixiongView.setText("\u4e2d\u5e73");
                poemTitleView.setText("\u5353\u6587\u541b\u5356\u9152");
                poemLine1View.setText("\u7ee3\u9601\u542c\u7434\u81ea\u8d77\u601d");
                poemLine2View.setText("\u6539\u5986\u5924\u591c\u6700\u6b22\u65f6");
                poemLine3View.setText("\u53ef\u601c\u6cbd\u9152\u4e34\u536d\u5e02");
                poemLine4View.setText("\u624d\u5b50\u96b9\u4eba\u4e24\u4e0b\u53a8");
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Logged for every click that reaches this method, before the id is checked.
        MobclickAgent.onEvent(getContext(), "tab_huangli_qian_click",
                "\u5e95\u90e8\u83dc\u5355\u680f\u9ec3\u66c6_\u6bcf\u65e5\u4e00\u7c64\u9ede\u64ca\u6578");
        // Card layout and button lead to the same screen for a given edition.
        if (v.getId() == R.id.alc_huangli_lingqian_layout
                || v.getId() == R.id.alc_huangli_qiuqian_btn) {
            if (edition == 1) {
                Intent intent = new Intent(context, MainActivity.class);
                // A launch failure is only logged, so the tap then has no visible effect.
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    DebugConfig.log(e.getMessage());
                }
            } else {
                Intent intent = new Intent(context, com.velviria.almanac.almanac.cesuan.mazulingqian.MainActivity.class);
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    DebugConfig.log(e.getMessage());
                }
            }

        }

    }
}
