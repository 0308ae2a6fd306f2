/*
 * Holds the process-wide lamp module settings and the host-supplied LampCallback in a lazily
 * created singleton. MDMainActivity reads this state at runtime: isDialogEnabled decides its
 * second-tab title action, and getCallback routes URL opening back to the host. The openLamp
 * methods are the entry points that launch MDMainActivity with a lamp id. Some setters return this
 * for chaining and others return void, so a chain must end on a void one.
 */
package galmerio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talvavan.pay.model.PayParams;

import callback.ResponseCallback;

import http.HttpResponse;

import galmerio.model.ConsecrateData;

import pay.LampDetailApi;

import aspect.AspectRatioHelper;

public class GalmerioManager {

    public interface ShareHandle {
    }

    public interface PopupHandle {
    }

    public interface PayResultListener {
    }

    /**
     * Implemented by the host app. MDMainActivity checks getCallback() for null before calling
     * openUrl, so a missing callback makes those clicks do nothing.
     */
    public interface LampCallback {
        void openUrl(Context context, String url);

        void startPay(Activity context, PayParams params, PayResultListener listener);

        void openPage(Context context, String act);

        void onConsecrate(Context context, ConsecrateData consecrate);

        void onRefresh(Context context);
    }

    /**
     * Null until setCallback is called.
     */
    private LampCallback callback;
    private String sourceUrl;
    /**
     * Defaults in the fields below apply until the matching setter runs. setAppId, setUserId and
     * setGuideEnabled return void.
     */
    private String mode = "0";
    private boolean dialogEnabled = true;
    private boolean payEnabled = false;
    private boolean debug = false;
    private boolean autoDownload = true;

    private boolean guideEnabled = true;

    private boolean showBanner = true;

    private String appId;

    private String userId;

    private String payChannel = "4";


    private GalmerioManager() {

    }

    public String getAppId() {
        return appId;
    }

    public String getUserId() {
        return userId;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getPayChannel() {
        return payChannel;
    }

    /**
     * synchronized makes the null check and the creation atomic, so concurrent first callers all
     * receive the same instance.
     */
    public static synchronized GalmerioManager getInstance() {
        if (instance == null) {
            instance = new GalmerioManager();
        }
        return instance;
    }

    private static GalmerioManager instance;

    public LampCallback getCallback() {
        return callback;
    }

    public String getMode() {
        return mode;
    }

    /**
     * Both handle getters return null here, so callers in MDMainActivity discard the result.
     */
    public PopupHandle getPopupHandle() {
        return null;
    }

    public ShareHandle getShareHandle() {
        return null;
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the Application, start the
     * screen. MDMainActivity.onCreate reads the "data" extra as its lamp id.
     */
    public void openLamp(Context context, String lampId) {
        Intent intent = new Intent(context, MDMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("data",lampId);
        context.startActivity(intent);
    }

    /**
     * Same launch as openLamp, plus an int "tabPosition" extra.
     */
    public void openLampAtTab(Context context, String lampId, int tabPosition) {
        Intent intent = new Intent(context, MDMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("data", lampId);
        intent.putExtra("tabPosition", tabPosition);
        context.startActivity(intent);
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isAutoDownload() {
        return autoDownload;
    }

    public boolean isDialogEnabled() {
        return dialogEnabled;
    }

    public boolean isPayEnabled() {
        return payEnabled;
    }

    public boolean isGuideEnabled() {
        return guideEnabled;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Only true triggers AspectRatioHelper.init(). Passing false leaves any earlier initialization
     * in place.
     */
    public GalmerioManager enableTracing(boolean enable) {
        if (enable) {
            AspectRatioHelper.init();
        }
        return this;
    }

    public void setCallback(LampCallback callback) {
        this.callback = callback;
    }

    public GalmerioManager setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
        return this;
    }

    public GalmerioManager setDialogEnabled(boolean dialogEnabled) {
        this.dialogEnabled = dialogEnabled;
        return this;
    }

    public GalmerioManager setPayEnabled(boolean payEnabled) {
        this.payEnabled = payEnabled;
        return this;
    }

    /**
     * Returns void, unlike the neighbouring setters, so it cannot be chained.
     */
    public void setGuideEnabled(boolean guideEnabled) {
        this.guideEnabled = guideEnabled;
    }

    /**
     * The request is sent through LampDetailApi with the given context, and the response callback
     * does nothing with the result.
     */
    public void initPay(Context context) {
        LampDetailApi.request(context, new ResponseCallback<String>() {
            @Override
            public void onSuccess(HttpResponse<String> response) {

            }
        });
    }
}
