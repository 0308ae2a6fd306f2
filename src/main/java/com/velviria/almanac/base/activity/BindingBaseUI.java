package com.velviria.almanac.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBinding;

import com.velviria.almanac.dialog.LoadingDialog;
import com.velviria.almanac.mvp.base.LoadingDialogHelper;

import kotlinx.coroutines.Job;

/**
 * Base screen of the app: inflates the view binding named by the type argument, makes its root the
 * content view, then hands the binding to initBinding and calls initViews. A data binding observes its
 * LiveData for as long as the screen lives.
 */
public abstract class BindingBaseUI<B extends ViewBinding> extends AppCompatActivity implements LoadingDialogHelper {

    private B viewBinding;

    @Nullable
    protected LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = ViewBindingInflater.inflate(getClass(), getLayoutInflater(), null, false);
        setContentView(viewBinding.getRoot());
        if (viewBinding instanceof ViewDataBinding) {
            ((ViewDataBinding) viewBinding).setLifecycleOwner(this);
        }
        initBinding(viewBinding);
        initViews();
    }

    public B getViewBinding() {
        return viewBinding;
    }

    /** This screen, for code that takes the activity. */
    public android.app.Activity getActivity() {
        return this;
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

    /** The loading dialog with a tip; cancelling it (when cancelable) cancels job. */
    @Override
    public void showLoadingDialog(@Nullable Job job, boolean cancelable, @Nullable String tip) {
        if (isFinishing()) return;
        if (loadingDialog == null) loadingDialog = new LoadingDialog(this);
        loadingDialog.setJob(job);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.showTip(tip);
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
    }
}
