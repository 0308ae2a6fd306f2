/*
 * Abstract base for the payment service. It supplies shared behaviour: a short success toast, and
 * callback-driven payment handed to the GmPayManager singleton. Concrete subclasses must supply
 * every other PaymentService method.
 */
package app.pay2;

import billing.GmPayManager;
import billing.PayCallback;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.talvavan.pay.model.PayParams;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public abstract class PaymentProcessor implements PaymentService {


    @Override
    public void showPaySuccess(Context context) {
        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void prepare(FragmentActivity context) {

    }

    @Override
    public void payWithCallback(FragmentActivity activity, PayParams payParams, PayCallback callback, Function2<Integer, Intent, Unit> onActivityResult) {
        // Passes the activity, params and callback straight to the shared GmPayManager instance.
        GmPayManager.getInstance().pay(activity, payParams, callback);
    }


}
