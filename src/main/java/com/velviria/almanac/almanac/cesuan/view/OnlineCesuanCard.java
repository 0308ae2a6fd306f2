/*
 * Shows four online cesuan entries, each an image with a title that opens its link as a web page.
 * bindData prefers the list parsed from the hl_online_cesuan preference and falls back to built-in
 * items when that list is null or not exactly four long. Each entry's link is stored in its
 * ImageView tag, and onClick reads it back.
 */
package com.velviria.almanac.almanac.cesuan.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.almanac.almanac.R;
import com.velviria.almanac.base.view.recyclerview.recyclerview.adapter.ViewHolder;
import com.velviria.almanac.util.res.ResourceUtils;

import app.almanac.item.NoopItemAdapter;

import imageloader.ImageLoaderHolder;

import web.WebHelper;

import config.AppConfig;

import oms.mmc.util.ChineseConverter;
import oms.mmc.util.PreferenceUtils;

import online.OnlineCesuanItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线测算的卡片
 */

public class OnlineCesuanCard extends NoopItemAdapter {

    /**
     * These match the title array by index: entry i uses image i and link i, so both arrays need
     * at least as many entries as there are titles.
     */
    private String[] cardImageUrls = new String[]{
            "https://images.example/upload/17/06/c9/00c9a4fbcb_96x96.jpg",
            "https://images.example/upload/17/06/99/993e148812_96x96.jpg",
            "https://images.example/upload/17/06/73/a6b1706202_96x96.jpg",
            "https://static.example/image/backend/9a8f872002ecfb-96x96.png"};
    private String[] cardLinkUrls = new String[]{
            "https://cesuan.example/forecastbazijingpibundle/index.html",
            "https://cesuan.example/baziyunshi",
            "https://cesuan.example/forecastganqingyunshibundle/index.html",
            "https://cesuan.example/forecastlunhuishubundle/index.html"
    };

    public OnlineCesuanCard(Context context) {
        super(context);
    }

    /**
     * Builds the fallback list. A title array longer than these URL arrays would index past their
     * end.
     */
    private List<OnlineCesuanItem> buildItems() {
        List<OnlineCesuanItem> hls = new ArrayList<>();
        String[] titles = getContext().getResources().getStringArray(R.array.alc_almanac_cesuan_online_title); // 在线测算本地固顶标题
        for (int i = 0; i < titles.length; i++) {
            OnlineCesuanItem hl = new OnlineCesuanItem();
            hl.title = titles[i];
            hl.imageUrl = cardImageUrls[i];
            hl.link = cardLinkUrls[i];
            hls.add(hl);
        }
        return hls;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, Object data, int position) {
        super.bindViewHolder(holder, data, position);// 在线测算
        List<OnlineCesuanItem> items = OnlineCesuanItem.parseItems(PreferenceUtils.getString(getContext(), "hl_online_cesuan"));
        // The view loop below reads indexes 0 to 3, so any list that is not exactly four items
        // long is replaced with the defaults.
        if (items == null || items.size() != 4) {
            items = buildItems();
        }
        for (int i = 0; i < 4; i++) {
            // Views are found by name; for example, index 2 looks up almanac_online_content_iv2
            // and almanac_online_content_tv2.
            ImageView iv = holder.getView(ResourceUtils.getIdentifierByName(getContext(), "almanac_online_content_iv" + i));
            TextView tv = holder.getView(ResourceUtils.getIdentifierByName(getContext(), "almanac_online_content_tv" + i));
            String title = items.get(i).title;
            // When the language type is 0, the title goes through ChineseConverter before display.
            if (AppConfig.getLanguageType(getContext()) == 0) {
                title = ChineseConverter.convert(title);
            }
            tv.setText(title);
            iv.setTag(items.get(i).link);
            iv.setOnClickListener(this);
            ImageLoaderHolder.getInstance().displayImage(items.get(i).imageUrl, iv);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only ImageView clicks are handled, and their tag holds the link set in bindData.
        if (v instanceof ImageView) {
            String url = (String) v.getTag();
            WebHelper.openUrl(getContext(), url);
        }
    }
}
