/*
 * Forwards each of the six order and pay events to every callback in PaymentManager's list, in
 * list order and with the same arguments. The list is fetched from PaymentManager.getInstance()
 * again on each event, so a callback added between two events hears the second. An exception
 * thrown by one callback ends the loop, and the callbacks after it miss that event.
 */
package router;

import oms.mmc.pay.MMCPayController;
import payment.PaymentManager;

/**
 * The app's order result callback: hands each result to the pay callbacks the modules added.
 */
public class PayCallbackImpl implements MMCPayController.PayCallback {
    @Override
    public void onSuccessOrder(String orderId, String productId, String serverId, MMCPayController.ServiceContent serviceContent) {
        // With an empty list the event is simply dropped; nothing is queued for callbacks added
        // later.
        for (MMCPayController.PayCallback c : PaymentManager.getInstance().getCallbacks()) {
            c.onSuccessOrder(orderId, productId, serverId, serviceContent);
        }
    }

    @Override
    public void onFailureOrder(String orderId, String productId, String serverId, MMCPayController.ServiceContent serviceContent) {
        for (MMCPayController.PayCallback c : PaymentManager.getInstance().getCallbacks()) {
            c.onFailureOrder(orderId, productId, serverId, serviceContent);
        }
    }

    @Override
    public void onCancelOrder(String orderId, String productId, String serverId, MMCPayController.ServiceContent serviceContent) {
        for (MMCPayController.PayCallback c : PaymentManager.getInstance().getCallbacks()) {
            c.onCancelOrder(orderId, productId, serverId, serviceContent);
        }
    }

    /**
     * The pay-stage events carry no serverId, unlike the three order events above, so the
     * callbacks get only the order id, product id and content.
     */
    @Override
    public void onPaySuccessed(String orderId, String productId, MMCPayController.ServiceContent serviceContent) {
        for (MMCPayController.PayCallback c : PaymentManager.getInstance().getCallbacks()) {
            c.onPaySuccessed(orderId, productId, serviceContent);
        }
    }

    @Override
    public void onPayFailture(String orderId, String productId, MMCPayController.ServiceContent serviceContent) {
        for (MMCPayController.PayCallback c : PaymentManager.getInstance().getCallbacks()) {
            c.onPayFailture(orderId, productId, serviceContent);
        }
    }

    @Override
    public void onPayCancel(String orderId, String productId, MMCPayController.ServiceContent serviceContent) {
        for (MMCPayController.PayCallback c : PaymentManager.getInstance().getCallbacks()) {
            c.onPayCancel(orderId, productId, serviceContent);
        }
    }
}
