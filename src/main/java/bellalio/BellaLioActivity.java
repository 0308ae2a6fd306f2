/*
 * Restores auto-renewing subscription purchases when the screen is created and turns each one into
 * monthly service records on the current contact. handlePurchase filters by purchase state and
 * product id and collects months already stored under the same developer payload. calculateMonths
 * decides how many months to add, and submitMonthlyServices builds one service per month and
 * submits the order unless the contact already holds every month. destroy releases the pay
 * controller and the context registry, while activity results go to the controller and, when they
 * carry pay parameters, to PayResultHandler.
 */
package bellalio;

import billing.BillingManager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.talvavan.elrevan.lib.system.bean.ElrevanContactDecorator;

import app.contact.ContactCache;
import app.contact.db.ElrevanContactManager;

import io.PayResultHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import lifecycle.ContextRegistry;

import oms.mmc.fortunetelling.independent.ziwei.bean.Contacts;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiweiContact;
import calendar.CalendarUtils;
import com.velviria.alg.lunar.Lunar;
import com.velviria.alg.lunar.LunarCalculator;
import oms.mmc.pay.MMCPayController;

import app.lunar.LunarFormatter;

import elrevan.pay.BellaLioBaseActivity;

import service.ServiceContentBuilder;

public class BellaLioActivity extends BellaLioBaseActivity {
    /**
     * Created in create, so it is null before that and is null-checked wherever it is used.
     */
    MMCPayController payController;

    @Override
    public void create(Bundle savedInstanceState) {
        super.create(savedInstanceState);
        payController = new MMCPayController(getHostActivity(), this);
        restorePurchases();
    }

    @Override
    public void destroy() {
        if (payController != null) {
            payController.release();
        }
        ContextRegistry.with(getHostContext()).release(getHostContext());
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        if (payController != null) {
            payController.onActivityResult(requestCode, resultCode, data);
        }
        // Only intents that carry the pay parameters extra are passed to PayResultHandler.
        if (data != null && data.getParcelableExtra("com_velviria_pay_intent_params") != null) {
            PayResultHandler.handleResult(resultCode, data, this);
        }
    }

    private void restorePurchases() {
        // A null or empty purchase list is ignored.
        BillingManager.getInstance().queryPurchases(getHostActivity(), list -> {
            if (list != null && list.size() > 0) {
                for (Purchase purchase : list) {
                    handlePurchase(purchase);
                }
            }
        });
    }

    /**
     * Submits one "elrevan_month" service per month, starting from the earliest stored month, unless
     * the contact already holds all of those months.
     */
    private void submitMonthlyServices(String developerPayload, String gmOrderId, ZiweiContact contact, String reference, int months, List<String> monthList) {
        // Months are strings whose first four characters are the year and next two the month, e.g.
        // "202403" gives year 2024 and month 3.
        String earliest = findEarliestMonth(monthList);

        String yearStr = earliest.substring(0, 4);
        String monthStr = earliest.substring(4, 6);

        // Takes the lunar 19th of the earliest month, converts it to solar, shifts it with
        // CalendarUtils.shiftMonth(2, ...), converts back to lunar and asks for `months` labels.
        // carryMonths must have at least `months` entries for the loop below.
        String[] carryMonths = LunarFormatter.getMonthLabels(LunarCalculator.solarToLunar(CalendarUtils.shiftMonth(2,
                LunarCalculator.lundarToSolar(Integer.parseInt(yearStr), Integer.parseInt(monthStr), 19))), months);

        ElrevanContactDecorator contactDecorator = new ElrevanContactDecorator(contact);

        List<Contacts.ContactsBean.ServicesBean> services = new ArrayList<Contacts.ContactsBean.ServicesBean>();
        // Every bean carries the same developer payload and order id and differs only in its month
        // label.
        for (int i = 0; i < months; i++) {
            Contacts.ContactsBean.ServicesBean serviceBean = new Contacts.ContactsBean.ServicesBean();

            String monthStrCarry = carryMonths[i];

            serviceBean.setService("elrevan_month");
            Contacts.ContactsBean.ServicesBean.ExtendInfoBean extendInfoBean = new Contacts.ContactsBean.ServicesBean.ExtendInfoBean();

            extendInfoBean.setMonth(monthStrCarry);

            extendInfoBean.setDeveloperPayload(developerPayload);
            extendInfoBean.setGmOrderId(gmOrderId);

            serviceBean.setExtend_info(extendInfoBean);

            services.add(serviceBean);
        }
        contactDecorator.setServices(services);

        MMCPayController.ServiceContent sc = new ServiceContentBuilder().build(contactDecorator);

        // If every label is already stored on the contact, nothing is submitted.
        if(alreadyPurchased(carryMonths)) return;

        new StringBuilder().append("Alden sc:").append(sc.getContent());

        // The order is submitted under BellaLioBaseActivity.productId, not under the purchase's
        // own product id.
        submitServiceOrder(developerPayload, BellaLioBaseActivity.productId, reference, sc);
    }

