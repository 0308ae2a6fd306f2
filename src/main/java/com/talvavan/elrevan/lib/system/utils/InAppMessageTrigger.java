/*
 * Maps numeric page indexes to Firebase In-App Messaging event names and fires them.
 * triggerResultEvent and triggerDibuEvent each cover their own set of pages, choose a name, and
 * hand it to triggerEvent2. triggerEvent2 sends the event and writes a debug log. A page outside a
 * method's set leaves the name null, so nothing is sent.
 */
package com.talvavan.elrevan.lib.system.utils;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

import oms.mmc.util.DebugConfig;

public class InAppMessageTrigger {
    public static void triggerResultEvent(int page) {
        // Stays null for any page not listed below, for example page 2 here, which turns the final
        // call into a no-op.
        String eventName = null;
        if (page == 1) {
            eventName = "ztm_hunyinganqing_result";
        } else if (page == 4) {
            eventName = "ztm_caiyunzhuangkuang_result";
        } else if (page == 5) {
            eventName = "ztm_jiankanghzuyi_result";
        } else if (page == 9) {
            eventName = "ztm_shiyefazhan_result";
        } else if (page == 12) {
            eventName = "ztm_dashizengyan_result";
        }
        triggerEvent2(eventName);
    }

    public static void triggerDibuEvent(int page) {
        // Covers a different set of page indexes from triggerResultEvent, so a given page matches
        // in at most one of the two methods.
        String eventName = null;
        if (page == 0) {
            eventName = "ztm_zishenzhuangkuang_dibu";
        } else if (page == 2) {
            eventName = "ztm_fumuguanxi_dibu";
        } else if (page == 3) {
            eventName = "ztm_xiongdiguanxi_dibu";
        } else if (page == 6) {
            eventName = "ztm_jingshendexing_dibu";
        } else if (page == 7) {
            eventName = "ztm_zinvzhuangkuang_dibu";
        } else if (page == 8) {
            eventName = "ztm_tianzhaijiajing_order";
        } else if (page == 10) {
            eventName = "ztm_renjiguanxi_dibu";
        } else if (page == 11) {
            eventName = "ztm_qianyifazhan_dibu";
        }
        triggerEvent2(eventName);
    }

    public static void triggerEvent2(String eventName) {
        // The null check lets both mapping methods pass unmatched pages through without guarding
        // them themselves.
        if (eventName != null) {
            FirebaseInAppMessaging.getInstance().triggerEvent(eventName);
            DebugConfig.log("muzhi", "triggerEvent  " + eventName);
        }
    }
}
