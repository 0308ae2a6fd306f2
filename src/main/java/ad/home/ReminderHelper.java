/*
 * Fetches the home-page ad, decides from its time window and a per-ad preference flag whether it
 * may be shown, and caches its raw JSON and its image. requestHomeAd drives the flow: parseAd
 * builds the bean from the response and shouldShow checks it. The JSON is then stored under
 * adCacheKey, and cacheImage downloads the picture and saves it under the ad's key. That key,
 * built from the begin and expiry times, ties the saved bitmap to the shown-flag that shouldShow
 * reads.
 */
package ad.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;

import com.velviria.almanac.base.api.ApiClient;
import com.velviria.almanac.main.data.HomeAdBean;
import com.velviria.almanac.modelnterface.module.http.BaseHttpCallback;
import com.velviria.almanac.thirdlibrary.busevent.BusEventType;
import com.velviria.almanac.util.BitmapUtils;
import com.velviria.almanac.util.res.ModeUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;

import app.imageloader.ImageLoadingListener;
import event.BusHelper;
import imageloader.ImageLoaderHolder;
import logging.Logger;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ReminderHelper {

    public static void postShowDialogEvent() {
        BusHelper.getInstance().post(new BusEventType(BusEventType.EventType.SHOW_HOME_DIALOG_INFO));
    }

    /**
     * Uses the opt getters, so missing fields fall back to defaults instead of failing. Null is
     * returned only when the text is not a valid JSON object. The key joins the two times: begin
     * 100 and expires 200 give "100_200_", so ads with the same window share a key.
     */
    public static HomeAdBean parseAd(String datas) {
        try {
            HomeAdBean adBean = new HomeAdBean();
            JSONObject object = new JSONObject(datas);
            adBean.setAction_type(object.optInt("action_type"));
            long begin_time = object.optLong("begin_time");
            adBean.setBegin_time(begin_time);
            long end_time = object.optLong("expires_time");
            adBean.setExpires_time(end_time);
            adBean.setShow_time(object.optLong("show_time"));
            adBean.setImg(object.optString("img"));
            adBean.setLink(object.optString("link"));
            adBean.setTitle(object.optString("title"));
            adBean.setUpdate_time(object.optLong("update_time"));

            adBean.setKey(begin_time + "_" + end_time + "_");
            return adBean;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void requestHomeAd(final Context context) {
        ApiClient.loadHuangli(context, new BaseHttpCallback(context) {
            @Override
            public void onSuccess(String result) {
                logAd( " home mDatas:" + result);
                final HomeAdBean bean = parseAd(result);
                if (bean == null) {
                    return;
                }

                if(!shouldShow(context, bean)) {
                    return;
                }
                // The JSON is saved before the image finishes loading, and image failures are
                // ignored, so the cache can hold an ad whose bitmap was never saved.
                saveAdJson(context,adCacheKey,result);

                cacheImage(context, bean);
            }
        });
    }

    public static void cacheImage(final Context context, final HomeAdBean bean) {
        ImageLoaderHolder.getInstance().loadImage(bean.getImg(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
                // The bitmap is stored under the ad's key, the same key shouldShow looks up as a
                // preference flag.
                BitmapUtils.saveBitmap(context, loadedImage, bean.getKey());
                ModeUtil.onAdImageSaved(context);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    public static String adCacheKey = "ad_home_cache";
    public static void saveAdJson(Context context, String key, String json) {
        ModeUtil.getPreferences(context).edit().putString(key,json).commit();
    }

    public static boolean shouldShow(Context context, HomeAdBean adBean) {
        // Times are in seconds and both bounds are inclusive. With begin 100 and expires 200, a
        // now of 100 or 200 passes, while 99 or 201 returns false. An ad inside its window passes
        // only if no true flag is stored under its key.
        long now = Calendar.getInstance().getTimeInMillis() / 1000;

        if (now < adBean.getBegin_time()) {
            logAd("不在显示时间内");
            return false;
        }

        if (adBean.getExpires_time() < now) {
            logAd("不在显示时间内");
            return false;
        }

        SharedPreferences sp = ModeUtil.getPreferences(context);

        boolean showed = sp.getBoolean(adBean.getKey(), false);

        if (showed) {
            logAd("已经显示过");
            return false;
        } else {
            return true;
        }
    }

    public static void logAd(String msg) {
        Logger.d("[Ad] " + msg);
    }
}
