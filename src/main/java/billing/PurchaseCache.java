package billing;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：订单的临时缓存
 */
public class PurchaseCache {
    /**
     * 单例的方法
     */
    private static class PurchaseCacheHolder {
        /**
         * Created lazily on the first getInstance call; class initialisation ensures a single
         * instance across threads.
         */
        private static final PurchaseCache instance = new PurchaseCache();

        static PurchaseCache getInstance() {
            return instance;
        }
    }

    public static PurchaseCache getInstance() {
        return PurchaseCacheHolder.getInstance();
    }

    /**
     * 缓存的订单
     */
    private List<Purchase> purchases = new ArrayList<>();

    private PurchaseCache() {

    }

    /**
     * 添加订单，已存在相同订单号时不添加
     *
     * @param order 订单
     */
    public void addPurchase(Purchase order) {
        // Entries are matched on getOrderId(); the first one added is kept and later duplicates are
        // dropped. A null order or null getOrderId() throws here.
        boolean hasExtitOrder = false;
        for (Purchase purchase : purchases) {
            if (order.getOrderId().equals(purchase.getOrderId())) {
                hasExtitOrder = true;
                break;
            }
        }
        if (!hasExtitOrder) {
            purchases.add(order);
        }
    }

    /**
     * 查找订单
     *
     * @param orderId 订单号
     * @return 找到的订单，没有则返回 null
     */
    public Purchase findPurchase(String orderId) {
        for (Purchase purchase : purchases) {
            // Returns the first match; a null orderId never matches.
            if (purchase.getOrderId().equals(orderId)) {
                return purchase;
            }
        }
        return null;
    }
}
