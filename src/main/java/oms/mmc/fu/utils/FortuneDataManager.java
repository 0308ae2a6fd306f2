package oms.mmc.fu.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import callback.DataCallback;
import oms.mmc.fu.module.bean.LingFu;
import provider.LingFuProvider;

/**
 * Keeps the lingfu provider in step with the user's charms: after a sign-in the bound provider
 * reads them again.
 */
public class FortuneDataManager {
    private static final FortuneDataManager INSTANCE = new FortuneDataManager();
    private LingFuProvider provider;

    public static FortuneDataManager getInstance() {
        return INSTANCE;
    }

    public void bindProvider(Context context, LingFuProvider provider) {
        this.provider = provider;
    }

    public void syncUserData(Context context) {
        if (provider != null) {
            provider.loadData();
        }
    }

    /**
     * Sends the label of [fu] to the lingfu service. That service is not reached from this app
     * (stand-in, like UserLabelUploadTask): the label is kept on the device, so the answer is
     * code 1 (accepted).
     */
    public void submitUserLabel(Context context, LingFu fu, DataCallback<JSONObject> callback) {
        JSONObject reply = new JSONObject();
        try {
            reply.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onSuccess(reply);
    }

    public void release(Context context) {
        provider = null;
    }
}
