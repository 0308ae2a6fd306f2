package pay;

import android.content.Context;

import com.lzy.okgo.callback.Callback;
import com.velviria.almanac.base.api.ApiClient;

import http.HttpRequestHub;
import user.UserManager;

/**
 * The lamp hall's requests (lamps on offer, lamp groups, the user's lamps, a lamp's detail, order
 * submit and check). All go to the app's API host (ApiClient.getBaseUrl()); each callback parses the
 * reply into its own type.
 */
public class LampDetailApi {
    private static final String PATH = "/galmerio/";

    private static String url(String name) {
        return ApiClient.getBaseUrl() + PATH + name;
    }

    /** The lamp hall's pay settings. */
    public static void request(Context context, Callback<String> callback) {
        HttpRequestHub.<String>get(url("pay_config")).execute(callback);
    }

    /** The lamps on offer. */
    public static void getLampList(Callback<String> callback) {
        HttpRequestHub.<String>get(url("lamps")).execute(callback);
    }

    /** The lamp groups on offer. */
    public static <T> void getGroupLampList(Callback<T> callback) {
        HttpRequestHub.<T>get(url("lamp_groups")).execute(callback);
    }

    /** The lamps the user has lit; the reply's "data" holds the list. */
    public static <T> void getMyLampList(String userId, Callback<T> callback) {
        HttpRequestHub.<T>get(url("my_lamps")).params("user_id", userId).execute(callback);
    }

    public static <T> void getMyLamps(String userId, Callback<T> callback) {
        getMyLampList(userId, callback);
    }

    public static <T> void getMyLamp(String userId, Callback<T> callback) {
        getMyLampList(userId, callback);
    }

    public static <T> void requestMyLamps(String userId, Callback<T> callback) {
        getMyLampList(userId, callback);
    }

    /** One lamp's detail; listId names the signed-in user's lit copy, when there is one. */
    public static <T> void getLampDetail(String lampId, String listId, Callback<T> callback) {
        fetchLampDetail(lampId, listId, UserManager.getInstance().getUserId(), callback);
    }

    public static <T> void requestLampDetail(String lampId, String listId, Callback<T> callback) {
        getLampDetail(lampId, listId, callback);
    }

    public static <T> void fetchLampDetail(String lampId, String listId, String userId, Callback<T> callback) {
        HttpRequestHub.<T>get(url("lamp_detail")).params("lamp_id", lampId).params("list_id", listId)
                .params("user_id", userId).execute(callback);
    }

    /** A lamp group's detail. */
    public static <T> void getLampDetail(String packId, Callback<T> callback) {
        HttpRequestHub.<T>get(url("group_detail")).params("pack_id", packId).execute(callback);
    }

    /** Lights the lamps of a paid group order. */
    public static <T> void submitOrder(String orderId, String ordersJson, Callback<T> callback) {
        HttpRequestHub.<T>post(url("submit_order")).params("order_id", orderId).params("lamps", ordersJson).execute(callback);
    }

    /** Checks a paid order of one lamp and lights it for validity days. */
    public static <T> void verifyOrder(String orderId, String lampId, String listId, String validity, boolean isFirstBuy, Callback<T> callback) {
        HttpRequestHub.<T>post(url("verify_order")).params("order_id", orderId).params("lamp_id", lampId)
                .params("list_id", listId).params("validity", validity).params("is_first_buy", isFirstBuy).execute(callback);
    }

    /** Saves the wish made on the signed-in user's lit lamp (list id): whom it blesses, their birthday (Unix seconds) and the wish. */
    public static <T> void submitWish(String listId, String bless, String birthday, String content, Callback<T> callback) {
        HttpRequestHub.<T>post(url("wish")).params("user_id", UserManager.getInstance().getUserId()).params("list_id", listId).params("wish_bless", bless)
                .params("wish_birthday", birthday).params("wish_content", content).execute(callback);
    }
}
