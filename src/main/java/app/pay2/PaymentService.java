/*
 * Contract for the app's payment operations: preparing against a FragmentActivity, paying from
 * PayParams with or without a callback, opening a web payment page by URL and title, and buying a
 * product with its check data. It also covers querying, showing and refreshing order or pay state.
 * PaymentProcessor implements part of it.
 */
package app.pay2;

import billing.PayCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.talvavan.pay.model.PayParams;
import com.velviria.cangbaoge.model.bean.ShengPin;
import com.velviria.cangbaoge.model.bean.ShengPinBaseInfo;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public interface PaymentService {

    void showPaySuccess(Context context);

    void prepare(FragmentActivity activity);

    void startPay(Activity activity, PayParams payParams);

    void launchWebPay(Context context, String url, String title);

    void buyProduct(Context context, ShengPin product, ShengPinBaseInfo checkData);

    void queryOrder(Context context, String orderNo);

    void refreshPayState(Context context);

        void payWithCallback(FragmentActivity activity, PayParams payParams, PayCallback callback, Function2<Integer, Intent, Unit> onActivityResult);

    void showOrderDialog(Context context, String orderNo);

}
