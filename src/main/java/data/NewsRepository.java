package data;

import android.content.Context;

import com.velviria.almanac.almanac.cesuan.factory.HuangLiItemFactory;
import com.velviria.almanac.db.dingyue.dao.DyCacheDao;
import com.velviria.almanac.modelnterface.comment.NewsData;
import com.velviria.almanac.modelnterface.comment.NewsItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import config.AppConfig;
import dbentity.DyCache;
import dbhelper.DyCacheManager;

/**
 * The news (zixun) articles last fetched by the huangli news card, read from the card cache
 * ({list: [{title, url, img}, ...]}). The articles are the same for every device.
 */
public class NewsRepository {

    /** The cached news; its list is null when nothing was cached or the cache can't be read. */
    public static NewsData getNews(Context context, String deviceId) {
        String key = "ache_card_" + HuangLiItemFactory.HuangLiItemKey.ITEM_ZIXUN.name() + "_" + AppConfig.getKeySuffix(context);
        List<DyCache> rows = DyCacheManager.getInstance(context).queryBuilder()
                .where(DyCacheDao.Properties.Key.eq(key)).build().list();
        if (rows == null || rows.isEmpty()) {
            return new NewsData(null);
        }
        try {
            JSONArray array = new JSONObject(rows.get(0).getValue()).getJSONArray("list");
            List<NewsItem> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                NewsItem item = new NewsItem();
                item.title = object.optString("title");
                item.url = object.optString("url");
                item.img = object.optString("img");
                list.add(item);
            }
            return new NewsData(list);
        } catch (JSONException | NullPointerException e) {
            return new NewsData(null);
        }
    }
}