    private String findEarliestMonth(List<String> months) {
        // Integer.valueOf throws on a non-numeric entry, and Collections.min throws on an empty
        // list. handlePurchase returns before calling this with an empty list.
        List<Integer> filterMonth = new ArrayList<Integer>();
        for (String m : months){
            filterMonth.add(Integer.valueOf(m));
        }

        return String.valueOf(Collections.min(filterMonth));
    }

    private int calculateMonths(String gmOrderId, String reference, List<String> month) {

        int result;
        int months = 0;
        // Months per product: the two one-month ids give 1, three-month gives 3, six-month gives
        // 6, and any other id gives 0.
        boolean vipSku = reference.equals("liuyuedingyue");
        if (vipSku || reference.equals("liuyuedingyueonemonth")) {
            months = 1;
        } else if (reference.equals("liuyuedingyuethreemonth")) {
            months = 3;
        } else if (reference.equals("liuyuedingyuesixmonth")) {
            months = 6;
        }

        new StringBuilder().append("Alden months:").append(month);

        if (!TextUtils.isEmpty(gmOrderId)) {
            // Splits on two literal dots: "GPA.1234..2" gives ["GPA.1234", "2"], so a three-month
            // product yields (2 + 2) * 3 = 12. Without a second segment the result is 0.
            String[] gmSplit = gmOrderId.split("\\.{2}");
            if (gmSplit.length > 1) {
                result = (Integer.parseInt(gmSplit[1]) + 2) * months;
            } else {
                result = 0;
            }
        } else {
            // With no order id, the current lunar month is checked: year 2024, month 5 formats as
            // "202405". A match in the stored months gives 0, otherwise the product's month count.
            Lunar lunar = LunarCalculator.solarToLunar(Calendar.getInstance());
            int year = lunar.getLunarYear();
            int month1 = lunar.getLunarMonth();
            int month2 = lunar.getLunarMonth();
            // Lunar month values above 12 are reduced by 12 before formatting.
            if (month1 > 12) {
                month2 -= 12;
            }

            if (month.contains(String.format(year + "%02d", month2))){
                result = 0;
            }else {
                result = months;
            }
        }

        return result;
    }

    /**
     * Returns true only if every label in months appears in the month field of any service on the
     * cached contact. It returns false when there is no cached contact, no stored contact or no
     * services.
     */
    private boolean alreadyPurchased(String[] months){
        Contacts.ContactsBean cc = ContactCache.Companion.getInstance().getContact();
        if(cc == null) return false;

        Contacts.ContactsBean contact = ElrevanContactManager.Companion.getInstance().loadContact(cc.getId());
        if(contact == null) return false;
        if(contact.getServices() == null) return false;

        List<String> monthList = new ArrayList<String>();
        for(Contacts.ContactsBean.ServicesBean bean : contact.getServices()){
            if(bean.getExtend_info() != null && !TextUtils.isEmpty(bean.getExtend_info().getMonth())) {
                monthList.add(bean.getExtend_info().getMonth());
            }
        }

        List<String> monthArray = new ArrayList<>();
        for(String s : months){
            monthArray.add(s);
        }

        if(monthList.containsAll(monthArray)){
            return true;
        }else{
            return false;
        }
    }

    public void handlePurchase(Purchase purchase) {
        // Only auto-renewing purchases are processed.
        if (!purchase.isAutoRenewing()) return;

        new StringBuilder().append("Alden purchase:").append(purchase.toString());

        String developerPayload = purchase.getDeveloperPayload();
        purchase.getPurchaseTime();

        // Only the first product id of the purchase is used.
        String reference = purchase.getProducts().get(0);
        int purchaseState = purchase.getPurchaseState();
        String gmOrderId = purchase.getOrderId();

        // Proceeds only for purchase state 0 and one of the four subscription product ids.
        if (purchaseState == 0 &&
            (reference.equals("liuyuedingyue") || reference.equals("liuyuedingyuethreemonth")
                || reference.equals("liuyuedingyuesixmonth") || reference.equals("liuyuedingyueonemonth"))) {
            // 获取当前联系人
            Contacts.ContactsBean cc = ContactCache.Companion.getInstance().getContact();
            if(cc == null) return;

            ZiweiContact contact = ElrevanContactManager.Companion.getInstance().loadContact(cc.getId());
            if(contact == null) return;
            if(contact.getServices() == null) return;

            // Collects months from services stored under this purchase's developer payload. If
            // none exist, the purchase is not restored.
            List<String> monthList = new ArrayList<>();
            for(Contacts.ContactsBean.ServicesBean bean : contact.getServices()){
                if(bean.getExtend_info() != null && !TextUtils.isEmpty(bean.getExtend_info().getDeveloperPayload())) {
                    if(developerPayload.equals(bean.getExtend_info().getDeveloperPayload())) {
                        monthList.add(bean.getExtend_info().getMonth());
                    }
                }
            }
            if(monthList.isEmpty()) return;

            int months = calculateMonths(gmOrderId, reference, monthList);
            // Zero means there are no months to add.
            if(months == 0) return;

            submitMonthlyServices(developerPayload, gmOrderId, contact, reference, months, monthList);
        }
    }
}
