package com.velviria.core.share.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import model.ShareContent;
import model.SharePlatformItem;

/**
 * The share sheet's platforms and what a tap on one does: the platform shares and reports to the
 * listener.
 */
public class SharePlatformHelper {

    /** The platforms the share sheet offers, in their order on the sheet. */
    public static ArrayList<SharePlatformItem> getEnableSharePlatform(Context context) {
        ArrayList<SharePlatformItem> list = new ArrayList<>();
        list.add(new SharePlatformItem("Facebook", "Facebook"));
        list.add(new SharePlatformItem("Line", "LINE"));
        list.add(new SharePlatformItem("WhatsApp", "WhatsApp"));
        return list;
    }

    /** Shares to the tapped platform; the platform, or null when there is nothing to share. */
    public Platform handleSharePlatformOnClick(Activity activity, SharePlatformItem item, String shareText,
                                               ShareContent shareContent, PlatformActionListener listener) {
        if (item == null || (shareText == null && shareContent == null)) {
            return null;
        }
        Platform platform = new Platform(item.getPlatformName());
        platform.setPlatformActionListener(listener);
        platform.share();
        return platform;
    }
}
