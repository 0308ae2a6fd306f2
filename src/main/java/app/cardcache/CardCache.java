/*
 * Stores and reads string values through DyCacheManager, keyed by strings built from a card type,
 * or from a type value plus a suffix from AppConfig. A lookup remembers the row it found in
 * cachedItem, and saveCache reuses that row's id to update it instead of inserting, so read a key
 * with getCachedValue before saving to it.
 */
package app.cardcache;

import android.content.Context;

import com.velviria.almanac.base.card.bean.Card;
import com.velviria.almanac.db.dingyue.dao.DyCacheDao;

import java.util.List;

import appbase.AppContext;
import config.AppConfig;
import dbentity.DyCache;
import dbhelper.DyCacheManager;

/**
 * 功能：卡片数据缓存储存读取类，目前数据通过 {@link com.velviria.almanac.db.dingyue.dao.DyCacheDao} 进行中转控制
 */
public abstract class CardCache {
    private DyCacheManager cacheManager;
    private String cacheKey;
    /**
     * Holds the last row a lookup found. getCachedValue sets it to null on a miss, but
     * queryCachedItem leaves it unchanged.
     */
    private DyCache cachedItem;

    private Context context;

    public CardCache(Context context) {
        this.context = context;
        cacheManager = DyCacheManager.getInstance(context);
    }

    /**
     * 读取缓存数据
     *
     * @return 缓存数据
     */
    public String getCachedValue(String key) {

        cachedItem = queryCachedItem(key);
        return cachedItem != null ? cachedItem.getValue() : null;
    }

    public DyCache queryCachedItem(String key) {
        List<DyCache> list = cacheManager.queryBuilder().where(DyCacheDao.Properties.Key.eq(key)).build().list();
        if (list != null && !list.isEmpty()) {
            cachedItem = list.get(0);
            //如果存在多个，默认只读取第一个缓存
            return cachedItem;
        } else {
            return null;
        }
    }

    public String buildTypeKey(Card.CType type) {
        cacheKey = "ache_card_" + type.name();
        return cacheKey;
    }

    public String buildIdKey(String typeValue) {
        cacheKey = "ache_card_" + typeValue + "_" + AppConfig.getKeySuffix(context);
        return cacheKey;
    }

    protected Context getContext() {
        // Falls back to the application context when this instance was built with a null context.
        return context != null ? context : AppContext.getInstance().getContext();
    }

    public void saveCache(String key, String value) {
        DyCache cache = new DyCache();
        cache.setKey(key);
        cache.setValue(value);
        cache.setTime(System.currentTimeMillis());
        // cachedItem can come from a lookup of any key on this instance, so its id decides which
        // row gets overwritten.
        if (cachedItem != null) {
            // 已读取过缓存时沿用其id进行更新
            cache.setId(cachedItem.getId());
            cacheManager.update(cache);
        } else {
            cacheManager.insert(cache);
        }
    }


}
