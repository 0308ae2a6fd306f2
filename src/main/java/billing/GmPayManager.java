package billing;

import android.app.Activity;
import android.text.TextUtils;

import com.talvavan.pay.R;
import com.velviria.almanac.util.res.GsonUtils;
import com.talvavan.pay.http.PayHeaderBuilder;
import com.talvavan.pay.model.PayChannelModel;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.ResultModel;
import com.talvavan.pay.DataCallback;
import com.talvavan.pay.PayLoadingDialog;

import util.display.DensityUtils;

import analytics.ChannelHelper;

import callback.HttpCallback;

import http.ErrorParser;

import http.HttpResponse;

import org.json.JSONObject;

/**
 * 类描述：谷歌支付的核心类
 */
public class GmPayManager {
    private final String payType = "gmpay";
    private Activity activity;
    private PayParams payParams;
    private String orderId;
    private String channelId;
    private String sku;
    private String paymentId;
    private PayLoadingDialog dialog;
    private PayCallback callback;

    /**
     * 单例的方法
     */
    private static class GmPayHolder {
        private static final GmPayManager instance = new GmPayManager();

        static GmPayManager getInstance() {
            return instance;
        }
    }

    public static GmPayManager getInstance() {
        return GmPayHolder.getInstance();
    }

    public void pay(Activity activity, PayParams payParams, PayCallback callback) {
        this.activity = activity;
        this.payParams = payParams;
        this.callback = callback;
        // Fields are assigned before this check, so even a rejected call replaces the previous
        // call's state; with any argument null, nothing is reported.
        if (this.activity == null || this.payParams == null || callback == null) return;
        // Products are stored as JSON in the params before any request reads them.
        this.payParams.setProductString(GsonUtils.toJson(this.payParams.getProducts()));
        dialog = new PayLoadingDialog(activity);
        // Not cancelable: it is closed only by notifyFailure or just before the billing flow
        // starts.
        dialog.setCancelable(false);
        dialog.show();
        //1.请求渠道
        requestChannels();
    }

    private GmPayManager() {
    }

    private void requestChannels() {
        PayHeaderBuilder.requestPayChannels(activity, payType,payParams.getAppId(), new DataCallback<ResultModel<PayChannelModel>>() {
            @Override
            public void onResult(ResultModel<PayChannelModel> paychannelModelResultModel) {
                // If the activity is finishing, the result is dropped with no callback and no
                // dismiss.
                if (DensityUtils.isFinishing(activity)) return;
                //请求订单
                if (paychannelModelResultModel != null && paychannelModelResultModel.getList() != null && !paychannelModelResultModel.getList().isEmpty()) {
                    for (PayChannelModel payChannelModel : paychannelModelResultModel.getList()) {
                        // Only the channel marked "google_iap" is used, and the first one with a
                        // non-empty id wins.
                        if ("google_iap".equals(payChannelModel.getMark())) {
                            channelId = payChannelModel.getId();
                            if (!TextUtils.isEmpty(channelId)) {
                                resolveOrder();
                                break;
                            }
                        }
                    }
                    // Also fails when channels exist but none is google_iap with an id.
                    if (TextUtils.isEmpty(channelId)) {
                        notifyFailure(activity.getString(R.string.pay_gm_pay_channel_fail));
                    }
                } else {
                    notifyFailure(activity.getString(R.string.pay_gm_pay_channel_fail));
                }
            }
        });
    }

    private void createOrder() {
        PayHeaderBuilder.requestCreateOrder(activity, payType, payParams, new DataCallback<PayOrderModel>() {
            @Override
            public void onResult(PayOrderModel payOrderModel) {
                // Dropped silently if the activity is finishing.
                if (DensityUtils.isFinishing(activity)) return;
                //调起支付
                if (payOrderModel != null) {
                    orderId = payOrderModel.getOrderId();
                    //请求google支付
                    if (!TextUtils.isEmpty(orderId)) {
                        startGooglePay();
                    } else {
                        notifyFailure(activity.getString(R.string.pay_gm_request_order_fail));
                    }
                } else {
                    notifyFailure(activity.getString(R.string.pay_gm_request_order_fail));
                }
            }
        });
    }

    private void resolveOrder() {
        // An existing order is reused only when the params carry both its id and its sku;
        // otherwise a new order is created.
        if (!TextUtils.isEmpty(payParams.getOrderId()) && !TextUtils.isEmpty(payParams.getSku())) {
            PayHeaderBuilder.requestOrderDetail(activity, payType, payParams.getOrderId(), payParams.getUserId(), new DataCallback<PayOrderModel>() {
                @Override
                public void onResult(PayOrderModel payOrderModel) {
                    if (DensityUtils.isFinishing(activity)) return;
                    // The detail response is only checked for null; order id and sku come from the
                    // params.
                    if (payOrderModel != null) {
                        orderId = payParams.getOrderId();
                        sku = payParams.getSku();
                        startGooglePay();
                    } else {
                        notifyFailure(activity.getString(R.string.pay_gm_get_order_fail));
                    }
                }
            });
        } else {
            createOrder();
        }
    }

    private void startGooglePay() {
        // "google" names the payment platform for the server, separate from payType.
        PayHeaderBuilder.requestPaymentInfo(activity, "google",channelId, orderId, new HttpCallback<String>() {
            @Override
            public void onError(HttpResponse<String> stringHttpResponse) {
                notifyFailure(ErrorParser.parse(stringHttpResponse).getMessage());
            }

            @Override
            public void onSuccess(HttpResponse<String> stringHttpResponse) {
                try {
                    JSONObject responseJson = new JSONObject(stringHttpResponse.body());
                    // getString throws on a missing key, which ends in the charge-failure message.
                    // A non-empty server sku overrides the one from the params.
                    String iapSku = responseJson.getString("iap_product");
                    if (!TextUtils.isEmpty(iapSku)) {
                        sku = iapSku;
                    }
                    paymentId = responseJson.getString("payment_id");
                    if (!TextUtils.isEmpty(sku) && !TextUtils.isEmpty(paymentId)) {
                        // From here the callback passes to BillingManager, which reports the
                        // outcome of the billing flow.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        // Subscriptions also send the old sku and token from the params; one-time
                        // purchases do not.
                        if (payParams.isGoogleSub()) {
                            BillingManager.getInstance().launchSubscription(activity, orderId, sku, payParams.getOldSubSku(), payParams.getOldToken(),channelId,paymentId,payParams.isSkipVerify(), callback);
                        } else {
                            BillingManager.getInstance().launchPurchase(activity, orderId, sku,channelId,paymentId, payParams.isSkipVerify(), callback);
                        }
                    } else {
                        notifyFailure("sku或paymentid为空");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyFailure(activity.getString(R.string.pay_gm_charge_fail));
                }
            }
        });
    }

    private void notifyFailure(String error) {
        // Reports the error, logs it as an analytics event, then closes the dialog if it is
        // showing.
        callback.onFail(error);
        ChannelHelper.onEvent(activity, "mmc_gm_pay_info", error);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
