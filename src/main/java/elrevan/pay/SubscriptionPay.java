/*
 * Turns active, auto-renewing billing subscriptions into monthly service records for the current
 * contact. queryPurchases fetches purchases, rebuilds orderIds from those in purchased state and
 * hands every purchase to handlePurchase. handlePurchase keeps only auto-renewing purchases whose
 * developer payload is in orderIds, then waits for the server clock from fetchServerTime. With
 * that time, buildGmOrderId derives a renewal order id and countMonths decides how many months to
 * add. sendServices then builds the month labels and submits a service order through the host
 * activity, unless the stored contact already holds every one of those months.
 */
package elrevan.pay;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import billing.BillingManager;
import billing.PurchasesUpdateListener;

import com.android.billingclient.api.Purchase;
import com.talvavan.elrevan.lib.system.bean.ElrevanContactDecorator;
import com.talvavan.elrevan.lib.system.repository.network.ElrevanApiClient;

import app.contact.ContactCache;
import app.contact.db.ElrevanContactManager;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import lifecycle.LifecycleBinder;

import app.lunar.LunarFormatter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import observer.BaseObserver;

import oms.mmc.fortunetelling.independent.ziwei.bean.Contacts;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiweiContact;
import calendar.CalendarUtils;
import com.velviria.alg.lunar.Lunar;
import com.velviria.alg.lunar.LunarCalculator;
import oms.mmc.pay.MMCPayController;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.schedulers.Schedulers;

