/*
 * Declares the binding type for the fate_holder_dayun_jiedu layout. It holds the layout's
 * RecyclerView and the bean and leaves setBean to a subclass. Its static inflate and bind helpers
 * go through ViewDataBinding, so callers get a ready instance tied to that layout.
 */
package com.velviria.almanac.fate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.almanac.fate.bean.JinSuanDaYunData;

public abstract class FateHolderDayunJieduBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView vRvDaYunJieDuList;
    /**
     * Marked Bindable so the subclass's notifyPropertyChanged for bean reaches listeners. It is
     * written only through setBean and read through getBean.
     */
    @Bindable
    protected JinSuanDaYunData mBean;
    /**
     * The subclass supplies the RecyclerView it found at its slot. The field is final and never
     * reassigned.
     */
    protected FateHolderDayunJieduBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView vRvDaYunJieDuList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vRvDaYunJieDuList = vRvDaYunJieDuList;
    }
    public abstract void setBean(@Nullable com.velviria.almanac.fate.bean.JinSuanDaYunData Bean);
    @Nullable
    public com.velviria.almanac.fate.bean.JinSuanDaYunData getBean() {
        return mBean;
    }
    /**
     * Uses the default binding component, so the deprecated overload is the only place a component
     * is chosen explicitly.
     */
    @NonNull
    public static FateHolderDayunJieduBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FateHolderDayunJieduBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding. The cast relies on that
        // layout producing this type.
        return (FateHolderDayunJieduBinding) ViewDataBinding.inflateInternal(inflater, com.velviria.almanac.fate.R.layout.fate_holder_dayun_jiedu, root, attachToRoot, component);
    }
    @NonNull
    public static FateHolderDayunJieduBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FateHolderDayunJieduBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attaching, leaving the caller to add the root to a view
        // hierarchy.
        return (FateHolderDayunJieduBinding) ViewDataBinding.inflateInternal(inflater, com.velviria.almanac.fate.R.layout.fate_holder_dayun_jiedu, null, false, component);
    }
    public static FateHolderDayunJieduBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FateHolderDayunJieduBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The view must be the root of a fate_holder_dayun_jiedu layout for the cast to hold.
        return (FateHolderDayunJieduBinding)bind(component, view, com.velviria.almanac.fate.R.layout.fate_holder_dayun_jiedu);
    }
}
