/*
 * Builds the pay dialog for yearly fortune reports, from the item list through to the purchase
 * request. The constructor reads the current year and the app's paid flag, loads the cached
 * contact, then sets up the message, the items and the listeners in that order. refreshItems
 * chooses the year items for selectedYear, and a bundle item for unpaid users, pricing them from
 * the price arrays and marking them unlocked through UnlockManager. On confirm, the chosen years
 * become a page key and year services, are wrapped into a ServiceContent and are passed to the
 * ContactCallback; the static currentYear is rewritten by every new dialog.
 */
package com.talvavan.elrevan.lib.system.pay.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.talvavan.elrevan.lib.system.bean.ElrevanContactDecorator;
import analytics.EventTracker;
import com.talvavan.elrevan.lib.system.utils.InAppMessageTrigger;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import application.PaidAware;
import app.contact.ContactCache;
import app.contact.db.ElrevanContactManager;
import app.jalroro.JalroRoProvider;
import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.bean.Contacts;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiweiContact;
import oms.mmc.fortunetelling.independent.elrevan.util.UmengDataHelper;
import oms.mmc.pay.MMCPayController;
import service.ServiceContentBuilder;
import payment.ContactCallback;
import elrevan.pay.UnlockManager;
import elrevan.pay.BellaLioBaseActivity;
import app.tracking.TrackingKeys;

/**
 * 流年Dialog
 */
public class LiunianPayDialog extends MultiPayDialog {

    // 标示人群
    private boolean isPaid = true;
    /**
     * Set from the constructor's context by a cast, so the dialog must be built with an Activity;
     * it is also the context for the tracking events.
     */
    private Activity activity;
    /**
     * Taken from ContactCache; when it is null the constructor stops early and no content, items
     * or listeners are set.
     */
    private ZiweiContact contact;
    //回调
    private ContactCallback callback2;
    /**
     * Set to true only when exactly one item is confirmed.
     */
    private boolean payReturned;
    //当前年
    public static int currentYear;

    // 整包的价格（实际价格和原价）
    public static float[] packagePrices = new float[]{361f, 188f};

    /**
     * Page keys for unpaid users come from pageKeyForYears, and those for paid users come from
     * detailKeyForYears; futureYearPage is shared by both.
     */
    private final String endOfYearPage = "liunian_end_of_year";

    private final String thisYearPage = "liunian_this_year";

    private final String nextYearPage = "liunian_next_year";

    /**
     * Two-year bundle keys for unpaid users: type0 is previous plus current year, and type1 is
     * current plus next year.
     */
    private final String packageType0Page = "liunian_package_type0";

    private final String packageType1Page = "liunian_package_type1";

    private final String futureYearPage = "liunian_future_year";

    private final String detail2018Page = "liunian_detail_2018";

    /**
     * Two-year keys for paid users, which detailKeyForYears matches on the same year pairs as
     * type0 and type1.
     */
    private final String packageType2Page = "liunian_package_type2";

    private final String packageType3Page = "liunian_package_type3";

    private final String packageType4Page = "liunian_package_type4";

    // 0：上一年与当年；1：下一年
    private int selectionMode = 1;

    /**
     * Runs before the constructor body, so it copies whatever currentYear the last dialog left (0
     * if none). The constructor then overwrites it with the fresh year.
     */
    private int selectedYear = currentYear;

    /**
     * Feeds both packageName and the year argument of buildPackageItem, so the bundle label does
     * not follow currentYear.
     */
    private int packageYear = 2021;

    private String packageName = "全盘命理分析+" + packageYear + "流年祥批";

    // 单年的价格
    private float[] singleYearPrices = new float[]{75f, 138f, 138f, 288f};

    // 单年的原价
    private float[] singleYearOriginalPrices = new float[]{68f, 124f, 124f};

    // 含套餐时显示的价格
    private float[] packageOverridePrices = new float[]{192f, 248f};

