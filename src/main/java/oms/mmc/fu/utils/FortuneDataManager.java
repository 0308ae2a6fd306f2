package oms.mmc.fu.utils;

import android.content.Context;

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

    public void release(Context context) {
        provider = null;
    }
}
