/*
 * Forwards analytics events. Revenue goes to the Adjust SDK as an event with a fixed token; other
 * events go through FireBaseEventUpload.INSTANCE, optionally with a category bundle.
 */
package com.velviria.almanac.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import oms.mmc.gmad.event.FireBaseEventUpload;

public class EventTracker {
    public static void trackRevenueEvent(float revenue, String currency, String order, String id) {
        // Nothing is sent unless both currency and id are non-empty. The order id joins order and
        // id with "#", so "A1" and "42" give "A1#42".
        if (!TextUtils.isEmpty(currency) && !TextUtils.isEmpty(id)) {
            AdjustEvent adjustEvent = new AdjustEvent("ADJUST_EVENT_TOKEN");
            adjustEvent.setRevenue((double) revenue, currency);
            adjustEvent.setOrderId(order + "#" + id);
            Adjust.trackEvent(adjustEvent);
        }

    }

    public static void uploadEvent(Context activity, String eventType) {
        FireBaseEventUpload.INSTANCE.uploadEvent(activity, eventType);
    }

    public static void uploadEventWithCategory(Context activity, String eventType, String category) {
        Bundle bundle = new Bundle();
        bundle.putString("item_category", category);
        FireBaseEventUpload.INSTANCE.uploadEvent(activity, eventType, bundle);
    }
}