import service.ServiceContentBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SubscriptionPay {
    /**
     * Host activity; its lifecycle ends the server-time request in fetchServerTime.
     */
    Activity activity;
    /**
     * Receives the finished service order through submitServiceOrder, sent together with its
     * static productId.
     */
    BellaLioBaseActivity callback;
    /**
     * Maps productId, the first of getProducts(), to the same value handlePurchase uses as
     * purchaseToken. Rebuilt by queryPurchases.
     */
    private Map<String, String> orderIds = new HashMap();

    /**
     * Gets the server time in milliseconds, on the main thread, and only when the response parses.
     */
    interface Callback {
        void onServerTime(long serverTime);
    }

    public SubscriptionPay(Activity activity, BellaLioBaseActivity bellaLioBaseActivity) {
        this.activity = activity;
        this.callback = bellaLioBaseActivity;
    }

    /**
     * Compares month codes as numbers and returns the smallest, so for 100112 and 100103 it
     * returns 100103. An empty list or a non-numeric entry throws, and leading zeros are lost in
     * the round trip.
     */
    private String getMinMonth(List<String> list) {
        ArrayList values = new ArrayList();
        for (String month : list) {
            values.add(Integer.valueOf(month));
        }
        return String.valueOf(((Integer) Collections.min(values)).intValue());
    }

    /**
     * The product sets the months per period: 1 for liuyuedingyue and the one-month product, 3 and
     * 6 for the longer ones, and 0 for anything else. A renewal id multiplies that value, while an
     * empty id gives it once at most.
     */
    private int countMonths(String orderId, String productId, List<String> serviceContent) {
        int months = productId.equals("liuyuedingyue") ? 1 : 0;
        if (productId.equals("liuyuedingyueonemonth")) {
            months = 1;
        }
        if (productId.equals("liuyuedingyuethreemonth")) {
            months = 3;
        }
        if (productId.equals("liuyuedingyuesixmonth")) {
            months = 6;
        }
        String logText = "Jordan months:" + serviceContent;
        int count = 0;
        // The number after ".." scales the grant as (N + 2) × months. "X..0" with the three-month
        // product gives (0 + 2) × 3 = 6. An id without a ".." part leaves the count at 0, and a
        // non-numeric suffix throws.
        if (!TextUtils.isEmpty(orderId)) {
            String[] split = orderId.split("\\.{2}");
            if (split.length > 1) {
                count = (Integer.parseInt(split[1]) + 2) * months;
            }
        } else {
            // With no order id, the current lunar month decides instead.
            Lunar lunar = LunarCalculator.toLunar(Calendar.getInstance());
            int lunarYear = lunar.getLunarYear();
            int lunarMonth = lunar.getLunarMonth();
            // A month value above 12 has 12 taken off, so 14 becomes 2.
            if (lunar.getLunarMonth() > 12) {
                lunarMonth -= 12;
            }
            // The lunar year is written straight into the pattern and followed by a two-digit
            // month, so month 3 gives the year then "03".
            String format = String.format(lunarYear + "%02d", Integer.valueOf(lunarMonth));
            // The product's months are granted only if this month's code is not already among the
            // saved months; otherwise the count stays 0.
            if (!serviceContent.contains(format)) {
                count = months;
            }
        }
        return count;
    }

    /**
     * Derives the id of the latest renewal from how many full periods of 30 days per month have
     * passed since purchase. Ids already holding ".." come back unchanged.
     */
    private String buildGmOrderId(Map.Entry<String, String> entry, String gmOrderId, long purchaseTime, long nowTime) {
        long periods;
        if (gmOrderId.contains("..")) {
            return gmOrderId;
        }
        String key = entry.getKey();
        int months = key.equals("liuyuedingyue") ? 1 : 0;
        if (key.equals("liuyuedingyueonemonth")) {
            months = 1;
        }
        if (key.equals("liuyuedingyuethreemonth")) {
            months = 3;
        }
        if (key.equals("liuyuedingyuesixmonth")) {
            months = 6;
        }
        // 30 days in milliseconds per month of the subscription
        long period = 2592000000L * months;
        long elapsed = nowTime - purchaseTime;
        // For the three-month product the period is 7,776,000,000 ms (90 days). After 100 days one
        // period has passed and the id gains "..0", and after 200 days two have passed and it
        // gains "..1". Under 90 days the id is unchanged.
        if (elapsed >= period) {
            periods = elapsed / period;
        } else {
            periods = 0L;
        }
        String logText = "Jordan nowTime:" + nowTime + ",payTime:" + purchaseTime + ",timeDifference:" + elapsed;
        if (periods > 0L) {
            return gmOrderId + ".." + (periods - 1L);
        }
        return gmOrderId;
    }

    /**
     * True only when the stored copy of the current contact already has a service for every
     * requested month, and an empty request also counts as covered. A missing contact, stored copy
     * or service list gives false, which lets the order go ahead.
     */
    private boolean hasAllServices(String[] months) {
        Contacts.ContactsBean contactsBean = ContactCache.Companion.getInstance().getContact();
        if (contactsBean == null) {
            return false;
        }
        Contacts.ContactsBean loadContacts = ElrevanContactManager.Companion.getInstance2().loadContact(contactsBean.getId());
        if (loadContacts == null) {
            return false;
        }
        if (loadContacts.getServices() == null) {
            return false;
        }
        ArrayList savedMonths = new ArrayList();
        for (Contacts.ContactsBean.ServicesBean servicesBean : loadContacts.getServices()) {
            if (servicesBean.getExtend_info() != null && !TextUtils.isEmpty(servicesBean.getExtend_info().getMonth())) {
                savedMonths.add(servicesBean.getExtend_info().getMonth());
            }
        }
        ArrayList requestedMonths = new ArrayList();
        for (String month : months) {
            requestedMonths.add(month);
        }
        return savedMonths.containsAll(requestedMonths);
    }

    /**
     * Returns the first entry in map order whose payload equals the given one. It returns null
     * when the map is empty, as it is before queryPurchases has filled it.
     */
    private Map.Entry<String, String> findOrderEntry(String purchaseToken) {
        Map<String, String> map = this.orderIds;
        if (map != null && map.size() != 0) {
            Iterator<Map.Entry<String, String>> iterator = this.orderIds.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String logText = "Jordan entry:" + entry.toString() + ";getValue:" + entry.getValue() + ";getKey:" + entry.getKey();
                if (entry.getValue().equals(purchaseToken)) {
                    return entry;
                }
            }
            return null;
        }
        return null;
    }

    private void sendServices(String purchaseToken, String gmOrderId, ZiweiContact contact, String productId, int quantity, List<String> serviceContent) {
        // The earliest granted month anchors the new ones. Its first four characters are read as
        // the lunar year and the next two as the month, so each code needs at least six digits.
        String minMonth = getMinMonth(serviceContent);
        String yearText = minMonth.substring(0, 4);
        String monthText = minMonth.substring(4, 6);
        // Day 19 of that lunar month is converted to a solar date and passed to
        // CalendarUtils.shiftMonth with 2. getMonthLabels then gives labels for quantity months
        // from that date's lunar form.
        Calendar startDate = CalendarUtils.shiftMonth(2, LunarCalculator.lundarToSolar(Integer.parseInt(yearText), Integer.parseInt(monthText), 19));
        String[] formatMonths = LunarFormatter.getMonthLabels(LunarCalculator.toLunar(startDate), quantity);
        ElrevanContactDecorator elrevanContactDecorator = new ElrevanContactDecorator(contact);
        ArrayList services = new ArrayList();
        // formatMonths must hold at least quantity labels. Each label becomes an elrevan_month
        // service that carries the whole payload and the gm order id.
        for (int i = 0; i < quantity; i++) {
            Contacts.ContactsBean.ServicesBean servicesBean = new Contacts.ContactsBean.ServicesBean();
            String month = formatMonths[i];
            servicesBean.setService("elrevan_month");
            Contacts.ContactsBean.ServicesBean.ExtendInfoBean extendInfoBean = new Contacts.ContactsBean.ServicesBean.ExtendInfoBean();
            extendInfoBean.setMonth(month);
            extendInfoBean.setDeveloperPayload(purchaseToken);
            extendInfoBean.setGmOrderId(gmOrderId);
            servicesBean.setExtend_info(extendInfoBean);
            services.add(servicesBean);
        }
        elrevanContactDecorator.setServices(services);
        MMCPayController.ServiceContent sc = new ServiceContentBuilder().build(elrevanContactDecorator);
        // The content is built before this check, and nothing is submitted when the stored contact
        // already has every new label.
        if (hasAllServices(formatMonths)) {
            return;
        }
        String logText = "Jordan sc:" + sc.getContent();
        this.callback.submitServiceOrder(purchaseToken, BellaLioBaseActivity.productId, productId, sc);
    }

    /**
     * The request is tagged with this instance so unregister can cancel it. It runs on the io
     * scheduler, delivers on the main thread and is bound to the activity's lifecycle event 8.
     */
    private void fetchServerTime(final Callback timeCallback) {
        ElrevanApiClient.getInstance().fetchServerTimestamp(this).subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
            }
        }).observeOn(AndroidSchedulers.mainThread()).compose(LifecycleBinder.from(this.activity).<String>untilEvent(8)).subscribe(new BaseObserver<String>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(String result) {
                String logText = "Jordan result:" + result;
                try {
                    // timestamp is read as an int of seconds and scaled to milliseconds in long
                    // arithmetic. A JSON error, or a request error (onError is empty), means the
                    // callback never runs and handlePurchase stops there.
                    long timestamp = new JSONObject(result).getInt("timestamp") * 1000L;
                    timeCallback.onServerTime(timestamp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Cancels every API request tagged with this instance, including the one from fetchServerTime.
     */
    public void unregister() {
        ElrevanApiClient.getInstance().cancelByTag(this);
    }

    /**
     * Uses the activity passed in for the billing query, not the field.
     */
    public void queryPurchases(Activity activity) {
        BillingManager.getInstance().queryPurchases(activity, new PurchasesUpdateListener() {
            @Override
            public void onPurchasesUpdated(List<Purchase> purchases) {
                // A null or empty result leaves orderIds as it was. Otherwise the map is rebuilt,
                // keyed by the first product id, so a later purchase of the same product replaces
                // an earlier one.
                if (purchases != null && purchases.size() > 0) {
                    SubscriptionPay.this.orderIds.clear();
                    for (Purchase purchase : purchases) {
                        if (purchase != null && purchase.getPurchaseState() == 1) {
                            SubscriptionPay.this.orderIds.put(purchase.getProducts().get(0), purchase.getDeveloperPayload());
                        }
                    }
                    // Every purchase is passed on, and handlePurchase drops those not
                    // auto-renewing, not in orderIds or not in purchased state.
                    for (Purchase purchase : purchases) {
                        SubscriptionPay.this.handlePurchase(purchase);
                    }
                }
            }
        });
    }

    /**
     * Relies on orderIds having been filled by queryPurchases; without that, findOrderEntry
     * returns null and nothing happens.
     */
    public void handlePurchase(final Purchase purchase) {
        String logText = "Jordan purchase:" + purchase.toString();
        if (!purchase.isAutoRenewing()) {
            return;
        }
        final String purchaseToken = purchase.getDeveloperPayload();
        final Map.Entry<String, String> findOrderEntry = findOrderEntry(purchaseToken);
        if (findOrderEntry == null) {
            return;
        }
        final long purchaseTime = purchase.getPurchaseTime();
        final String productId = purchase.getProducts().get(0);
        final int purchaseState = purchase.getPurchaseState();
        // The rest runs asynchronously, only after the server time arrives.
        fetchServerTime(new Callback() {
            @Override
            public void onServerTime(long nowTime) {
                String originalOrderId = purchase.getOrderId();
                String gmOrderId = SubscriptionPay.this.buildGmOrderId(findOrderEntry, originalOrderId, purchaseTime, nowTime);
                String orderLog = "Jordan gmOrderId:" + gmOrderId;
                // Only purchases in state 1 for the four subscription products go on.
                if (purchaseState == 1 && (productId.equals("liuyuedingyue") || productId.equals("liuyuedingyuethreemonth") || productId.equals("liuyuedingyuesixmonth") || productId.equals("liuyuedingyueonemonth"))) {
                    Contacts.ContactsBean contactsBean = ContactCache.Companion.getInstance().getContact();
                    if (contactsBean == null) {
                        return;
                    }
                    ZiweiContact loadContacts = ElrevanContactManager.Companion.getInstance2().loadContact(contactsBean.getId());
                    if (loadContacts == null) {
                        return;
                    }
                    if (loadContacts.getServices() == null) {
                        return;
                    }
                    // The payload is JSON, and its orderId field is matched against developer
                    // payloads saved on earlier services. An empty or unparseable payload leaves
                    // this empty, which no saved non-empty payload can equal, so no months match.
                    String payloadOrderId = "";
                    if (!TextUtils.isEmpty(purchaseToken)) {
                        try {
                            payloadOrderId = new JSONObject(purchaseToken).optString("orderId");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    ArrayList months = new ArrayList();
                    for (Contacts.ContactsBean.ServicesBean servicesBean : loadContacts.getServices()) {
                        if (servicesBean.getExtend_info() != null && !TextUtils.isEmpty(servicesBean.getExtend_info().getDeveloperPayload()) && payloadOrderId.equals(servicesBean.getExtend_info().getDeveloperPayload())) {
                            months.add(servicesBean.getExtend_info().getMonth());
                        }
                    }
                    // Only subscriptions that already have a granted month are extended, and a
                    // count of 0 means there is nothing new to add.
                    if (!months.isEmpty()) {
                        int count = SubscriptionPay.this.countMonths(gmOrderId, productId, months);
                        if (count == 0) {
                            return;
                        }
                        SubscriptionPay.this.sendServices(purchaseToken, gmOrderId, loadContacts, productId, count, months);
                    }
                }
            }
        });
    }
}
