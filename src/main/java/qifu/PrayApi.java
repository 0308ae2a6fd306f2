/*
 * Builds and sends the prayer feature's requests for leaderboards, merit total, broadcast and
 * participant count. Most methods start an HttpRequest builder, add their own parameters, and
 * append the shared device and locale parameters through addCommonParams. They then log those
 * parameters with StatsLogger and pass the built request to the HttpClient singleton. The five
 * rank methods are instance methods on a lazily created singleton and return execute's string
 * result directly. requestBroadcast and requestPeopleNumber enqueue with a callback instead, and
 * requestFudeTotal goes through HttpRequestHub and adds no common parameters.
 */
package qifu;

import com.lzy.okgo.request.GetRequest;
import com.velviria.almanac.utils.Utils;
import com.velviria.base.http.HttpRequest;

import mmc.fortunetelling.pray.qifutai.http.WishHttpClient;
import mmc.gongdebang.util.URLs;

import callback.StringResponseCallback;
import httpclient.HttpCallback;
import httpclient.HttpClient;
import http.HttpError;
import http.HttpRequestHub;
import http.HttpResponse;
import oms.mmc.util.AppInfoUtil;

/**
 * 接口请求API
 */
public class PrayApi {

    /**
     * Returns the one instance held by InstanceHolder, which is created when that holder class is
     * first loaded.
     */
    public static PrayApi getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Appends the parameters shared by every builder-based request; each such request calls it
     * after adding its own parameters. The device serial is sent under two keys, devicesn and
     * mmc_devicesn. mmc_lang is zh_hk when DeviceInfo reports traditional script, and zh_cn
     * otherwise.
     */
    private static void addCommonParams(HttpRequest.Builder builder) {
        builder.addParam("mmc_code_tag", AppInfoUtil.getCodeTag(Utils.getContext()));
        builder.addParam("mmc_operate_tag", AppInfoUtil.getCodeTag(Utils.getContext()));
        builder.addParam("mmc_package", AppInfoUtil.getPackageName(Utils.getContext()));
        builder.addParam("mmc_channel", WishHttpClient.getChannel());
        builder.addParam("mmc_appid", "YOUR_APP_ID");
        builder.addParam("mmc_platform", "Android");
        builder.addParam("devicesn", DeviceInfo.getDeviceSn(Utils.getContext()));
        builder.addParam("device_name", DeviceInfo.getManufacturer());
        builder.addParam("system_version", DeviceInfo.getSystemVersion());
        builder.addParam("mmc_devicesn", DeviceInfo.getDeviceSn(Utils.getContext()));
        if (DeviceInfo.isTraditionalChinese()) {
            // 繁体
            builder.addParam("mmc_lang", "zh_hk");
        } else {
            // 简体
            builder.addParam("mmc_lang", "zh_cn");
        }
    }

    /**
     * 神佛总榜
     *
     * @param user_id 用户id
     * @param god_id  神仙id
     * @param number  数字
     * @return 神佛总榜数据
     */
    public String getGodTotalRank(String user_id, int god_id, int number) {
        HttpRequest.Builder builder = new HttpRequest.Builder(URLs.GOD_TOTAL_RANK);
        builder.setMethod(0);
        builder.addParam("user_id", user_id);
        builder.addParam("god_id", god_id);
        builder.addParam("number", number);
        addCommonParams(builder);
        HttpClient client = HttpClient.getInstance(Utils.getContext());
        // build() is called once for the logged parameters and again for execution, so the log
        // shows every parameter added up to this point.
        StatsLogger.logRequest("神佛殿_佛的总榜", URLs.GOD_TOTAL_RANK, builder.build().getParams());
        // The caller gets a result only once execute returns; the second argument tags the request
        // as GodTotalRank.
        return client.execute(builder.build(), "GodTotalRank");
    }

    /**
     * 神佛日榜
     *
     * @param user_id 用户id
     * @param god_id  神仙id
     * @param number  数字
     * @return 神佛日榜数据
     */
    public String getGodDayRank(String user_id, int god_id, int number) {
        HttpRequest.Builder builder = new HttpRequest.Builder(URLs.GOD_DAY_RANK);
        builder.setMethod(0);
        builder.addParam("user_id", user_id);
        builder.addParam("god_id", god_id);
        builder.addParam("number", number);
        addCommonParams(builder);
        HttpClient client = HttpClient.getInstance(Utils.getContext());
        StatsLogger.logRequest("神佛殿_佛的日榜", URLs.GOD_DAY_RANK, builder.build().getParams());
        // Matches getGodTotalRank except for the URL, the log label and the tag.
        return client.execute(builder.build(), "GodDayRank");
    }

