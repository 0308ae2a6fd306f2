package billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * 类描述：谷歌支付商品更新监听器
 */
public interface PurchasesUpdateListener {
    /**
     * Receives the purchase list from a billing update.
     */
    void onPurchasesUpdated(List<Purchase> purchases);
}
