package com.velviria.almanac.base.pay;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.talvavan.pay.model.PayOrderModel;
import com.velviria.almanac.base.AlmanacApplication;

import oms.mmc.pay.MMCPayController;

/**
 * Pay module callback that the payment manager creates for each registered class. A paid order is
 * announced to the screens with the app's pay broadcast ("PAY_SUCCESS_BROADCAST", the order as
 * JSON in "Data"; see BroadcastManager.registerPayBroadcast).
 */
public abstract class BasePayCallback implements MMCPayController.PayCallback {
    public static final String ACTION_PAY_SUCCESS = "PAY_SUCCESS_BROADCAST";

    public Context getContext() {
        return AlmanacApplication.getAppContext();
    }

    public abstract void onFailOrder(String appId, String userId, String orderId, MMCPayController.ServiceContent content);

    @Override
    public void onFailureOrder(String orderId, String productId, String serverId, MMCPayController.ServiceContent serviceContent) {
        onFailOrder(orderId, productId, serverId, serviceContent);
    }

    protected void handleSuccess(String orderId) {
        PayOrderModel order = new PayOrderModel();
        order.setOrderId(orderId);
        Intent intent = new Intent(ACTION_PAY_SUCCESS);
        intent.putExtra("Data", new Gson().toJson(order));
        intent.setPackage(getContext().getPackageName());
        getContext().sendBroadcast(intent);
    }

    /** A cancelled order leaves everything as it was. */
    protected void handleCancel() {
    }
}
