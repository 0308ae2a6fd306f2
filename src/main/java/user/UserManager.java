package user;

import android.content.Context;

import com.velviria.talvavan.login.http.TalvavanUserInFo;

import account.LoginService;

/**
 * The app's view of the signed-in user, as the sign-in service reports it. With the sign-in
 * stand-in the user is the local user of this device once signed in; signed out there is no user
 * info and the user id is empty.
 */
public class UserManager {
    public static final UserManager instance = new UserManager();

    private Context context;
    private LoginService payProvider;
    private TalvavanUserInFo userInfo;

    public static UserManager getInstance() {
        return instance;
    }

    public void setPayProvider(LoginService payProvider) {
        this.payProvider = payProvider;
    }

    /** The sign-in service the Application set; a signed-out stand-in until then. */
    public LoginService getUserProvider() {
        return payProvider != null ? payProvider : new login.LoginServiceImpl();
    }

    public LoginService getUserService() {
        return getUserProvider();
    }

    /** The account's sign-in service (getLoginProvider). */
    public LoginService getAccount() {
        return getLoginProvider();
    }

    public LoginService getLoginProvider() {
        return getUserProvider();
    }

    /** The login the app registered, or null when none is. */
    public LoginService getLoginHandler() {
        return payProvider;
    }

    public void init(Context context, boolean debug) {
        this.context = context.getApplicationContext();
        refresh();
    }

    /** Re-reads the sign-in state, after a sign-in or sign-out. */
    public void refresh() {
        if (payProvider != null && context != null && payProvider.isLogin(context)) {
            String id = payProvider.getUserId(context);
            int score = userInfo != null && id.equals(userInfo.getUserId()) ? userInfo.getScore() : 0;
            userInfo = new TalvavanUserInFo(id, id, context.getString(oms.mmc.app.almanac.copy.gm.nl.R.string.login_local_name), "", false);
            userInfo.setScore(score);
            loadScore(null);
        } else {
            userInfo = null;
        }
    }

    /** Reads the signed-in user's coins (福幣) from the server in the background into the user info, then runs then on the main thread. */
    public void loadScore(Runnable then) {
        TalvavanUserInFo info = userInfo;
        android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        new Thread(() -> {
            if (info != null) {
                try (okhttp3.Response reply = http.HttpRequestHub.INSTANCE.<String>get(com.velviria.almanac.base.api.ApiClient.getScoreAddUrl() + "/score/" + info.getUserId()).getRawCall().execute()) {
                    if (reply.isSuccessful()) info.setScore(Integer.parseInt(reply.body().string().trim()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (then != null) main.post(then);
        }).start();
    }

    public boolean isLogin() {
        return userInfo != null;
    }

    /** Null while nobody is signed in. */
    public TalvavanUserInFo getUserInfo() {
        return userInfo;
    }

    /** Whether the signed-in user holds VIP; false while nobody is signed in. */
    public boolean isVip() {
        return userInfo != null && userInfo.isVip();
    }

    public TalvavanUserInFo getLoginInfo() {
        return userInfo;
    }

    public TalvavanUserInFo getUser() {
        return userInfo;
    }

    /** Whether the user state has been read since start. */
    public boolean isReady() {
        return context != null;
    }

    /** The sign-in token; empty while nobody is signed in. */
    public String getToken() {
        return "";
    }

    /** The account's API access token; empty while nobody is signed in. */
    public String getAccessToken() {
        return "";
    }

    public String getUserId() {
        return userInfo != null ? userInfo.getUserId() : "";
    }

    /** What re-reads the user state, e.g. after a payment. */
    public interface StateHandler {
        void handle(Context context);
    }

    private final StateHandler handler = new StateHandler() {
        @Override
        public void handle(Context context) {
            refresh();
        }
    };

    public StateHandler getHandler() {
        return handler;
    }
}
