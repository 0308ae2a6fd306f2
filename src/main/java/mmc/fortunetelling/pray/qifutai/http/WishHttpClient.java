package mmc.fortunetelling.pray.qifutai.http;

import com.lzy.okgo.callback.Callback;
import com.velviria.almanac.base.api.ApiClient;
import com.velviria.almanac.base.bean.qifu.GongFengBean;
import com.velviria.almanac.utils.Utils;

import http.HttpRequestHub;
import httpclient.HttpCallback;
import httpclient.HttpClient;

import callback.DataCallback;
import http.HttpError;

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

    /** Saves the thanks (还愿) of the signed-in user's fulfilled wish: its content for the wish (wishId) made to the god. */
    public void saveWishContent(String godId, String userGodId, int wishId, String content, HttpCallback<String> callback) {
        enqueue("wish/huanyuan", "SaveWishContent", callback, "user_id", user.UserManager.getInstance().getUserId(), "god_id", godId, "user_god_id", userGodId, "wish_id", wishId, "content", content);
    }

    /** Enshrines the god (godId) for the user; the content and wish type of the first wish go with it ("" and "0": none). */
    public void submitContent(String userId, String godId, String content, String wishType, HttpCallback<String> callback) {
        enqueue("god/add", "SubmitContent", callback, "user_id", userId, "god_id", godId, "content", content, "type", wishType);
    }

    /** Makes a wish (named wishName) to one of the user's gods; the reply's content holds its wishid. */
    public void createWish(long userGodId, int godId, String content, String wishName, String userId, HttpCallback<String> callback) {
        enqueue("wish/create", "CreateWish", callback, "user_id", userId, "user_god_id", userGodId, "god_id", godId, "content", content, "name", wishName);
    }

    /** Makes the wish again, or edits it (wishId), with the new content; the reply's data holds the wishid. */
    public void reWish(String godId, String content, int wishId, long userGodId, String userId, HttpCallback<String> callback) {
        enqueue("wish/rewish", "ReWish", callback, "user_id", userId, "user_god_id", userGodId, "god_id", godId, "wish_id", wishId, "content", content);
    }

    /** One page (from row) of the progress log of the wish wishId; the reply's data holds the log and the next row (0: none). */
    public void processWish(String userId, int wishId, int row, HttpCallback<String> callback) {
        enqueue("wish/progress", "ProcessWish", callback, "user_id", userId, "wish_id", wishId, "row", row);
    }

    /** Deletes the wish wishId of the user god userGodId; the data callback hears the reply body or the error. */
    public void queryWish(long wishId, String userId, String userGodId, final DataCallback<String> callback) {
        enqueue("wish/delete", "DeleteWish", new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(HttpError error) {
                callback.onError(error);
            }
        }, "user_id", userId, "wish_id", wishId, "user_god_id", userGodId);
    }

    /** One page (1-based) of the wishes made to the user god: type 0 the open ones, 1 the fulfilled ones. */
    public void queryWishPage(String userId, long userGodId, int page, int type, HttpCallback<String> callback) {
        enqueue("wish/list", "WishPage", callback, "user_id", userId, "user_god_id", userGodId, "page", page, "type", type);
    }

    /** The wish wishId (the reply's data is the wish). */
    public void fetchWish(int wishId, HttpCallback<String> callback) {
        enqueue("wish/info", "WishInfo", callback, "wish_id", wishId);
    }

    /** What praying for the wish wishId came to (the reply's data: days, offerings, merit, thanks). */
    public void queryWishStatus(int wishId, String userId, HttpCallback<String> callback) {
        enqueue("wish/count", "WishCount", callback, "user_id", userId, "wish_id", wishId);
    }

    /** Thanks the god for a fulfilled wish (还愿) with score fude (0: free): wishId is the user god, extraValue the wish. */
    public void submitScore(String userId, long wishId, int score, long extraValue, HttpCallback<String> callback) {
        enqueue("wish/repay", "RepayWish", callback, "user_id", userId, "user_god_id", wishId, "score", score, "wish_id", extraValue);
    }
}
