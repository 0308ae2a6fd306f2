/*
 * Reads a JSON string from ConfigManager under CONFIG_KEY and shows an OK/cancel dialog only when
 * it parses, isShow is true and url is not empty. Tapping OK hands the activity and the url to the
 * caller's listener. A parse failure is printed and nothing shows.
 */
package oms.mmc.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONObject;

import config.ConfigManager;

/**
 * The prompt that leads on to another page after a purchase. The page comes from the online
 * config "daoliang_config" ({"isShow":true,"title":"...","url":"..."}); without one nothing shows.
 */
public class DaoLiangUtil {
    public static final String CONFIG_KEY = "daoliang_config";

    public interface OnDaoLiangClickListener {
        void onClick(Context context, String url);
    }

    public static void show(final Activity activity, final OnDaoLiangClickListener listener) {
        // A finishing activity cannot host the dialog, so the config is not even read for it.
        if (activity == null || activity.isFinishing()) return;
        String config = ConfigManager.getInstance().getConfig(activity, CONFIG_KEY, "");
        if (TextUtils.isEmpty(config)) return;
        try {
            JSONObject object = new JSONObject(config);
            final String url = object.optString("url");
            // optBoolean defaults to false, so a config without isShow never shows; a missing
            // title leaves an empty message.
            if (!object.optBoolean("isShow") || TextUtils.isEmpty(url)) return;
            new AlertDialog.Builder(activity)
                    .setMessage(object.optString("title"))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The listener is called directly, so it must be non-null whenever OK
                            // can be tapped.
                            listener.onClick(activity, url);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showDaoLiang(Activity activity, OnDaoLiangClickListener listener) {
        show(activity, listener);
    }
}
