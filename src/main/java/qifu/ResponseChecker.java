/*
 * Checks a response's code field. When the code isn't 1, it shows the server's msg, or a default
 * network error text, as a toast on the UI thread.
 */
package qifu;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.velviria.almanac.qifu.R;

import org.json.JSONObject;

public class ResponseChecker {
    /**
     * 判断数据是否正常
     */
    public static boolean checkResponse(Context context, JSONObject data) {
        int responseCode = data.optInt("code", 0);
        // A missing code counts as 0 and so as failure. The context must be an Activity because of
        // the cast below.
        if (responseCode != 1) {
            final String msg = data.optString("msg", context.getString(R.string.net_error_title));
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
            return false;
        }
        return true;
    }
}
