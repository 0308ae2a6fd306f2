/*
 * Shows a month-flow price dialog on MonthPayDialog: the cached contact's highlighted name, the
 * lunar range for each of the one-, three- and six-month options, and a price per option. Prices
 * start at 30, 70 and 138, and loadPrices overrides them from the "CN_prices_liuyue" config value
 * before the contact is read. The constructor runs initViews and initListeners only when a contact
 * is cached. setCalendar reruns both so that the dates and the Lunar captured for orders follow
 * the new calendar. Choosing an option calls submitOrder, which picks a detail key and builds
 * ServiceContent holding one month service per month.
 */
package com.talvavan.elrevan.lib.system.pay.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.talvavan.elrevan.lib.system.bean.ElrevanContactDecorator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.contact.ContactCache;
import app.lunar.LunarFormatter;
import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.bean.Contacts;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiweiContact;
import com.velviria.alg.lunar.Lunar;
import com.velviria.alg.lunar.LunarCalculator;
import oms.mmc.pay.MMCPayController;
import config.ConfigManager;
import elrevan.pay.BellaLioBaseActivity;
import service.ServiceContentBuilder;

/**
 * 流月运势分析订单对话框
 */

public class LiuyuePriceDialog extends MonthPayDialog {
    private ZiweiContact contact;

    /**
     * Detail keys for the one-, three- and six-month options; submitOrder treats a count without a
     * key as invalid.
     */
    private final String oneMonthKey = "liuyue_detail_one_month";
    private final String threeMonthKey = "liuyue_detail_three_month";
    private final String sixMonthKey = "liuyue_detail_six_month";

    private Calendar calendar = Calendar.getInstance();
    private BellaLioBaseActivity dialogListener;

    /**
     * Index 0, 1 and 2 hold the one-, three- and six-month prices. The array has three slots, so
     * the config string may supply at most three values.
     */
    private float[] prices = new float[]{30, 70, 138};

    public LiuyuePriceDialog(Context context) {
        super(context);
        // Runs before the contact check, so the prices are set even when no contact is cached.
        loadPrices();

        contact = ContactCache.Companion.getInstance().getContact();
        if (contact == null) {
            return;
        }

        initViews();
        initListeners();
    }

    private void initViews() {
        String message = getContext().getString(R.string.elrevan_plug_pay_liuyue_dialog_message, contact.getName());

        Calendar target = calendar;
        Lunar lunar = LunarCalculator.solarToLunar(target);
        int start = message.indexOf(getContext().getString(R.string.elrevan_plug_pay_dialog_search_char));

        SpannableString spannableString = new SpannableString(message);
        // If the marker is at index 4 and the name has two characters, characters 5 to 7 are
        // coloured. A missing marker gives -1, so the span starts at 0.
        spannableString.setSpan(new ForegroundColorSpan(0xFFFF8D00), start + 1, start + 1 + contact.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 展示时间
        String OneTime = LunarFormatter.formatChineseRange(lunar, 1);
        String ThreeTime = LunarFormatter.formatChineseRange(lunar, 3);
        String SixTime = LunarFormatter.formatChineseRange(lunar, 6);

        // 尝试获取商品名
        String shopName = getContext().getString(R.string.elrevan_plug_app_name) + getContext().getString(R.string.elrevan_plug_pay_liuyue_dialog_shop_name);
        String shopConentHead = getContext().getString(R.string.elrevan_plug_pay_liuyue_dialog_shop_content_head);
        setCanceledOnTouchOutside(true);
        setPersonInfo(spannableString);
        setOneMonthDate("（" + OneTime + "）");
        setThreeMonthDate("（" + ThreeTime + "）");
        setSixMonthDate("（" + SixTime + "）");

        // Float concatenation keeps the decimal, so the default price shows as "￥30.0".
        setOneMonthPrice("￥" + prices[0]);
        setThreeMonthPrice("￥" + prices[1]);
        setSixMonthPrice("￥" + prices[2]);
    }

    private void initListeners() {
        // Captured by the listener below; only a rerun through setCalendar updates it.
        final Lunar lunar = LunarCalculator.solarToLunar(calendar);

        setListener(new MonthPayDialog.MonthPayListener() {
            @Override
            public void payThreeMonth() {
                submitOrder(lunar, 3);
            }

            @Override
            public void paySixMonth() {
                submitOrder(lunar, 6);
            }

            @Override
            public void payOneMonth() {
                submitOrder(lunar, 1);
            }
        });
    }

    private void loadPrices() {
        // With no config value, the null default leaves the built-in prices.
        String price = ConfigManager.getInstance().getString(getContext(), "CN_prices_liuyue", null);
        if (!TextUtils.isEmpty(price)) {
            // Splits on an ASCII or full-width comma. For example, "28，68,128" sets the prices to
            // 28, 68 and 128. With fewer values, the later defaults stay. A non-numeric part makes
            // Float.parseFloat throw NumberFormatException.
            String[] tmp = price.split("[,，]");
            for (int i = 0; i < tmp.length; i++) {
                prices[i] = Float.parseFloat(tmp[i]);
            }
        }
    }

    /**
     * count 1, 3 or 6 selects the product key. Any other count returns before content is built.
     * One elrevan_month service is added per month that getMonths returns.
     */
    private void submitOrder(Lunar lunar, int count) {
        String key = null;
        switch (count) {
            case 1:
                key = oneMonthKey;
                break;
            case 3:
                key = threeMonthKey;
                break;
            case 6:
                key = sixMonthKey;
                break;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // The loop below reads months[i] for i from 0 to count - 1, so this array must have at
        // least count labels.
        String[] months = LunarFormatter.getMonthLabels(lunar, count);

        ElrevanContactDecorator decorator = new ElrevanContactDecorator(contact);

        List<Contacts.ContactsBean.ServicesBean> servicesBeans = new ArrayList<>();
        // For count 6, this creates six "elrevan_month" services, one for each of the labels
        // months[0] to months[5].
        for (int i = 0; i < count; i++) {
            Contacts.ContactsBean.ServicesBean bean = new Contacts.ContactsBean.ServicesBean();
            String date = months[i];
            bean.setService("elrevan_month");
            Contacts.ContactsBean.ServicesBean.ExtendInfoBean extend_info = new Contacts.ContactsBean.ServicesBean.ExtendInfoBean();
            extend_info.setMonth(date);
            bean.setExtend_info(extend_info);
            servicesBeans.add(bean);
        }
        decorator.setServices(servicesBeans);

        // The decorator carries the contact together with the month services just set.
        MMCPayController.ServiceContent content = new ServiceContentBuilder().build(decorator);

        String debugText = "Morgan sc:" + content.getContent();
    }

    /**
     * Rebuilds the date tips, the prices and the pay listener from the new calendar.
     */
    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
        // 更新UI
        initViews();
        initListeners();
    }

    public void setDialogListener(BellaLioBaseActivity dialogListener) {
        this.dialogListener = dialogListener;
    }
}