    /**
     * Previous-year item at index 0 prices (75, original 68). Its data is the year as an Integer,
     * which onItemsConfirmed reads back.
     */
    private PayItem buildPreviousYearItem(int year) {
        String name = getContext().getString(R.string.elrevan_plug_pay_liunian_shop, String.valueOf(year));
        // The unlocked flag is looked up per contact, keyed by the year as a string.
        PayItem item = new PayItem(name, singleYearPrices[0], singleYearOriginalPrices[0], UnlockManager.getInstance().isUnlocked(contact, String.valueOf(year)), year);
        // Prices are shown only to unpaid users. This applies to every item builder here.
        item.setPriceVisible(!isPaid);

        return item;
    }

    //这一年的流年分析
    private PayItem buildCurrentYearItem(int year) {
        String name = getContext().getString(R.string.elrevan_plug_pay_liunian_shop, String.valueOf(year));
        PayItem item = new PayItem(name, singleYearPrices[1], singleYearOriginalPrices[1], UnlockManager.getInstance().isUnlocked(contact, String.valueOf(year)), year);
        item.setPriceVisible(!isPaid);

        return item;
    }

    //下一年的流年分析
    private PayItem buildNextYearItem(int year) {
        String name = getContext().getString(R.string.elrevan_plug_pay_liunian_shop, String.valueOf(year));
        PayItem item = new PayItem(name, singleYearPrices[2], singleYearOriginalPrices[2], UnlockManager.getInstance().isUnlocked(contact, String.valueOf(year)), year);
        item.setPriceVisible(!isPaid);

        return item;
    }

    //含优惠
    private PayItem buildPackageItem(int year) {
        String name = getContext().getString(R.string.elrevan_plug_pay_liunian_package_shopName, String.valueOf(year));
        boolean yearUnlocked = UnlockManager.getInstance().isUnlocked(contact, String.valueOf(year));
        boolean baseUnlocked = UnlockManager.getInstance().hasUnlockedBase(contact);
        // Uses the bundle prices 361 and 188, and marks the item unlocked when either this year or
        // the base content is unlocked. Its data is a String key rather than a year.
        PayItem item = new PayItem(name, packagePrices[0], packagePrices[1],
                yearUnlocked || baseUnlocked,
                "package_mingpanall_jalroro");
        item.setPriceVisible(!isPaid);
        item.setUseDiscount(true);
        item.setPackageVisible(true);
        return item;
    }

    /**
     * Fallback item for any other year, priced at 288 using the constructor without an original
     * price. That is why singleYearOriginalPrices has only three entries.
     */
    private PayItem buildThirdPriceItem(int year) {
        String name = getContext().getString(R.string.elrevan_plug_pay_liunian_shop, String.valueOf(year));
        PayItem item = new PayItem(name, singleYearPrices[3], UnlockManager.getInstance().isUnlocked(contact, String.valueOf(year)), year);
        item.setPriceVisible(!isPaid);
        // Also sets the dialog-wide override price to 288, replacing any bundle override from an
        // earlier refresh.
        setOverridePrice(singleYearPrices[3]);

        return item;
    }

    public LiunianPayDialog(Context context) {
        super(context, R.style.dialog);

        // A non-Activity context throws ClassCastException here.
        activity = (Activity) context;

        Context app = getContext().getApplicationContext();
        // Rewrites the shared static year, so every open dialog sees this value.
        currentYear = JalroRoProvider.INSTANCE.getJalroRo(app);
        this.selectedYear = currentYear;

        // isPaid stays at its default true when the application is not PaidAware. In that case
        // prices stay hidden, but showPrice is left untouched.
        if (app instanceof PaidAware) {
            isPaid = ((PaidAware) app).isPaid();
            if (isPaid) {
                showPrice = false;
            }
        }

        contact = ContactCache.Companion.getInstance().getContact();
        if (contact == null) {
            return;
        }

        setupContent();
        refreshItems();
        setupListeners();
    }

