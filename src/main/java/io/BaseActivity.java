package io;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base of a plugin screen that runs inside a host Activity (the pay screen a module registers
 * through RouteLauncher). The host hands in itself with {@link #attach} and forwards its create,
 * destroy and activity results; the pay outcome ends the host with a matching result.
 */
public abstract class BaseActivity {
    private Activity host;

    public void attach(Activity host) {
        this.host = host;
    }

    public void create(Bundle savedInstanceState) {
        onCreate(savedInstanceState);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void destroy() {
        onDestroy();
    }

    public void onDestroy() {
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public Activity getHostActivity() {
        return host;
    }

    public Context getHostContext() {
        return host;
    }

    public Activity getActivity() {
        return host;
    }

    public Context getContext() {
        return host;
    }

    /** The product was paid: the host ends with RESULT_OK and the product id. */
    protected void succeedPay(String productId) {
        finishHost(Activity.RESULT_OK, new Intent().putExtra("pay_product_id", productId));
    }

    protected void cancelPay() {
        finishHost(Activity.RESULT_CANCELED, null);
    }

    protected void failPay() {
        finishHost(Activity.RESULT_FIRST_USER, null);
    }

    private void finishHost(int resultCode, Intent data) {
        if (host == null) return;
        host.setResult(resultCode, data);
        host.finish();
    }
}
