package voice;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.velviria.almanac.almanac.cesuan.yiqiwenvoice.model.DailyVoiceModel;
import com.velviria.almanac.base.api.ApiClient;
import com.velviria.almanac.base.bean.BaseBean;
import com.velviria.almanac.util.res.GsonUtils;
import com.velviria.base.http.HttpRequest;

import http.HttpError;
import httpclient.HttpCallback;
import httpclient.HttpClient;
import netcallback.ApiCallback;

/**
 * The voice card's server calls (the day's voice, a praise, a play report), each answered as
 * {code, msg, data}, and the pages of its question-and-answer channel.
 */
public class VoiceApi {

    /** The voice of the day [date] (yyyy-MM-dd). */
    public static void loadDaily(Context context, String date, String tag, ApiCallback<DailyVoiceModel> callback) {
        HttpRequest request = new HttpRequest.Builder(ApiClient.getBaseUrl() + "/huangli/voice/daily").addParam("date", date).build();
        HttpClient.getInstance(context).enqueue(request, new Reply<>(DailyVoiceModel.class, callback), tag);
    }

    /** Praises the voice [vid]; the reply is the voice as the server now has it. */
    public static void praiseVoice(Context context, String vid, String tag, ApiCallback<DailyVoiceModel.VoiceBean> callback) {
        post(context, "/huangli/voice/praise", vid, tag, callback);
    }

    /** Reports that the voice [vid] was played. */
    public static void reportPlay(Context context, String vid, String tag, ApiCallback<DailyVoiceModel.VoiceBean> callback) {
        post(context, "/huangli/voice/play", vid, tag, callback);
    }

    public static String getChannelUrl() {
        return ApiClient.getBaseUrl() + "/h5/yuyin/channel";
    }

    public static String getAskUrl(String tid) {
        return ApiClient.getBaseUrl() + "/h5/yuyin/ask?tid=" + tid;
    }

    private static void post(Context context, String path, String vid, String tag, ApiCallback<DailyVoiceModel.VoiceBean> callback) {
        HttpRequest request = new HttpRequest.Builder(ApiClient.getBaseUrl() + path).setMethod(HttpRequest.POST).addParam("vid", vid).build();
        HttpClient.getInstance(context).enqueue(request, new Reply<>(DailyVoiceModel.VoiceBean.class, callback), tag);
    }

    /** Reads {code, msg, data} into the data's type; a reply the server reports as failed is an error. */
    private static class Reply<T> implements HttpCallback<String> {
        private final Class<T> type;
        private final ApiCallback<T> callback;

        Reply(Class<T> type, ApiCallback<T> callback) {
            this.type = type;
            this.callback = callback;
        }

        @Override
        public void onSuccess(String result) {
            BaseBean<T> bean;
            try {
                bean = GsonUtils.getGson().fromJson(result, TypeToken.getParameterized(BaseBean.class, type).getType());
            } catch (JsonParseException e) {
                callback.onError(new HttpError(-1, e.getMessage(), e));
                return;
            }
            if (bean == null || !bean.httpCheck() || bean.getData() == null) {
                callback.onError(new HttpError(bean == null || bean.getCode() == null ? -1 : bean.getCode(), bean == null ? null : bean.getMsg(), null));
            } else {
                callback.onSuccess(bean.getData());
            }
        }

        @Override
        public void onError(HttpError error) {
            callback.onError(error);
        }

        @Override
        public void onFinish() {
            callback.onFinish();
        }
    }
}
