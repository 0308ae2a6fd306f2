package mmc.fortunetelling.pray.qifutai.http;

import com.lzy.okgo.callback.Callback;
import com.velviria.almanac.base.api.ApiClient;
import com.velviria.almanac.base.bean.qifu.GongFengBean;
import com.velviria.almanac.utils.Utils;

import http.HttpRequestHub;
import httpclient.HttpCallback;
import httpclient.HttpClient;

import com.velviria.base.http.HttpRequest;

/**
 * The pray server's qifutai calls (gods, wishes, offerings, scores). The server is reached at the
 * app's API setting (ApiClient), under /pray/.
 */
public class WishHttpClient {
    private static final WishHttpClient INSTANCE = new WishHttpClient();

    public static WishHttpClient getInstance() {
        return INSTANCE;
    }

    /** The channel the pray server is told about. */
    public static String getChannel() {
        return Utils.getChannel();
    }

    static String url(String path) {
        return ApiClient.getBaseUrl() + "/pray/" + path;
    }

    /** The user's enshrined gods, each with the lamp and treasure it holds. */
    public void fetchGongFeng(String userId, Callback<GongFengBean> callback) {
        HttpRequestHub.<GongFengBean>post(url("gongfeng/list"))
                .params("user_id", userId)
                .execute(callback);
    }

    /** Places a bought lamp or treasure on one of the user's gods; the reply is the updated list. */
    public void createGongFeng(String userId, int godId, long userGodId, String listId, String rType, String rId,
                               String rName, String rImage, long endTime, Callback<GongFengBean> callback) {
        HttpRequestHub.<GongFengBean>post(url("gongfeng/create"))
                .params("user_id", userId)
                .params("god_id", godId)
                .params("user_god_id", userGodId)
                .params("list_id", listId)
                .params("r_type", rType)
                .params("r_id", rId)
                .params("r_name", rName)
                .params("r_image", rImage)
                .params("end_time", endTime)
                .execute(callback);
    }

    private static void enqueue(String path, String tag, HttpCallback<String> callback, Object... params) {
        HttpRequest.Builder builder = new HttpRequest.Builder(url(path));
        builder.setMethod(HttpRequest.POST);
        for (int i = 0; i + 1 < params.length; i += 2) builder.addParam((String) params[i], params[i + 1]);
        builder.addParam("mmc_channel", getChannel());
        HttpClient.getInstance(Utils.getContext()).enqueue(builder.build(), callback, tag);
    }

    /** The user's gods with their offerings and hearts (the reply's content is the user god list). */
    public void requestPlusNet(String userId, HttpCallback<String> callback) {
        enqueue("user/gods", "PlusNet", callback, "user_id", userId);
    }

    /** Claims a reward (type "1": the login reward) for the signed-in user. */
    public void receiveReward(String token, String type, HttpCallback<String> callback) {
        enqueue("reward/receive", "ReceiveReward", callback, "token", token, "type", type);
    }

    /** The gods of the qifutai (the reply's content data is the god list). */
    public void fetchGods(HttpCallback<String> callback) {
        enqueue("god/list", "GodList", callback);
    }

    /** The offerings of the qifutai (the reply's content data is the offering list). */
    public void fetchGongPings(HttpCallback<String> callback) {
        enqueue("gongping/list", "GongPingList", callback);
    }

    /** The offerings the user holds (the reply's content data is the list of offerid and nums). */
    public void requestUserProps(String userId, HttpCallback<String> callback) {
        enqueue("user/gongping", "UserGongPing", callback, "user_id", userId);
    }

    /** Places one held offering (offerId) on one of the user's gods. */
    public void offerProp(String userId, long userGodId, int godId, int offerId, HttpCallback<String> callback) {
        enqueue("offer/create", "OfferProp", callback, "user_id", userId, "user_god_id", userGodId, "god_id", godId, "offer_id", offerId);
    }

    /** Exchanges score (福币) for one offering. */
    public void exchangeProp(String userId, int offerId, int score, HttpCallback<String> callback) {
        enqueue("gongping/exchange", "ExchangeProp", callback, "user_id", userId, "offer_id", offerId, "score", score);
    }

    /** Takes one offering for this god (a god's free offering). */
    public void buyPropForGod(String userId, int offerId, String godId, String userGodId, HttpCallback<String> callback) {
        enqueue("gongping/god", "PropForGod", callback, "user_id", userId, "offer_id", offerId, "god_id", godId, "user_god_id", userGodId);
    }

    /** Sends one of the user's gods off (送神). */
    public void removeGod(String userId, long userGodId, int godId, HttpCallback<String> callback) {
        enqueue("god/remove", "RemoveGod", callback, "user_id", userId, "user_god_id", userGodId, "god_id", godId);
    }

    /** Saves the thanks (还愿) of a fulfilled wish: its content for the wish (wishId) made to the god. */
    public void saveWishContent(String godId, String userGodId, int wishId, String content, HttpCallback<String> callback) {
        enqueue("wish/huanyuan", "SaveWishContent", callback, "god_id", godId, "user_god_id", userGodId, "wish_id", wishId, "content", content);
    }
}
