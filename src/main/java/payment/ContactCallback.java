package payment;

import android.app.Activity;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import oms.mmc.pay.MMCPayController;

/** Starts the payment of a ziwei product for a contact (the pay pop-ups hand their order here). */
public interface ContactCallback {
    void payForYear(ContactWrapper contact, Activity activity, int[] years, String productId,
                    MMCPayController.ServiceContent serviceContent, String fromKey, String productName, boolean isMonthPay);
}
