/*
 * Declares the base binding for the vip_fm_vip_sale layout: public references to its buy layouts,
 * protocol button, back icon, three RecyclerViews, status view and title, plus four bindable
 * variables (the VipSaleVM and adapters for pages, products and benefits). Subclasses supply the
 * setters, which store the values in the protected fields that the getters return. The static
 * inflate and bind methods build or attach a binding for this layout through ViewDataBinding, and
 * the overloads without a component use DataBindingUtil's default component.
 */
package com.velviria.almanac.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mellivora.widget.multiple.MultipleStatusView;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.feature.R;
import com.velviria.almanac.feature.vip.vm.VipSaleVM;

/**
 * Callers get instances only through inflate or bind; the concrete subclass is picked by the data
 * binding runtime for R.layout.vip_fm_vip_sale.
 */
public abstract class VipFmVipSaleBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout BuyLayout;
    @NonNull
    public final FrameLayout BuyLayout2;
    @NonNull
    public final AppCompatTextView btnVipProtocol;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final RecyclerView rvPage;
    @NonNull
    public final RecyclerView rvProduct;
    @NonNull
    public final RecyclerView rvWeal;
    @NonNull
    public final MultipleStatusView stateView;
    @NonNull
    public final TextView tvTitle;

    @Bindable
    protected VipSaleVM mVm;

    @Bindable
    protected BaseMultiTypeAdapter mPageAdapter;

    @Bindable
    protected BaseMultiTypeAdapter mProductAdapter;

    @Bindable
    protected BaseMultiTypeAdapter mWealAdapter;

    /**
     * _localFieldCount tells the base class how many observable registration slots the subclass
     * uses; the views arrive already located and cast by the subclass.
     */
    protected VipFmVipSaleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout BuyLayout, FrameLayout BuyLayout2, AppCompatTextView btnVipProtocol
        , AppCompatImageView ivBack, RecyclerView rvPage, RecyclerView rvProduct, RecyclerView rvWeal
        , MultipleStatusView stateView, TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.BuyLayout = BuyLayout;
        this.BuyLayout2 = BuyLayout2;
        this.btnVipProtocol = btnVipProtocol;
        this.ivBack = ivBack;
        this.rvPage = rvPage;
        this.rvProduct = rvProduct;
        this.rvWeal = rvWeal;
        this.stateView = stateView;
        this.tvTitle = tvTitle;
    }

    /**
     * Each abstract setter is expected to store its value in the matching protected field, because
     * the getter beside it only returns that field.
     */
    public abstract void setVm(@Nullable VipSaleVM Vm);
    @Nullable
    public VipSaleVM getVm() {
        return mVm;
    }

    public abstract void setPageAdapter(@Nullable BaseMultiTypeAdapter PageAdapter);
    @Nullable
    public BaseMultiTypeAdapter getPageAdapter() {
        return mPageAdapter;
    }

    public abstract void setProductAdapter(@Nullable BaseMultiTypeAdapter ProductAdapter);
    @Nullable
    public BaseMultiTypeAdapter getProductAdapter() {
        return mProductAdapter;
    }

    public abstract void setWealAdapter(@Nullable BaseMultiTypeAdapter WealAdapter);
    @Nullable
    public BaseMultiTypeAdapter getWealAdapter() {
        return mWealAdapter;
    }

    @NonNull
    public static VipFmVipSaleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument form, so both ways of inflating share one inflateInternal
        // call.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VipFmVipSaleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static VipFmVipSaleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent and without attaching, so layout params from a container are
        // not applied.
        return ((VipFmVipSaleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.vip_fm_vip_sale, null, false, bindingComponent));
    }

    @Deprecated
    @NonNull
    public static VipFmVipSaleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ((VipFmVipSaleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.vip_fm_vip_sale, root, attachToRoot, bindingComponent));
    }

    /**
     * Expects a view inflated from vip_fm_vip_sale; the cast in the overload below relies on the
     * binding made for that layout.
     */
    public static VipFmVipSaleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static VipFmVipSaleBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (VipFmVipSaleBinding)bind(bindingComponent, view, R.layout.vip_fm_vip_sale);
    }
}
