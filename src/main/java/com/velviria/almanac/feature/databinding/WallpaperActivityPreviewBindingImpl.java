/*
 * Binds the wallpaper preview: the selected wallpaper's picture and name (vm.selectWallpaper), the load state
 * and the wallpapers to choose from (vm.items) through the adapter.
 */
package com.velviria.almanac.feature.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.mellivora.widget.multiple.MultipleStatusView;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.feature.R;
import com.velviria.almanac.feature.wallpaper.vm.WallpaperVm;
import oms.mmc.app.almanac.copy.gm.nl.BR;

public class WallpaperActivityPreviewBindingImpl extends WallpaperActivityPreviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * These four views have ids but no binding expressions. Their slots 5 to 8 follow the bound
     * views in slots 0 to 4.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // btnBack lands in slot 5, which the constructor passes to the parent as its first
        // TextView. The other three ids follow the same way into slots 6, 7 and 8.
        sViewsWithIds.put(R.id.btnBack, 5);
        sViewsWithIds.put(R.id.btnDownload, 6);
        sViewsWithIds.put(R.id.btnIntro, 7);
        sViewsWithIds.put(R.id.drawView, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Holds the list that receives both the adapter and vm.items in executeBindings.
     */
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView4;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public WallpaperActivityPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 sizes the array: slots 0 to 4 hold the root, the image, the name, the status
        // view and the list, and slots 5 to 8 hold the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private WallpaperActivityPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed LiveData fields. Their local ids 0, 1 and 2 are the
        // values onFieldChange switches on and the slots used in updateLiveDataRegistration.
        super(bindingComponent, root, 3
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (MultipleStatusView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // stateView was filled by the parent from slot 3, so only its tag is cleared here.
        this.stateView.setTag(null);
        this.mboundView4 = (androidx.recyclerview.widget.RecyclerView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the invalidate bit. Every mask tested in executeBindings (0x31, 0x32,
                // 0x34 and 0x3c) contains it, so this one bit refreshes all four groups of views.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only adapter and vm are accepted; any other id returns false.
        if (BR.adapter == variableId) {
            setAdapter((BaseMultiTypeAdapter) variable);
        }
        else if (BR.vm == variableId) {
            setVm((WallpaperVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdapter(@Nullable BaseMultiTypeAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x8 appears only in mask 0x3c, so a new adapter rebinds the list alone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    public void setVm(@Nullable WallpaperVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x10 is in masks 0x31, 0x32, 0x34 and 0x3c. A new vm therefore re-reads all
            // three LiveData, moves their observers, and refreshes every view.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot used in updateLiveDataRegistration: 0 is the selected
        // wallpaper, 1 is the pull state and 2 is the items. Any other id returns false and causes
        // no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmSelectWallpaper((androidx.lifecycle.MutableLiveData<com.velviria.almanac.feature.wallpaper.bean.Wallpaper>) object, fieldId);
            case 1 :
                return onChangeVmPullState((androidx.lifecycle.MutableLiveData<app.state.PullState>) object, fieldId);
            case 2 :
                return onChangeVmItems((androidx.lifecycle.MutableLiveData<java.util.List<com.velviria.almanac.feature.wallpaper.bean.Wallpaper>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmSelectWallpaper(androidx.lifecycle.MutableLiveData<com.velviria.almanac.feature.wallpaper.bean.Wallpaper> vmSelectWallpaperLive, int fieldId) {
        // A LiveData change arrives with fieldId BR._all. Only then is the bit set, and the method
        // returns true to ask for a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x1 feeds only mask 0x31, so a new selection redraws the image and the
                    // name but not the state view or the list.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPullState(androidx.lifecycle.MutableLiveData<app.state.PullState> vmPullStateLive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 feeds only mask 0x32, so a new pull state updates just the status
                    // view.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmItems(androidx.lifecycle.MutableLiveData<java.util.List<com.velviria.almanac.feature.wallpaper.bean.Wallpaper>> vmItemsLive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x4 feeds masks 0x34 and 0x3c, so the items are read again and the list
                    // is rebound.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read once into locals, so the whole pass works with one adapter and one
        // vm even if a setter runs meanwhile.
        BaseMultiTypeAdapter adapter = mAdapter;
        WallpaperVm vm = mVm;
        androidx.lifecycle.MutableLiveData<com.velviria.almanac.feature.wallpaper.bean.Wallpaper> vmSelectWallpaperLive = null;
        com.velviria.almanac.feature.wallpaper.bean.Wallpaper vmSelectWallpaper = null;
        androidx.lifecycle.MutableLiveData<app.state.PullState> vmPullStateLive = null;
        app.state.PullState vmPullState = null;
        androidx.lifecycle.MutableLiveData<java.util.List<com.velviria.almanac.feature.wallpaper.bean.Wallpaper>> vmItemsLive = null;
        java.util.List<com.velviria.almanac.feature.wallpaper.bean.Wallpaper> vmItems = null;
        java.lang.String vmSelectWallpaperImg = null;
        java.lang.String vmSelectWallpaperName = null;

        // Mask 0x31 is the selected wallpaper (0x1), vm (0x10) and invalidate (0x20). Example: a
        // new selection gives flags 0x1, and 0x1 & 0x31 = 0x1, so this block runs while 0x1 & 0x32
        // and 0x1 & 0x34 are 0 and those blocks are skipped.
        if ((dirtyFlags & 0x31L) != 0) {
                if (vm != null) {
                    // read vm.getSelectWallpaper
                    vmSelectWallpaperLive = vm.getSelectWallpaper();
                }
                // Points slot 0 at the current LiveData. A null value, from a null vm or a null
                // getter result, drops the old observer, which keeps observation in step when vm
                // is replaced.
                updateLiveDataRegistration(0, vmSelectWallpaperLive);
                if (vmSelectWallpaperLive != null) {
                    vmSelectWallpaper = vmSelectWallpaperLive.getValue();
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {
                if (vm != null) {
                    // read vm.getPullState
                    vmPullStateLive = vm.getPullState();
                }
                // Does the same for slot 1 as for slot 0. Without it, state changes from a
                // replaced vm could still reach this binding.
                updateLiveDataRegistration(1, vmPullStateLive);
                if (vmPullStateLive != null) {
                    vmPullState = vmPullStateLive.getValue();
                }
        }
        if ((dirtyFlags & 0x34L) != 0) {
                if (vm != null) {
                    // read vm.getItems
                    vmItemsLive = vm.getItems();
                }
                updateLiveDataRegistration(2, vmItemsLive);
                if (vmItemsLive != null) {
                    // The value may still be null if nothing has been posted; setRecyclerAdapter
                    // then receives null items.
                    vmItems = vmItemsLive.getValue();
                }
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // With no selected wallpaper, the image and the name stay null and are passed on as
            // null.
            if (vmSelectWallpaper != null) {
                vmSelectWallpaperImg = vmSelectWallpaper.getImg();
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {
            if (vmSelectWallpaper != null) {
                vmSelectWallpaperName = vmSelectWallpaper.getName();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {
            com.velviria.almanac.expansion.BindingExpansion.loadImage(this.mboundView1, vmSelectWallpaperImg, null, null);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmSelectWallpaperName);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // stateView is the MultipleStatusView from slot 3. bindPullState receives the current
            // state, with its two trailing arguments null.
            com.velviria.almanac.expansion.BindingExpansion.bindPullState(this.stateView, vmPullState, null, null);
        }
        // Mask 0x3c is items (0x4), adapter (0x8), vm (0x10) and invalidate (0x20), so the list is
        // rebound when either the adapter or the item list changes. Example: setAdapter alone
        // gives 0x8, and 0x8 & 0x3c = 0x8, so this call runs.
        if ((dirtyFlags & 0x3cL) != 0) {
            com.velviria.almanac.expansion.BindingExpansion.setRecyclerAdapter(this.mboundView4, adapter, vmItems, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vmSelectWallpaper
        flag 1 (0x2L): vmPullState
        flag 2 (0x4L): vmItems
        flag 3 (0x8L): adapter
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
    flag mapping end*/
    //end
}