    private void setupContent() {
        String content = getContext().getString(R.string.elrevan_plug_pay_liunian_dialog_message, contact.getName());
        SpannableString matcher = new SpannableString(content);
        // Colours the contact's name red from offset 10 onward, which requires the formatted
        // message to place the name at character 10. setSpan throws if 10 plus the name length
        // passes the end of the text.
        matcher.setSpan(new ForegroundColorSpan(Color.RED), 10, 10 + contact.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setMessage(matcher);
        setItemPayFormat(getContext().getResources().getString(R.string.elrevan_plug_pay_money_item));
        setConfirmText(getContext().getResources().getString(R.string.elrevan_plug_pay_button_multi_text));
        setStatusDrawables(ContextCompat.getDrawable(getContext(), R.drawable.elrevan_plug_pay_lock),
                ContextCompat.getDrawable(getContext(), R.drawable.elrevan_plug_pay_unlock));
    }

    /**
     * Rebuilds the title and item list from selectionMode and selectedYear. For example, with
     * currentYear 2024, selectionMode 1 and selectedYear 2024, it shows a 2025 item at 138
     * (original 124), plus the bundle at 361/188 for unpaid users, and sets the title year to 2025
     * and the override price to 248.
     */
    private void refreshItems() {
        String title = null;
        List<PayItem> list = new ArrayList<>();

        switch (selectionMode) {
            case 0:
                // Previous-plus-current mode. It lists currentYear-1 at index 0 prices and
                // currentYear at index 1 prices, then the bundle, with override price 192 for
                // unpaid users.
                if (selectedYear == currentYear || selectedYear == currentYear - 1) {
                    PayItem yearItem0 = buildPreviousYearItem(currentYear - 1);
                    if (!isPaid) {
                        // The previous-year item is preselected only when the current year is
                        // already unlocked for the contact.
                        if (UnlockManager.getInstance().isUnlocked(contact, String.valueOf(currentYear))) {
                            yearItem0.setSelected(true);
                        } else {
                            yearItem0.setSelected(false);
                        }
                    }

                    list.add(yearItem0);

                    PayItem yearItem1 = buildCurrentYearItem(currentYear);
                    if (!isPaid) {
                        yearItem1.setSelected(false);
                    }

                    list.add(yearItem1);

                    if (!isPaid) {
                        list.add(buildPackageItem(packageYear));
                    }

                    title = getContext().getString(R.string.elrevan_plug_pay_liunian_dialog_title, "" + (currentYear - 1) + "、" + currentYear);
                    if (!isPaid) {
                        setOverridePrice(packageOverridePrices[0]);
                    }
                } else {
                    // Any other year gets a single 288 item, and title stays null, so setTitle
                    // clears the title.
                    PayItem packageItem = buildThirdPriceItem(selectedYear);
                    list.add(packageItem);
                }

                break;

            case 1:
                if (selectedYear == currentYear || selectedYear == currentYear + 1) {

                    // The next-year item is preselected for unpaid users when the current year is
                    // unlocked.
                    PayItem yearItem1 = buildNextYearItem(currentYear + 1);
                    if (!isPaid) {
                        if (UnlockManager.getInstance().isUnlocked(contact, String.valueOf(currentYear))) {
                            yearItem1.setSelected(true);
                        } else {
                            yearItem1.setSelected(false);
                        }
                    }

                    list.add(yearItem1);

                    if (!isPaid) {
                        list.add(buildPackageItem(packageYear));
                    }

                    title = getContext().getString(R.string.elrevan_plug_pay_liunian_dialog_title, "" + (currentYear + 1));
                    if (!isPaid) {
                        setOverridePrice(packageOverridePrices[1]);
                    }

                } else if (selectedYear == currentYear - 1) {
                    // With selectedYear 2023 and currentYear 2024, this lists only a 2023 item at
                    // 75 (original 68), with no bundle and a null title.
                    PayItem yearItem0 = buildPreviousYearItem(currentYear - 1);
                    list.add(yearItem0);
                } else if (selectedYear == currentYear - 2) {

                    // Years two back and all others both end up with a single 288 item and a null
                    // title.
                    PayItem packageItem = buildThirdPriceItem(selectedYear);
                    list.add(packageItem);
                } else {
                    PayItem packageItem = buildThirdPriceItem(selectedYear);
                    list.add(packageItem);
                }


                break;
        }

        // Runs on every refresh, including those from setSelectedYear, so the title and items
        // always match the latest selectedYear.
        setTitle(title);
        setItems(list);
    }

    private void setupListeners() {

        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling logs a cancelled-order event, fires the in-app message trigger and
                // ends the duration page that onShow started.
                EventTracker.trackEvent(activity, "lnys_payreturn", "流年运势_取消订单");
                InAppMessageTrigger.triggerEvent2("lnys_payreturn");
                MobclickAgent.onPageEnd(TrackingKeys.YEARFLOW_PAY_DURATION);
                UmengDataHelper.Companion.getInstance().onEvent(activity, TrackingKeys.YEARFLOW_PAY_BACK, TrackingKeys.LABEL_L1);
            }
        });
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                MobclickAgent.onPageStart(TrackingKeys.YEARFLOW_PAY_DURATION);

            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                // Dismissal also ends the duration page, so cancel followed by dismiss calls
                // onPageEnd twice.
                MobclickAgent.onPageEnd(TrackingKeys.YEARFLOW_PAY_DURATION);

            }
        });
        itemToggleListener = new ItemToggleListener() {
            @Override
            public void onItemToggled(List<PayItem> selectedItems, PayItem toggledItem, int position) {

                // Logs only when an item is switched on. The label is J1 when the item title
                // begins with selectedYear's digits, and K1 otherwise.
                if (toggledItem.title.startsWith(String.valueOf(selectedYear)) && toggledItem.selected) {

                    EventTracker.trackEvent(activity, TrackingKeys.YEARFLOW_PAY_THIS_YEARFLOW_PAY, TrackingKeys.LABEL_J1);
                }

                if (!toggledItem.title.startsWith(String.valueOf(selectedYear)) && toggledItem.selected) {

                    EventTracker.trackEvent(activity, TrackingKeys.YEARFLOW_PAY_THIS_YEARFLOW_PAY, TrackingKeys.LABEL_K1);
                }
            }
        };

        setCallback(new MultiPayCallback() {
            @Override
            public void onItemsConfirmed(List<PayItem> selectedItems) {
                // Nothing is ordered when no item is selected.
                if (selectedItems.isEmpty()) {
                    return;
                }

                if (selectedItems.size() == 1) {
                    payReturned = true;
                }
                EventTracker.trackEvent(activity, "lnys_order", "流年运势_下单");
                String pageServiceKey = null;
                int[] packageYears = null;

                try {
                    packageYears = new int[selectedItems.size()];
                    for (int i = 0; i < selectedItems.size(); i++) {
                        // Item data must be an Integer year. The package item carries the String
                        // "package_mingpanall_jalroro", so choosing it throws ClassCastException
                        // here. The catch below then nulls both values.
                        packageYears[i] = (Integer) selectedItems.get(i).getData();
                    }

                    // Paid users get detail-page keys and unpaid users get purchase-page keys,
                    // both worked out from the same year array.
                    if (isPaid) {
                        pageServiceKey = detailKeyForYears(packageYears);
                    } else {
                        pageServiceKey = pageKeyForYears(packageYears);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    packageYears = null;
                    pageServiceKey = null;
                }

                // fail safe - 保证年份正常
                boolean isSafe = false;
                // Falls back to the current year when the cast failed or the first year is 0. The
                // fallback also adds the base services, so that path orders the current year plus
                // all BASE_KEYS.
                if (packageYears == null || packageYears[0] == 0) {
                    packageYears = new int[]{currentYear};
                    isSafe = true;
                }

                List<Contacts.ContactsBean.ServicesBean> services = new ArrayList<>();
                services.addAll(buildYearServices(packageYears));

                if (isSafe) {
                    services.addAll(buildDefaultServices());
                }

                // Wraps the field contact, not the local contact declared below, and replaces its
                // services with the list built above.
                ElrevanContactDecorator decorator = new ElrevanContactDecorator(contact);

                decorator.setServices(services);

                MMCPayController.ServiceContent sc = new ServiceContentBuilder().build(decorator);

                if (callback2 != null) {

                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                    // This local shadows the field and is the default contact read from shared
                    // preferences, which is what the callback receives.
                    ContactWrapper contact = ElrevanContactManager.Companion.getInstance2().findDefaultContact(sharedPreferences);
                    // The product name is the shop string formatted with Arrays.toString, so two
                    // years give text such as "[2024, 2025]".
                    callback2.payForYear(contact, activity, packageYears, pageServiceKey, sc, getContext().getString(R.string.elrevan_plug_liunian_title), getContext().getString(R.string.elrevan_plug_pay_liunian_shop, Arrays.toString(packageYears)), true);
                }

                // This pay event is logged even when no callback is set.
                UmengDataHelper.Companion.getInstance().onEvent(activity, TrackingKeys.YEARFLOW_PAY_PAY, TrackingKeys.LABEL_M1);
            }
        });
    }

    /**
     * Linear scan. It returns false for an empty array.
     */
    private boolean containsYear(int[] years, int year) {
        for (int i = 0; i < years.length; i++) {
            if (year == years[i]) {
                return true;
            }
        }

        return false;
    }

    /**
     * Two-year arrays map to packageType2 (current and previous) or packageType3 (current and
     * next), and any other pair gives an empty string. Every other length checks current,
     * previous, then next, in that order, so [2024] with current 2024 gives "liunian_detail_2019"
     * and [2027] gives futureYearPage.
     */
    private String detailKeyForYears(int[] years) {
        if (years.length == 2) {
            if (containsYear(years, currentYear) && containsYear(years, currentYear - 1)) {
                return packageType2Page;

            } else if (containsYear(years, currentYear) && containsYear(years, currentYear + 1)) {
                return packageType3Page;

            } else {
                return "";
            }
        } else {
            if (containsYear(years, currentYear)) {
                return "liunian_detail_2019";

            } else if (containsYear(years, currentYear - 1)) {
                return detail2018Page;

            } else if (containsYear(years, currentYear + 1)) {
                return "liunian_detail_2020";

            } else {
                return futureYearPage;
            }
        }

    }

    /**
     * Mirrors detailKeyForYears for unpaid users. For example, [2023, 2024] with current 2024
     * gives packageType0Page, and a single 2025 gives nextYearPage.
     */
    private String pageKeyForYears(int[] years) {
        if (years.length == 2) {
            if (containsYear(years, currentYear) && containsYear(years, currentYear - 1)) {
                return packageType0Page;

            } else if (containsYear(years, currentYear) && containsYear(years, currentYear + 1)) {
                return packageType1Page;

            } else {
                return "";
            }
        } else {
            if (containsYear(years, currentYear)) {
                return thisYearPage;

            } else if (containsYear(years, currentYear - 1)) {
                return endOfYearPage;

            } else if (containsYear(years, currentYear + 1)) {
                return nextYearPage;

            } else {
                return futureYearPage;
            }
        }

    }

    /**
     * Rebuilds the items straight away, so any selection the user made is replaced by the
     * builders' defaults.
     */
    public void setSelectedYear(@NonNull int year) {
        this.selectedYear = year;
        refreshItems();
    }

    public void setContactCallback(ContactCallback callback) {
        this.callback2 = callback;
    }

    public void setPayListener(BellaLioBaseActivity payListener) {
        this.payListener = payListener;
    }

    private BellaLioBaseActivity payListener;


    /**
     * One service per BASE_KEYS entry, each with only its key and no extend info.
     */
    public static Collection<? extends Contacts.ContactsBean.ServicesBean> buildDefaultServices() {
        List<Contacts.ContactsBean.ServicesBean> services = new ArrayList<>();
        for (String key : UnlockManager.BASE_KEYS) {
            Contacts.ContactsBean.ServicesBean bean = new Contacts.ContactsBean.ServicesBean();
            bean.setService(key);
            services.add(bean);
        }
        return services;
    }

    /**
     * Builds one "elrevan_year" service per entry, carrying the year as a string. Duplicate years
     * give duplicate services, and an empty array gives an empty list.
     */
    public static Collection<? extends Contacts.ContactsBean.ServicesBean> buildYearServices(int[] years) {
        // For example, [2024, 2025] gives two elrevan_year services whose extend info years are
        // "2024" and "2025".
        List<Contacts.ContactsBean.ServicesBean> services = new ArrayList<>();
        for (int y : years) {
            Contacts.ContactsBean.ServicesBean bean = new Contacts.ContactsBean.ServicesBean();
            bean.setService("elrevan_year");
            Contacts.ContactsBean.ServicesBean.ExtendInfoBean ef = new Contacts.ContactsBean.ServicesBean.ExtendInfoBean();
            ef.setYear(String.valueOf(y));
            bean.setExtend_info(ef);
            services.add(bean);
        }

        return services;
    }
}
