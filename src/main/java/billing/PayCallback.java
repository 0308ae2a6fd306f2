package billing;

import com.android.billingclient.api.Purchase;
import com.talvavan.pay.bean.GmProductDetails;

/**
 * 类描述：谷歌支付结果的回调
 */
public interface PayCallback {
    void onSuccess(String gmpaymentid, Purchase purchase, GmProductDetails gmProductDetails);

    /**
     * The message may be a string resource, a server error or a fixed text.
     */
    void onFail(String errBmg);

    void onCancel();
}
