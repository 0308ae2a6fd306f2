/*
 * Binds a view model's page items, pay points and pull state, plus two list adapters, to a status
 * view, three RecyclerViews and a bottom bar. Setters and LiveData callbacks only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes a snapshot of those bits and
 * updates only the views whose inputs changed. LiveData slots 0, 1 and 2 tie each observed field
 * to its bit, so onFieldChange and the updateLiveDataRegistration calls must agree on those
 * numbers. Bit 0x40, set by invalidateAll, is in every mask and forces a full pass that also runs
 * one-time RecyclerView setup.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.expansion.BindingExpansion;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.bean.FateVIPProduct;
import com.velviria.almanac.fate.viewModel.FateVIPViewModel;

import app.state.PullState;
import display.DisplayUtils;

import java.util.List;

import oms.mmc.repository.dto.model.AdBlockModel;

import oms.mmc.app.almanac.copy.gm.nl.BR;

public class FateActivityBaziVipBindingImpl extends FateActivityBaziVipBinding {

    /**
     * Stays null and is handed to mapBindings together with sViewsWithIds.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Lists views that have an id but no bound value, each keyed to its slot in the bindings
        // array. This fills slots 7 to 20, while slots 0 to 6 hold the views that receive values.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topView, 7);
        sViewsWithIds.put(R.id.cardView, 8);
        sViewsWithIds.put(R.id.videoPlayer, 9);
        sViewsWithIds.put(R.id.llTop, 10);
        sViewsWithIds.put(R.id.btnBuy, 11);
        sViewsWithIds.put(R.id.tvVipPrivacy, 12);
        sViewsWithIds.put(R.id.tvManageSub, 13);
        sViewsWithIds.put(R.id.tvDesc, 14);
        sViewsWithIds.put(R.id.clAnim, 15);
        sViewsWithIds.put(R.id.ivStar, 16);
        sViewsWithIds.put(R.id.switchAnimView, 17);
        sViewsWithIds.put(R.id.tvTips1, 18);
        sViewsWithIds.put(R.id.tvTips2, 19);
        sViewsWithIds.put(R.id.tvTips3, 20);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * mapBindings collects all 21 views under root into one array in a single pass, then the
     * private constructor takes that array.
     */
    public FateActivityBaziVipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private FateActivityBaziVipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                           Object[] bindings) {
        // The 3 is the number of observable slots used by updateLiveDataRegistration and
        // onFieldChange. Each later argument casts one array slot to the view type the base
        // binding expects, so slot numbers must stay in step with sViewsWithIds.
        super(bindingComponent, root, 3
                , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (androidx.cardview.widget.CardView) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
                , (com.opensource.svgaplayer.SVGAImageView) bindings[16]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[10]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (com.mellivora.widget.multiple.MultipleStatusView) bindings[1]
                , (com.velviria.almanac.widget.SwitchAnimView) bindings[17]
                , (com.velviria.almanac.widget.BaseTopView) bindings[7]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[12]
                , (com.velviria.almanac.widget.MyVideoPlayer) bindings[9]
        );
        // Clears each bound view's tag once mapBindings has located it.
        this.btnBuy2.setTag(null);
        this.llBottom.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvPage.setTag(null);
        this.rvProduct.setTag(null);
        this.rvProduct2.setTag(null);
        this.stateView.setTag(null);
        // By this point the field initializer has set mDirtyFlags to all ones. invalidateAll then
        // replaces that with 0x40 alone, which still matches every mask, so the first pass binds
        // everything.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns rather than ORs: 0x40 is in every mask in executeBindings, so it alone makes the
     * next pass re-read all inputs and redo the one-time setup.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any bit still set means executeBindings has work left; the check uses the same lock as
        // the setters.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable id to its typed setter and returns false for ids this binding does not
     * declare, so the caller can tell the value was ignored. A value of the wrong type for a known
     * id fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.velviria.almanac.fate.viewModel.FateVIPViewModel) variable);
        } else if (BR.pageAdapter == variableId) {
            setPageAdapter((com.velviria.almanac.base.adapter.BaseMultiTypeAdapter) variable);
        } else if (BR.productAdapter == variableId) {
            setProductAdapter((com.velviria.almanac.base.adapter.BaseMultiTypeAdapter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * localFieldId is the slot number passed to updateLiveDataRegistration: 0 is pageItems, 1
     * payPoints, 2 pullState. The return value reports whether the change marked anything dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVmPageItems((MutableLiveData<List<AdBlockModel>>) object, fieldId);
            case 1:
                return onChangeVmPayPoints((MutableLiveData<List<FateVIPProduct>>) object, fieldId);
            case 2:
                return onChangeVmPullState((MutableLiveData<PullState>) object, fieldId);
        }
        return false;
    }

    /**
     * Only a BR._all change marks bit 0x1; that bit feeds rvPage, the product adapters and the
     * bottom bar.
     */
    private boolean onChangeVmPageItems(MutableLiveData<List<AdBlockModel>> VmPageItems, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 belongs to the masks for rvProduct visibility, both product lists and the bottom
     * bar.
     */
    private boolean onChangeVmPayPoints(MutableLiveData<List<FateVIPProduct>> VmPayPoints, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 drives only the pull state shown in stateView.
     */
    private boolean onChangeVmPullState(MutableLiveData<PullState> VmPullState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 is in every model-dependent mask, so the next pass re-reads and re-registers all
     * three LiveData fields of the new model.
     */
    @Override
    public void setVm(@Nullable com.velviria.almanac.fate.viewModel.FateVIPViewModel Vm) {
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    /**
     * Bit 0x10 only re-runs the rvPage adapter binding, and mask 0x59 makes the page list be read
     * again with it.
     */
    @Override
    public void setPageAdapter(@Nullable com.velviria.almanac.base.adapter.BaseMultiTypeAdapter PageAdapter) {
        this.mPageAdapter = PageAdapter;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.pageAdapter);
        super.requestRebind();
    }

    /**
     * Bit 0x20 rebinds the same productAdapter to both rvProduct and rvProduct2.
     */
    @Override
    public void setProductAdapter(@Nullable com.velviria.almanac.base.adapter.BaseMultiTypeAdapter ProductAdapter) {
        this.mProductAdapter = ProductAdapter;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.productAdapter);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change that arrives while views are
        // updating sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FateVIPViewModel vm = mVm;
        BaseMultiTypeAdapter pageAdapter = mPageAdapter;
        BaseMultiTypeAdapter productAdapter = mProductAdapter;
        boolean bottomVisible = false;
        LiveData<List<AdBlockModel>> vmPageItems = null;
        List<AdBlockModel> vmPageItemsGetValue = null;
        List<FateVIPProduct> vmPayPointsGetValue = null;
        PullState vmPullStateGetValue = null;
        boolean vmPayPointsNotEmpty = false;

        // 0x7f covers bits 0 to 6, every input. The inner masks then read only the LiveData fields
        // whose views are dirty.
        if ((dirtyFlags & 0x7fL) != 0) {

            // Mask 0x59 is full pass, vm, pageAdapter or pageItems. Registration runs even when vm
            // is null, with a null LiveData for slot 0.
            if ((dirtyFlags & 0x59L) != 0) {
                if (vm != null) {
                    // read vm.pageItems
                    vmPageItems = vm.getPageItems();
                }
                updateLiveDataRegistration(0, vmPageItems);

                if (vmPageItems != null) {
                    // read vm.pageItems.getValue()
                    vmPageItemsGetValue = vmPageItems.getValue();
                }
            }
            // Mask 0x6b includes the pageItems bit 0x1 as well as payPoints, productAdapter, vm
            // and full pass. The bottom bar needs the pay points even when only the page list
            // changed.
            if ((dirtyFlags & 0x6bL) != 0) {
                LiveData<List<FateVIPProduct>> vmPayPoints = null;
                if (vm != null) {
                    // read vm.payPoints
                    vmPayPoints = vm.getPayPoints();
                }
                updateLiveDataRegistration(1, vmPayPoints);

                if (vmPayPoints != null) {
                    // read vm.payPoints.getValue()
                    vmPayPointsGetValue = vmPayPoints.getValue();
                }

                // A null or empty list counts as empty. The result picks a derived local bit:
                // 0x100 when non-empty, 0x80 otherwise. Only 0x100 leads to the page-items size
                // check below.
                if ((dirtyFlags & 0x4bL) != 0) {
                    // read vm.payPoints.getValue().size() > 0
                    vmPayPointsNotEmpty = (vmPayPointsGetValue != null ? vmPayPointsGetValue.size() : 0) > 0;
                    if (vmPayPointsNotEmpty) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
            }
            // Mask 0x4c is full pass, vm or pullState.
            if ((dirtyFlags & 0x4cL) != 0) {
                LiveData<PullState> vmPullState = null;
                if (vm != null) {
                    // read vm.pullState
                    vmPullState = vm.getPullState();
                }
                updateLiveDataRegistration(2, vmPullState);

                if (vmPullState != null) {
                    // read vm.pullState.getValue()
                    vmPullStateGetValue = vmPullState.getValue();
                }
            }
        }

        // Reads pageItems again only when bit 0x100 was just set, so their size is checked only
        // when pay points exist. Example: 2 products and 3 page blocks give bottomVisible true,
        // while 2 products and an empty page list give false.
        boolean vmPageItemsNotEmpty = false;
        if ((dirtyFlags & 0x100L) != 0) {
            if (vm != null) {
                // read vm.pageItems
                vmPageItems = vm.getPageItems();
            }
            updateLiveDataRegistration(0, vmPageItems);

            if (vmPageItems != null) {
                // read vm.pageItems.getValue()
                vmPageItemsGetValue = vmPageItems.getValue();
            }

            // read vm.pageItems.getValue().size() > 0
            vmPageItemsNotEmpty = (vmPageItemsGetValue != null ? vmPageItemsGetValue.size() : 0) > 0;
        }
        // the bottom bar shows only when both pay points and page items are present
        if ((dirtyFlags & 0x4bL) != 0 && vmPayPointsNotEmpty) {
            // With no pay points this line is skipped and bottomVisible keeps its false default,
            // whatever pageItems holds.
            bottomVisible = vmPageItemsNotEmpty;
        }

        // btnBuy2 and llBottom always get the same visibility.
        if ((dirtyFlags & 0x4bL) != 0) {
            BindingExpansion.setVisible(btnBuy2, bottomVisible);
            BindingExpansion.setVisible(llBottom, bottomVisible);
        }
        // Runs only on a full pass. It removes item animators from all three lists and gives both
        // product lists a spacing of 10dp, turned into pixels by DisplayUtils.dp2px.
        if ((dirtyFlags & 0x40L) != 0) {
            BindingExpansion.setItemAnimator(rvPage, null);
            DisplayUtils displayUtil = DisplayUtils.INSTANCE;
            BindingExpansion.setItemSpacing(rvProduct, displayUtil.dp2px(10.0F));
            BindingExpansion.setItemAnimator(rvProduct, null);
            BindingExpansion.setItemSpacing(rvProduct2, displayUtil.dp2px(10.0F));
            BindingExpansion.setItemAnimator(rvProduct2, null);
        }
        // rvPage is rebound when the page list, pageAdapter or vm changes.
        if ((dirtyFlags & 0x59L) != 0) {
            BindingExpansion.bindAdapter(rvPage, pageAdapter, vmPageItemsGetValue, null);
        }
        // Only rvProduct's visibility follows the pay points; rvProduct2 has no visibility binding
        // here.
        if ((dirtyFlags & 0x4aL) != 0) {
            BindingExpansion.setVisible(rvProduct, vmPayPointsNotEmpty);
        }
        // Mask 0x6a leaves out the pageItems bit, so a page-list change alone does not rebind the
        // product lists.
        if ((dirtyFlags & 0x6aL) != 0) {
            BindingExpansion.bindAdapter(rvProduct, productAdapter, vmPayPointsGetValue, null);
            BindingExpansion.bindAdapter(rvProduct2, productAdapter, vmPayPointsGetValue, null);
        }
        // stateView receives null when vm or its pullState LiveData is null.
        if ((dirtyFlags & 0x4cL) != 0) {
            BindingExpansion.setPullState(stateView, vmPullStateGetValue, null, null);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.pageItems
        flag 1 (0x2L): vm.payPoints
        flag 2 (0x4L): vm.pullState
        flag 3 (0x8L): vm
        flag 4 (0x10L): pageAdapter
        flag 5 (0x20L): productAdapter
        flag 6 (0x40L): null
        flag 7 (0x80L): vm.payPoints.getValue().size() > 0 is false
        flag 8 (0x100L): vm.payPoints.getValue().size() > 0 is true
    flag mapping end*/
}
