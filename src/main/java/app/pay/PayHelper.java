/*
 * Prepares PayParams and starts a purchase through one of two channels. startPay fills in the
 * coupon, user and VIP pricing fields, then reads a remote config flag to choose between
 * GmPayManager and the PayLauncher page. On the PayLauncher path, the result comes back through
 * onPayResult, which hands it to PayLauncher.handlePayResult along with the caller's PayCallback.
 */
package app.pay;

import billing.GmPayManager;
import billing.PayCallback;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.talvavan.pay.PayLauncher;
import com.talvavan.pay.model.PayParams;

import kotlin.Unit;

import oms.mmc.fortunetelling.independent.base.bean.ZiWeiMorePayConfig;
import oms.mmc.util.JsonParser2;

import user.UserManager;

import config.ConfigManager;

public class PayHelper {
    /**
     * 填充支付参数（不带附加配置）
     *
     * @param payParams 待支付的商品参数
     */
    public static void pay(PayParams payParams, Float price, String couponRule) {
        fillParams(payParams, price, couponRule, null);
    }

    /**
     * A non-empty coupon rule also turns coupon use on with app id "4"; a null or empty rule
     * leaves the coupon fields unset. The user id is set only when non-empty. VIP users get the
     * vip price type and no VIP intro; everyone else, including when no user info exists, sees the
     * intro.
     */
    public static void fillParams(PayParams payParams, Float price, String couponRule, ZiWeiMorePayConfig calculateDetailBean) {
        if (!TextUtils.isEmpty(couponRule)) {
            payParams.setCouponRule(couponRule);
            payParams.setUseCoupon(true);
            payParams.setCouponAppId("4");
        }

        String userId = getUserId();
        if (!TextUtils.isEmpty(userId)) {
            payParams.setUserId(userId);
        }
        if (UserManager.getInstance().getUserInfo() != null && UserManager.getInstance().getUserInfo().isVip()) { // VIP 使用vip价格购买
            payParams.setShowVipIntro(false);
            payParams.setPriceType("vip");
        } else { // 非VIP使用原价购买，同时弹窗中显示VIP优惠文案。
            payParams.setShowVipIntro(true);
        }
    }

    public static String getUserId() {
        return UserManager.getInstance().getUserId();
    }

    /**
     * Bridges the PayLauncher result lambda to handlePayResult with the caller's callback.
     */
    private static Unit onPayResult(FragmentActivity activity, PayCallback payCallback, Integer code, Intent data) {
        PayLauncher.handlePayResult(activity, code, data, payCallback, null);
        return null;
    }

    public static void startPay(FragmentActivity activity, PayParams payParams, String couponRule, PayCallback payCallback) {
        pay(payParams, 0.01f, couponRule);

        // 为 true 时走 GM pay，否则走 com.talvavan.pay 的支付页
        boolean isPaySingleWithGM = JsonParser2.parse(ConfigManager.getInstance().getValue("elrevan_gm_pay_way_confg", "{\"is_pay_single_google\":true}"))
                .optBoolean("is_pay_single_google");
        // The fallback JSON passed to getValue sets is_pay_single_google to true, so GM pay is
        // chosen unless the config value turns it off.
        if (isPaySingleWithGM) {
            GmPayManager.getInstance().pay(activity, payParams, payCallback);
        } else {
            PayParams.startPayLauncher(activity, payParams, (code, data) -> PayHelper.onPayResult(activity, payCallback, code, data));
        }

    }
}
