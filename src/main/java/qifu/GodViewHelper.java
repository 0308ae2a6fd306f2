/*
 * Fills an image view and a title view for a god id. The name comes from GodDataManager. The image
 * is loaded from the god's URL through the image loader, with a local drawable as fallback, or
 * from the local drawable alone when there is no URL.
 */
package qifu;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.almanac.qifu.R;

import imageloader.ImageLoaderHolder;
import mmc.fortunetelling.pray.qifutai.dao.God;
import mmc.fortunetelling.pray.qifutai.util.GodDataManager;

public class GodViewHelper {
    /**
     * 获取神仙图像资源
     *
     * @param context 上下文
     * @param godId   神仙id
     * @return resId
     */
    public static int getGodImageResId(Context context, int godId) {
        try {
            // Looks up a drawable named "god_" plus the id, so god 12 maps to god_12. A missing
            // resource (id 0) or a lookup error falls back to qifu_qingxian.
            int resId = context.getResources().getIdentifier("god_" + godId, "drawable", context.getPackageName());
            if (resId == 0) {
                resId = R.drawable.qifu_qingxian;
            }
            return resId;
        } catch (Exception e) {
            return R.drawable.qifu_qingxian;
        }
    }

    /**
     * 获取并绑定神仙数据
     *
     * @param context 上下文
     * @param imgUi   神仙图像 ImageView
     * @param titleUi 神仙名称 TextView
     * @param godId   神仙id
     */
    public static void bindGod(Context context, ImageView imgUi, TextView titleUi, int godId) {
        God god = GodDataManager.getGod(godId);
        String name = god.getName();
        // 名称
        titleUi.setText(StatsLogger.convertText(TextUtils.isEmpty(name) ? "未知神仙" : name));
        // 图像
        int localUrl = getGodImageResId(context, godId);
        String url = god.getUrl();
        if (!TextUtils.isEmpty(url)) {
            // network
            ImageLoaderHolder.getInstance().loadImage(context, url, imgUi, localUrl);
        } else {
            // local
            imgUi.setImageResource(localUrl);
        }
    }
}
