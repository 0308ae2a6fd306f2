/*
 * Fills GodDataManager storage from two sources: cached encoded JSON strings in DaoHelper for the
 * gods and the offering catalog, and a network request for the user's gods. Each load parses on a
 * new background thread and reports through OnResultListener. Status 1 means a cache load
 * finished, whatever its outcome, or a network response parsed successfully; status 2 means the
 * request failed. The callback runs on that worker or HTTP callback thread. fetchUserGods resolves
 * package offerings through stored GongPing records, so it needs the catalog that loadGongpingData
 * saves.
 */
package mmc.fortunetelling.pray.qifutai.util;

import com.velviria.almanac.util.res.GsonUtils;
import com.velviria.almanac.almanac.lingqian.LingqianManager;
import com.velviria.almanac.base.AlmanacApplication;
import com.velviria.almanac.base.bean.qifu.Offer;
import com.velviria.almanac.base.bean.qifu.UserGod;
import com.velviria.almanac.util.DaoHelper;
import com.umeng.analytics.MobclickAgent;

import httpbase.HttpCallback;
import httpbase.HttpRequest;
import http.HttpError;
import api.ApiResult;

import java.nio.charset.Charset;
import java.util.List;

import mmc.fortunetelling.pray.qifutai.dao.God;
import mmc.fortunetelling.pray.qifutai.dao.GongPing;
import mmc.fortunetelling.pray.qifutai.dao.TaoCanGongPing;
import mmc.fortunetelling.pray.qifutai.http.ResponseParser;
import mmc.fortunetelling.pray.qifutai.http.WishHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import oms.mmc.util.ContentDecoder;
import oms.mmc.util.DebugConfig;

import textutil.StringUtil;

public class QifuDataLoader {
    /**
     * The single receiver of every result. It is never null-checked, so the constructor must get a
     * non-null listener.
     */
    private OnResultListener listener;

    public QifuDataLoader(OnResultListener listener) {
        this.listener = listener;
    }

    public interface OnResultListener {
        /**
         * status is 1 when a load ends and 2 on a network error. In fetchUserGods a response that
         * fails to parse triggers no call at all.
         */
        void onResult(int status);
    }

    /**
     * Expects an envelope whose "content" is a JSON string that itself holds "data", and keeps
     * data as a raw string for later list parsing. Missing content becomes "", which fails in new
     * JSONObject and sets status -50. The getBytes and UTF-8 round trip leaves the text unchanged
     * when the default charset is UTF-8.
     */
    private ApiResult parseDaxianJson(String json) {
        ApiResult apiResult = new ApiResult();
        try {
            JSONObject object = new JSONObject(new String(json.getBytes(), Charset.forName("UTF-8")));
            int status = object.optInt("status");
            apiResult.setStatus(status);
            String content = object.optString("content");
            JSONObject contentObject = new JSONObject(content);
            String data = contentObject.optString("data");
            apiResult.setData(data);
        } catch (JSONException e) {
            apiResult.setStatus(-50);
            e.printStackTrace();
        }
        return apiResult;
    }

    /**
     * Parses exactly like parseDaxianJson, with the same -50 status on malformed JSON.
     */
    private ApiResult parseGongpingJson(String json) {
        ApiResult apiResult = new ApiResult();
        try {
            JSONObject object = new JSONObject(new String(json.getBytes(), Charset.forName("UTF-8")));
            int status = object.optInt("status");
            apiResult.setStatus(status);
            String content = object.optString("content");
            JSONObject contentObject = new JSONObject(content);
            String data = contentObject.optString("data");
            apiResult.setData(data);
        } catch (JSONException e) {
            apiResult.setStatus(-50);
            e.printStackTrace();
        }
        return apiResult;
    }

