package helper;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.velviria.almanac.modelnterface.comment.CommentData;
import com.velviria.almanac.util.res.GsonUtils;

import config.ConfigManager;

/**
 * The recommended professional readings (zhuanye cesuan) of the huangli tab, from the online
 * config key "hl_zhuanye_cesuan": {"list": [{"title", "url", "moreUrl"}, ...]}.
 */
public class CommentHelper {

    public static CommentData getComment(Context context) {
        String json = ConfigManager.getInstance().getString(context, "hl_zhuanye_cesuan", "");
        CommentData data = null;
        try {
            data = GsonUtils.getGson().fromJson(json, CommentData.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return data != null ? data : new CommentData();
    }
}
