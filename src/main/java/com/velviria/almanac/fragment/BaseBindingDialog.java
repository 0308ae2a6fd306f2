package com.velviria.almanac.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import com.velviria.almanac.base.activity.ViewBindingInflater;

/**
 * Base dialog: inflates the view binding named by the type argument, calls initViews with it, and
 * returns a result to the caller of showNow through the fragment result API (request key = tag).
 */
public abstract class BaseBindingDialog<B extends ViewBinding> extends DialogFragment {

    private B viewBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewBinding = ViewBindingInflater.inflate(getClass(), inflater, container, false);
        return viewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(viewBinding);
    }

    public B getViewBinding() {
        return viewBinding;
    }

    protected abstract void initViews(B binding);

    /** Shows the dialog at once; the listener gets the bundle passed to dismissForResult. */
    public void showNow(LifecycleOwner owner, FragmentManager manager, String tag, FragmentResultListener listener) {
        manager.setFragmentResultListener(tag, owner, listener);
        showNow(manager, tag);
    }

    /** Shows the dialog at once, tagged with its class name. */
    public void showNow(FragmentManager manager) {
        showNow(manager, getClass().getSimpleName());
    }

    public void show(LifecycleOwner owner, FragmentManager manager, String tag, FragmentResultListener listener) {
        manager.setFragmentResultListener(tag, owner, listener);
        show(manager, tag);
    }

    public void dismissForResult(Bundle result) {
        String tag = getTag();
        if (tag != null) getParentFragmentManager().setFragmentResult(tag, result);
        dismissAllowingStateLoss();
    }

    /** Closes the dialog at once, even after the state was saved. */
    public void dismissNow() {
        dismissAllowingStateLoss();
    }
}