    /**
     * Always decodes the cached value before parsing. The stored gods are replaced only when the
     * parsed list is non-empty, so an empty result keeps the previous data. The listener gets 1
     * even when the cache is empty or parsing fails.
     */
    public void loadDaxianData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = DaoHelper.queryValue("main_qifutai_base_daxian_data");
                if (!StringUtil.isEmpty(result)) {
                    PrefsUtil.put(AlmanacApplication.getContext(), "QIFUTAI_IS_FANTI",
                            LingqianManager.getInstance().isTraditionalChinese());
                    // 数据缓存解析
                    ContentDecoder decoder = new ContentDecoder();
                    String str = decoder.decode(result);
                    ApiResult parseResult = parseDaxianJson(str);
                    if (parseResult.isSuccess()) {
                        String data = parseResult.getData();
                        List<God> gods = JsonDbUtil.getInstance().parseList(God.class, data);
                        if (gods.size() > 0) {
                            GodDataManager.clearGods();
                            GodDataManager.saveGods(gods);
                        }
                    }
                }
                listener.onResult(1);
            }
        }).start();
    }

    public void loadGongpingData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = DaoHelper.queryValue("main_qifutai_base_gongping_data_924");
                if (!StringUtil.isEmpty(result)) {
                    // Unlike loadDaxianData, the cached value is decoded only in
                    // traditional-Chinese mode; otherwise the raw cache string is parsed as is.
                    if (LingqianManager.getInstance().isTraditionalChinese()) {
                        PrefsUtil.put(AlmanacApplication.getContext(), "QIFUTAI_IS_FANTI", true);
                        // 数据缓存解析
                        ContentDecoder decoder = new ContentDecoder();
                        result = decoder.decode(result);
                    } else {
                        PrefsUtil.put(AlmanacApplication.getContext(), "QIFUTAI_IS_FANTI", false);
                    }

                    ApiResult parseResult = parseGongpingJson(result);
                    if (parseResult.isSuccess()) {
                        String data = parseResult.getData();
                        List<GongPing> gongPings = JsonDbUtil.getInstance().parseGongPings(data);
                        // An empty list leaves the stored catalog unchanged, so a bad cache never
                        // wipes earlier data.
                        if (gongPings.size() > 0) {
                            GodDataManager.clearGongPings();
                            GodDataManager.saveGongPings(gongPings);
                        }
                    }
                }
                listener.onResult(1);
            }
        }).start();
    }


    // 根据套餐id 找到对应的子供品
    private int findTaocanId(Integer id, int type) {
        // Reads the GongPing saved by loadGongpingData. Its packages_list is a JSON list of
        // TaoCanGongPing, and the first entry whose type matches gives the child offer id. The
        // result is -1 when the list is empty or nothing matches.
        GongPing gp = GodDataManager.getGongPing(id);
        String ids = gp.getPackages_list();
        if (StringUtil.isEmpty(ids)) {
            return -1;
        }
        List<TaoCanGongPing> gongPings = JsonDbUtil.getInstance().parseList(TaoCanGongPing.class, ids);
        for (TaoCanGongPing g : gongPings) {
            if (g.getType() == type) {
                return g.getOfferid();
            }
        }
        return -1;
    }

    /**
     * Routes an offer to a slot by type. Types 1, 2, 3 and 9 may be packages, types 5 and 7 store
     * the id directly, and any other type is ignored. Offers are applied in list order, so a later
     * offer of the same type overwrites an earlier one. taocanTime is never set here.
     */
    private void applyOfferToGod(Offer offer, UserGod g) {
        if (offer.getType() == 1) {
            // 鲜花

            if (offer.getOfferid() != null) {
                // 判断一下，是否是一个套餐
                int taocanId = findTaocanId(offer.getOfferid(), 1);
                // Only a positive id counts as a package child. Example: a type-1 offer 40 whose
                // packages_list holds {type 1, offerid 12} gives flowerId 12 and taocanId 40.
                if (taocanId > 0) {
                    g.setFlowerId(taocanId);
                    g.setTaocanId(offer.getOfferid());
                } else {
                    g.setFlowerId(offer.getOfferid());
                }
            }
            if (offer.getCreate_time() != null) {
                g.setFlowerTime(offer.getCreate_time());
            }
        } else if (offer.getType() == 2) {
            // 水果
            if (offer.getOfferid() != null) {
                int taocanId = findTaocanId(offer.getOfferid(), 2);
                if (taocanId > 0) {
                    g.setFriutId(taocanId);
                    g.setTaocanId(offer.getOfferid());
                } else {
                    g.setFriutId(offer.getOfferid());
                }
            }
            if (offer.getCreate_time() != null) {
                g.setFriutTime(offer.getCreate_time());
            }
        } else if (offer.getType() == 3) {
            // 上香
            if (offer.getOfferid() != null) {
                int taocanId = findTaocanId(offer.getOfferid(), 3);
                if (taocanId > 0) {
                    g.setXiangId(taocanId);
                    g.setTaocanId(offer.getOfferid());
                } else {
                    g.setXiangId(offer.getOfferid());
                }
            }
            if (offer.getCreate_time() != null) {
                g.setXiangTime(offer.getCreate_time());
            }
        } else if (offer.getType() == 5) {
            // 敬酒
            if (offer.getOfferid() != null) {
                g.setCupId(offer.getOfferid());
            }
            if (offer.getCreate_time() != null) {
                g.setCupTime(offer.getCreate_time());
            }
        } else if (offer.getType() == 7) {
            // 许愿
            if (offer.getOfferid() != null) {
                g.setWallId(offer.getOfferid());
            }
            if (offer.getCreate_time() != null) {
                g.setWallTime(offer.getCreate_time());
            }
        } else if (offer.getType() == 9) {
            // 点灯
            if (offer.getOfferid() != null) {
                int taocanId = findTaocanId(offer.getOfferid(), 9);
                if (taocanId > 0) {
                    g.setLazhuId(taocanId);
                    g.setTaocanId(offer.getOfferid());
                } else {
                    g.setLazhuId(offer.getOfferid());
                }
            }
            if (offer.getCreate_time() != null) {
                g.setLazhuTime(offer.getCreate_time());
            }
        }
    }

    public void fetchUserGods(String token) {
        WishHttpClient.getInstance().requestPlusNet(token, new HttpCallback<String>() {
            @Override
            public void onStart(HttpRequest request) {

            }

            @Override
            public void onError(HttpError error) {
                // Runs on the HTTP callback thread, not on a worker thread.
                listener.onResult(2);
            }

            @Override
            public void onSuccess(String content) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing and database writes run on a new thread so they stay off the
                        // callback thread.
                        ApiResult parseResult = ResponseParser.parseData(content);
                        if (parseResult.isSuccess()) {
                            String data = parseResult.getData();
                            List<UserGod> gods = JsonDbUtil.getInstance().parseList(UserGod.class, data);
                            for (UserGod g : gods) {
                                // 处理 offer
                                g.setFlowerId(-1);
                                g.setFlowerTime(0L);
                                g.setFriutId(-1);
                                g.setFriutTime(0L);
                                g.setXiangId(-1);
                                g.setXiangTime(0L);
                                g.setCupId(-1);
                                g.setCupTime(0L);
                                g.setWallId(-1);
                                g.setWallTime(0L);
                                g.setLazhuId(-1);
                                g.setLazhuTime(0L);
                                g.setTaocanId(-1);
                                g.setTaocanTime(0L);
                                List<Offer> offers = g.getOffering();
                                for (Offer offer : offers) {
                                    applyOfferToGod(offer, g);
                                }
                            }
                            // A non-empty list replaces the stored user gods. An empty list is
                            // logged as an analytics event for a new user instead, and both paths
                            // report 1.
                            if (gods.size() > 0) {
                                GodDataManager.clearUserGods();
                                GodDataManager.saveUserGods(gods);

                                if (DebugConfig.debug) {
                                    String json = GsonUtils.toJson(GodDataManager.getUserGods());
                                    new StringBuilder().append("json ").append(json);
                                }

                            } else {
                                MobclickAgent.onEvent(AlmanacApplication.getContext(), "祈福台新增用户数","祈福台每天新使用的用户数");
                            }
                            listener.onResult(1);
                        }
                    }
                }).start();
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
