package com.velviria.almanac.base.web;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import config.AppConfig;

/** The signed-in user as the web pages read it: {"userid": ...}, empty while nobody is signed in. */
public final class WebUserInfoHelper {

    private WebUserInfoHelper() {
    }

    public static String getUserInfoJson(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("userid", AppConfig.getUserId());
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }
}
