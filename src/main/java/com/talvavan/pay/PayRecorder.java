package com.talvavan.pay;

import android.content.Context;
import android.util.Log;

import com.talvavan.pay.model.ServiceModel;

import java.util.List;

/**
 * Stand-in for the pay SDK's purchase record (the services an order bought, sent to the pay server
 * under the buyer's id and module). No pay server is reached here: the record goes to the log.
 */
public class PayRecorder {
    public static void record(Context context, List<ServiceModel> models, String orderId, String uid, String module) {
        Log.i("PayRecorder", module + " order " + orderId + " for " + uid + ": " + (models == null ? 0 : models.size())
                + " services, pay server not reached");
    }
}
