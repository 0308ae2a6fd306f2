package com.velviria.almanac.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.velviria.almanac.dialog.LoadingDialog;

/**
 * Base screen of the app: inflates the view binding named by the type argument, makes its root the
 * content view, then hands the binding to initBinding and calls initViews.
 */
public abstract class BindingBaseUI<B extends ViewBinding> extends AppCompatActivity {

    private B viewBinding;

    @Nullable
    protected LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = ViewBindingInflater.inflate(getClass(), getLayoutInflater(), null, false);
        setContentView(viewBinding.getRoot());
        initBinding(viewBinding);
        initViews();
    }

    public B getViewBinding() {
        return viewBinding;
    }

    protected void initBinding(B binding) {
    }

    protected void initViews() {
    }

    public void showLoadingDialog() {
        if (isFinishing()) return;
        if (loadingDialog == null) loadingDialog = new LoadingDialog(this);
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
    }
}
