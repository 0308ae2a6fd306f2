package com.velviria.almanac.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.velviria.almanac.base.activity.ViewBindingInflater;
import com.velviria.almanac.dialog.LoadingDialog;

/**
 * Base fragment: inflates the view binding named by the type argument as its view, then calls
 * initBinding and initViews once the view is created. A data binding observes its LiveData for as
 * long as the view lives.
 */
public abstract class BaseBindingFragment<B extends ViewBinding> extends Fragment {

    private B viewBinding;

    private boolean lazyLoaded;

    @Nullable
    protected LoadingDialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewBinding = ViewBindingInflater.inflate(getClass(), inflater, container, false);
        return viewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (viewBinding instanceof ViewDataBinding) {
            ((ViewDataBinding) viewBinding).setLifecycleOwner(getViewLifecycleOwner());
        }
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

    /** Called once, the first time the page is resumed (shown). */
    protected void onLazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    public void showLoadingDialog() {
        if (getContext() == null) return;
        if (loadingDialog == null) loadingDialog = new LoadingDialog(requireContext());
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        dismissLoadingDialog();
        super.onDestroyView();
    }
}
