package payment;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.pay.MMCPayController;

/**
 * The app's pay module: the callback that receives every order result, and the pay callback
 * classes that modules add. {@link #getCallbacks()} makes one instance of each added class for a
 * result to be handed to.
 */
public class PaymentManager {
    private static final PaymentManager INSTANCE = new PaymentManager();

    private final List<Class<? extends MMCPayController.PayCallback>> callbackClasses = new ArrayList<>();
    private MMCPayController.PayCallback callback;
    private Context context;
    private String payPackage;

    public static PaymentManager getInstance() {
        return INSTANCE;
    }

    public void setCallback(MMCPayController.PayCallback callback) {
        this.callback = callback;
    }

    /** Ties the pay module to the package whose orders it handles. */
    public void setup(Context context, String payPackage) {
        this.context = context.getApplicationContext();
        this.payPackage = payPackage;
    }

    public synchronized void registerCallback(Class<? extends MMCPayController.PayCallback> callbackClass) {
        if (!callbackClasses.contains(callbackClass)) callbackClasses.add(callbackClass);
    }

    public synchronized List<MMCPayController.PayCallback> getCallbacks() {
        List<MMCPayController.PayCallback> callbacks = new ArrayList<>();
        for (Class<? extends MMCPayController.PayCallback> c : callbackClasses) {
            try {
                callbacks.add(c.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create pay callback " + c.getName(), e);
            }
        }
        return callbacks;
    }
}
