/*
 * Holds the fu module's settings for the whole process in one shared instance: the order settings
 * builder, the application, a listener, and the purchase callback that the charm page forwards pay
 * results to. Every field except config stays null until its setter runs.
 */
package oms.mmc.fu;

import android.app.Application;

import fuwidget.ClickListener;
import oms.mmc.fu.utils.PurchaseResultCallback;

/**
 * The talisman (fu) module's settings for this process, set once at start.
 */
public class FuConfig {
    private static final FuConfig INSTANCE = new FuConfig();

    /**
     * Starts as an empty builder, so getConfig returns a builder even before setConfig is called,
     * but all of that builder's values are null.
     */
    private FuConfigBuilder config = new FuConfigBuilder();
    private Application application;
    private ClickListener onShowListener;
    private PurchaseResultCallback purchaseCallback;

    public static FuConfig getInstance() {
        return INSTANCE;
    }

    public FuConfigBuilder getConfig() {
        return config;
    }

    public void setConfig(FuConfigBuilder config) {
        this.config = config;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public ClickListener getOnShowListener() {
        return onShowListener;
    }

    public void setOnShowListener(ClickListener onShowListener) {
        this.onShowListener = onShowListener;
    }

    public PurchaseResultCallback getPurchaseCallback() {
        return purchaseCallback;
    }

    public void setPurchaseCallback(PurchaseResultCallback purchaseCallback) {
        this.purchaseCallback = purchaseCallback;
    }
}
