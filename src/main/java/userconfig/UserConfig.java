/*
 * Holds the pay and user modules' settings in one process-wide instance, built from the first
 * context given to getInstance. Only the sign-in flag and user id are read from the "user_config"
 * preferences at construction and written back by saveLogin. Every other field lives in memory and
 * starts as false or null on each start. setLogin and setUserId change the in-memory values
 * without writing them, so those changes are gone after a restart unless saveLogin is called.
 */
package userconfig;

import android.content.Context;
import android.content.SharedPreferences;

import app.pay2.PaymentProcessor;

/**
 * The settings the pay and user modules read: the signed-in state, the app's ids and channel,
 * and the processor that runs their payments. The sign-in flag and user id are also kept across
 * starts (saveLogin).
 */
public class UserConfig {
    private static UserConfig instance;

    private final SharedPreferences prefs;
    private boolean testMode;
    private boolean login;
    private boolean hasUserInfo;
    private boolean enabled;
    private boolean vip;
    private String token;
    private String userId;
    private String userCenterId;
    private String appName;
    private String appId;
    private String productId;
    private String channel;
    private String packageName;
    private String deviceId;
    private String protocol;
    private PaymentProcessor payProcessor;

    private UserConfig(Context context) {
        // Taken from the application context, so an activity passed by the first caller is not
        // kept by the preferences lookup.
        prefs = context.getApplicationContext().getSharedPreferences("user_config", Context.MODE_PRIVATE);
        login = prefs.getBoolean("login", false);
        // A user id that was never saved reads as the empty string, not null.
        userId = prefs.getString("user_id", "");
    }

    /**
     * Being synchronized keeps two threads from building two instances; once the instance exists,
     * the context argument is ignored.
     */
    public static synchronized UserConfig getInstance(Context context) {
        if (instance == null) instance = new UserConfig(context);
        return instance;
    }

    public void saveLogin(Context context, boolean login, String userId) {
        this.login = login;
        this.userId = userId;
        // The fields change before the write, and apply writes in the background, so readers in
        // this process see the new state at once.
        prefs.edit().putBoolean("login", login).putString("user_id", userId).apply();
    }

    public void setTestMode(boolean testMode) { this.testMode = testMode; }
    public boolean isTestMode() { return testMode; }
    public void setLogin(boolean login) { this.login = login; }
    public boolean isLogin() { return login; }
    public void setHasUserInfo(boolean hasUserInfo) { this.hasUserInfo = hasUserInfo; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public void setVip(boolean vip) { this.vip = vip; }
    public boolean isVip() { return vip; }
    public void setToken(String token) { this.token = token; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getUserId() { return userId; }
    public void setUserCenterId(String userCenterId) { this.userCenterId = userCenterId; }
    public void setAppName(String appName) { this.appName = appName; }
    public void setAppId(String appId) { this.appId = appId; }
    public void setProductId(String productId) { this.productId = productId; }
    public void setChannel(String channel) { this.channel = channel; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public void setProtocol(String protocol) { this.protocol = protocol; }
    public void setPayProcessor(PaymentProcessor payProcessor) { this.payProcessor = payProcessor; }
    public PaymentProcessor getPayProcessor() { return payProcessor; }
}
