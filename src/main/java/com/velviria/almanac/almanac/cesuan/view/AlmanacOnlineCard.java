/*
 * Fills a card of four online reading entries; each is an image and a title, and tapping the image
 * opens a web page. bindViewHolder prefers the list stored under the config key hl_online_cesuan
 * and falls back to buildItems. buildItems pairs a string array of titles with the built-in image
 * and link arrays by index. onClick then opens the link that binding stored in the image's tag.
 */
package com.velviria.almanac.almanac.cesuan.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.almanac.item.NoopItemAdapter;

import com.velviria.almanac.almanac.R;
import com.velviria.almanac.base.view.recyclerview.recyclerview.adapter.ViewHolder;
import com.velviria.almanac.util.res.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import config.AppConfig;
import imageloader.ImageLoaderHolder;
import config.ConfigManager;
import oms.mmc.util.ChineseConverter;
import online.OnlineCesuanItem;
import web.WebHelper;

public class AlmanacOnlineCard extends NoopItemAdapter {
    /**
     * Parallel by index with linkUrls and with the alc_almanac_cesuan_online_title titles, so all
     * three must keep the same order.
     */
    private String[] imageUrls = {"https://cdn1.example/upload/17/06/c9/00c9a4fbcb_96x96.jpg",
            "https://cdn1.example/upload/17/06/99/993e148812_96x96.jpg",
            "https://cdn1.example/upload/17/06/73/a6b1706202_96x96.jpg",
            "https://cdn2.example/image/backend/9a8f872002ecfb-96x96.png"};

    private String[] linkUrls = {"https://forecast.example/forecastbazijingpibundle/index.html",
            "https://forecast.example/baziyunshi",
            "https://forecast.example/forecastganqingyunshibundle/index.html",
            "https://forecast.example/forecastlunhuishubundle/index.html"};

    public AlmanacOnlineCard(Context context) {
        super(context);
    }

    private List<OnlineCesuanItem> buildItems() {
        List<OnlineCesuanItem> items = new ArrayList<>();
        String[] titles = getContext().getResources().getStringArray(R.array.alc_almanac_cesuan_online_title);
        // Reads imageUrls and linkUrls at the same index, so the title array may have at most four
        // entries, and bindViewHolder needs exactly four.
        for (int i = 0; i < titles.length; i++) {
            OnlineCesuanItem item = new OnlineCesuanItem();
            item.title = titles[i];
            item.imageUrl = imageUrls[i];
            item.link = linkUrls[i];
            items.add(item);
        }
        return items;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, Object item, int position) {
        super.bindViewHolder(holder, item, position);
        List<OnlineCesuanItem> cesuans = OnlineCesuanItem.parseItems(ConfigManager.getInstance().getString(getContext(), "hl_online_cesuan", null));

        // Only a config list of exactly four items is used, since the layout has four fixed slots;
        // any other size, or a parse that gives null, falls back to the built-in items.
        if (cesuans == null || cesuans.size() != 4) {
            cesuans = buildItems();
        }

        for (int i = 0; i < 4; i++) {
            // View ids are looked up by name, almanac_online_content_iv0 to iv3 and tv0 to tv3, so
            // the layout must define all eight.
            ImageView iv = (ImageView) holder.getView(ResourceUtils.getId(getContext(), "almanac_online_content_iv" + i));
            TextView tv = (TextView) holder.getView(ResourceUtils.getId(getContext(), "almanac_online_content_tv" + i));
            String se = cesuans.get(i).title;
            // Language type 0 sends the title through ChineseConverter before it is shown.
            if (AppConfig.getLanguageType(getContext()) == 0) {
                se = ChineseConverter.convert(se);
            }
            tv.setText(se);
            // The link travels in the view tag and is read back in onClick.
            iv.setTag(cesuans.get(i).link);
            iv.setOnClickListener(this);
            ImageLoaderHolder.getInstance().display(cesuans.get(i).imageUrl, iv);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v instanceof ImageView) {
            String url = (String) v.getTag();
            WebHelper.openUrl(getContext(), url);
        }
    }
}