    /**
     * 礼佛榜
     *
     * @param user_id      用户id
     * @param type         榜分类
     * @param number       数字
     * @param user_numbers 用户数
     * @return 礼佛榜数据
     */
    public String getLiFoRank(String user_id, int type, int number, int user_numbers) {
        HttpRequest.Builder builder = new HttpRequest.Builder(URLs.LIFO_RANK);
        builder.setMethod(0);
        builder.addParam("user_id", user_id);
        // The type argument is sent under the key god_faction.
        builder.addParam("god_faction", type);
        builder.addParam("user_numbers", user_numbers);
        addCommonParams(builder);
        HttpClient client = HttpClient.getInstance(Utils.getContext());
        StatsLogger.logRequest("神佛殿_礼佛榜", URLs.LIFO_RANK, builder.build().getParams());
        return client.execute(builder.build(), "LiFoRank");
    }

    /**
     * 功德榜，用户总榜的数据
     *
     * @param user_id 用户id
     * @param number  数字
     * @return 用户总榜数据
     */
    public String getUserTotalRank(String user_id, int number) {
        HttpRequest.Builder builder = new HttpRequest.Builder(URLs.USER_TOTAL_RANK);
        builder.setMethod(0);
        builder.addParam("user_id", user_id);
        // Unlike the god rank requests, number is sent here in its string form.
        builder.addParam("number", String.valueOf(number));
        addCommonParams(builder);
        HttpClient client = HttpClient.getInstance(Utils.getContext());
        StatsLogger.logRequest("功德榜_用户的总榜", URLs.USER_TOTAL_RANK, builder.build().getParams());
        return client.execute(builder.build(), "UserTotalRank");
    }

    /**
     * 功德榜，用户日榜的数据
     *
     * @param user_id 用户id
     * @param number  数字
     * @return 用户日榜数据
     */
    public String getUserDayRank(String user_id, int number) {
        HttpRequest.Builder builder = new HttpRequest.Builder(URLs.USER_DAY_RANK);
        builder.setMethod(0);
        builder.addParam("user_id", user_id);
        builder.addParam("number", String.valueOf(number));
        addCommonParams(builder);
        HttpClient client = HttpClient.getInstance(Utils.getContext());
        StatsLogger.logRequest("功德榜_用户的日榜", URLs.USER_DAY_RANK, builder.build().getParams());
        return client.execute(builder.build(), "UserDayRank");
    }

    /**
     * 功德总数
     *
     * @param userId 用户ID
     */
    public static void requestFudeTotal(String userId, final HttpCallback<String> callback) {
        ((GetRequest) HttpRequestHub.get(URLs.PRAY_FUDE_TOTAL_URL).params("user_id", userId)).execute(new StringResponseCallback() {
            // The caller receives a fresh HttpError, so no detail from the failed response is
            // passed on.
            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                callback.onError(new HttpError());
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                // A null response or null body produces no callback at all.
                if (response != null && response.body() != null) {
                    callback.onSuccess(response.body());
                }
            }

            @Override
            public void onCacheSuccess(HttpResponse<String> response) {
                super.onCacheSuccess(response);
                // A cached response goes through the same success path, so callback can receive
                // onSuccess from the cache as well as from the network.
                onSuccess(response);
            }
        });
    }

    /**
     * 广播
     */
    public static void requestBroadcast(String type, HttpCallback<String> callback) {
        HttpRequest.Builder builder = new HttpRequest.Builder(URLs.PRAY_BROADCAST_URL);
        builder.setMethod(0);
        builder.addParam("type", type);
        addCommonParams(builder);
        HttpClient client = HttpClient.getInstance(Utils.getContext());
        // This uses the same log label as requestPeopleNumber, so log entries for the two are told
        // apart by URL.
        StatsLogger.logRequest("祈福主页_祈福人数", URLs.PRAY_BROADCAST_URL, builder.build().getParams());
        // The request and callback are handed to the client instead of a result being returned;
        // the outcome reaches callback under the tag BroadcastData.
        client.enqueue(builder.build(), callback, "BroadcastData");
    }

    /**
     * 祈福人数
     */
    public static void requestPeopleNumber(String type, HttpCallback<String> callback) {
        HttpRequest.Builder builder = new HttpRequest.Builder(URLs.PRAY_PEOPLE_NUMBER_URL);
        builder.setMethod(0);
        builder.addParam("type", type);
        addCommonParams(builder);
        HttpClient client = HttpClient.getInstance(Utils.getContext());
        StatsLogger.logRequest("祈福主页_祈福人数", URLs.PRAY_PEOPLE_NUMBER_URL, builder.build().getParams());
        client.enqueue(builder.build(), callback, "PeopleNumberData");
    }

    /**
     * A private constructor leaves InstanceHolder's object as the only instance.
     */
    private PrayApi() {
    }

    /**
     * This class is initialized on the first call to getInstance, which is what creates the
     * instance.
     */
    private static class InstanceHolder {
        private static final PrayApi instance = new PrayApi();

        static PrayApi getInstance() {
            return instance;
        }
    }
}
