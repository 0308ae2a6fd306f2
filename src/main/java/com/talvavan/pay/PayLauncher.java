package com.talvavan.pay;

import android.app.Activity;
import android.content.Intent;

import com.talvavan.pay.bean.GmProductDetails;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import billing.PayCallback;

/**
 * Stand-in for the maker's pay SDK entry. No pay service is reached here; it keeps the settings
 * the app starts it with and reads the pay screen's result.
 */
public class PayLauncher {
    private static boolean debug;
    private static String appPackage;
    private static String payKey;
    private static PayEventCallback eventCallback;

    public static void init(boolean debug, String appPackage, String payKey, PayEventCallback callback) {
        PayLauncher.debug = debug;
        PayLauncher.appPackage = appPackage;
        PayLauncher.payKey = payKey;
        PayLauncher.eventCallback = callback;
    }

    /**
     * Reads the pay screen's result: RESULT_OK with "pay_status" 2 is a payment (its order in
     * "pay_order_data"), RESULT_CANCELED a cancel, anything else a failure.
     */
    public static void handleResult(int resultCode, Intent data, PayCallback callback) {
        handlePayResult(null, resultCode, data, callback, null);
    }

    public static void handlePayResult(Activity activity, int resultCode, Intent data, PayCallback callback,
                                       GmProductDetails productDetails) {
        if (callback == null) return;
        if (resultCode == Activity.RESULT_OK && data != null && data.getIntExtra("pay_status", 0) == 2) {
            callback.onSuccess(data.getStringExtra("pay_order_data"), null, productDetails);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else {
            callback.onFail("pay failed");
        }
    }

    /** The device's time zone as whole hours from UTC, as records store it. */
    public static int currentTimezone() {
        return TimeZone.getDefault().getRawOffset() / 3600000;
    }

    /** Beijing time (UTC+8), the zone the calendar's dates are reckoned in. */
    public static int defaultTimezone() {
        return 8;
    }

    /** A record's birthday text, "yyyyMMddHHmmss" (as the example record and the fate requests read it). */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(millis));
    }

    public static String birthdayFromMillis(long millis) {
        return formatDate(millis);
    }

    /** An order or list id made from the caller's seed (time plus a random part). */
    public static String generateOrderNo(long seed) {
        return String.valueOf(seed);
    }

    public static String generateId(long seed) {
        return generateOrderNo(seed);
    }

    public static String createId(long seed) {
        return generateOrderNo(seed);
    }

    /** Would open the pay SDK's screen for the order; no pay service is reached here, so nothing is paid. */
    public static void startPay(Activity activity, String orderId, String payType) {
    }
}
