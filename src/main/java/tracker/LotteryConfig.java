package tracker;

import android.content.Context;
import android.text.TextUtils;

import config.ConfigManager;

/**
 * The online config of the lottery card's buy button: shown only when the config names a buy
 * page (key "lottery_buy_url").
 */
public class LotteryConfig {

    public static boolean isLotteryEnabled(Context context) {
        return !TextUtils.isEmpty(getBuyUrl(context));
    }

    public static String getBuyUrl(Context context) {
        return ConfigManager.getInstance().getString("lottery_buy_url", "");
    }
}
