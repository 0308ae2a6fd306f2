/*
 * Shows the month-flow pay dialog for the cached contact: it highlights the contact's name, shows
 * the lunar date range for the one-, three- and six-month options, and turns a chosen option into
 * a pay request. The constructor reads the contact from ContactCache and runs initViews and then
 * initListeners only when a contact exists. The calendar field is the shared state: both init
 * methods convert it to a Lunar value, and setCalendar replaces it and reruns both. submitOrder
 * maps the month count to a product id and builds one month service per month into ServiceContent.
 * It passes that content to payCallback when one is set, then records analytics events.
 */
package com.talvavan.elrevan.lib.system.pay.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.talvavan.elrevan.lib.system.bean.ElrevanContactDecorator;
import analytics.EventTracker;
import com.talvavan.elrevan.lib.system.utils.InAppMessageTrigger;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.contact.db.ElrevanContactManager;
import app.contact.ContactCache;
import app.lunar.LunarFormatter;
import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.bean.Contacts;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiweiContact;
import oms.mmc.fortunetelling.independent.elrevan.util.UmengDataHelper;
import com.velviria.alg.lunar.Lunar;
import com.velviria.alg.lunar.LunarCalculator;
import oms.mmc.pay.MMCPayController;
import elrevan.pay.ContactPayManager;
import elrevan.pay.BellaLioBaseActivity;
import service.ServiceContentBuilder;
import app.tracking.TrackingKeys;

public class LiuyuePayDialog2 extends LiuyuePayDialog {

    /**
     * Read once in the constructor and wrapped by submitOrder for every order.
     */
    private ZiweiContact contact;
    private Context appContext;
    /**
     * Optional; while it is null, submitOrder still builds the content and sends its events but
     * starts no payment.
     */
    private ContactPayManager payCallback;
    private BellaLioBaseActivity dialogListener;
    /**
     * Defaults to the current time until setCalendar supplies another date.
     */
    private Calendar calendar =  Calendar.getInstance();

    public LiuyuePayDialog2(Context context) {
        super(context);
        appContext = context;
        contact = ContactCache.Companion.getInstance().getContact();
        if (contact == null) {
            return;
        }
        initViews();
        initListeners();
    }

    private void initViews() {
        String message = getContext().getString(R.string.elrevan_plug_pay_liuyue_dialog_message, contact.getName());

        Calendar target = calendar ;
        Lunar lunar = LunarCalculator.solarToLunar(target);
        // The name span starts one character after this marker. For example, with the marker at
        // index 4 and a two-character name, the span covers indices 5 to 7. If the marker is
        // missing, indexOf gives -1 and the span starts at 0.
        int start = message.indexOf(getContext().getString(R.string.elrevan_plug_pay_dialog_search_char));

        SpannableString spannableString = new SpannableString(message);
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
        // Each tip wraps the lunar range from LunarFormatter in full-width brackets.
        setOneMonthTip("（" + OneTime + "）");
        setThreeMonthTip("（" + ThreeTime + "）");
        setSixMonthTip("（" + SixTime + "）");
    }

    private void initListeners() {
        // Android runs the dismiss listener after a cancel as well, so the page-end call and the
        // back event below also come from onDismiss.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                EventTracker.trackEvent(getContext(), "lyys_payreturn", "流月运势_取消订单");
                InAppMessageTrigger.triggerEvent2("lyys_payreturn");
                MobclickAgent.onPageEnd(TrackingKeys.MONTHFLOW_PAY_DURATION);
                UmengDataHelper.Companion.getInstance().onEvent(appContext,TrackingKeys.MONTHFLOW_PAY_BACK,TrackingKeys.LABEL_MONTHFLOW_PAY_BACK);
            }
        });
        // Computed once here and captured by the pay listener, so a new calendar only reaches
        // orders because setCalendar reruns this method.
        final Lunar lunar = LunarCalculator.solarToLunar(calendar);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MobclickAgent.onPageEnd(TrackingKeys.MONTHFLOW_PAY_DURATION);
                UmengDataHelper.Companion.getInstance().onEvent(appContext,TrackingKeys.MONTHFLOW_PAY_BACK,TrackingKeys.LABEL_MONTHFLOW_PAY_BACK);
            }
        });

        // Starts the MONTHFLOW_PAY_DURATION page timer that the cancel and dismiss listeners end.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                MobclickAgent.onPageStart(TrackingKeys.MONTHFLOW_PAY_DURATION);
            }
        });
        setListener(new LiuyuePayDialog.PayListener() {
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

    /**
     * Only counts 1, 3 and 6 have a product id; any other count returns before any content or
     * event.
     */
    private void submitOrder(Lunar lunar, int count) {
        String productId = null;
        switch (count) {
            case 1:
                productId = "liuyuedingyueonemonth";
                break;
            case 3:
                productId = "liuyuedingyuethreemonth";
                break;
            case 6:
                productId = "liuyuedingyuesixmonth";
                break;
        }
        if (TextUtils.isEmpty(productId)) {
            return;
        }

        // The loop reads months[i] for every i below count, so the label array must have at least
        // count entries.
        String[] months = LunarFormatter.getMonthLabels(lunar, count);

        ElrevanContactDecorator decorator = new ElrevanContactDecorator(contact);

        List<Contacts.ContactsBean.ServicesBean> servicesBeans = new ArrayList<>();
        // For count 3, this adds three "elrevan_month" services carrying months[0], months[1] and
        // months[2].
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

        MMCPayController.ServiceContent content = new ServiceContentBuilder().build(decorator);

        String debugText = "Morgan sc:" + content.getContent();

        if (payCallback != null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.getContext());
            // The default contact from the default shared preferences is passed along with the
            // count, Lunar, product id and content.
            ContactWrapper wrapper = ElrevanContactManager.Companion.getInstance().findDefaultContact(sp);
            payCallback.payForMonths(count, lunar, wrapper, productId, content);
        }

        // These order events are sent whether or not payCallback was set.
        EventTracker.trackEvent(getContext(), "lyys_order", "流月运势_");
        UmengDataHelper.Companion.getInstance().onEvent(appContext,TrackingKeys.MONTHFLOW_PAY_PAY,TrackingKeys.LABEL_MONTHFLOW_PAY_PAY);
    }

    /**
     * Rerunning initListeners replaces the pay listener so it captures the Lunar for the new
     * calendar.
     */
    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
        // 更新UI
        initViews();
        initListeners();
    }

    public void setPayCallback(ContactPayManager payCallback) {
        this.payCallback = payCallback;
    }

    public void setDialogListener(BellaLioBaseActivity dialogListener) {
        this.dialogListener = dialogListener;
    }
}
