/*
 * Wires the altar item's views to taps. A static table places 60 views in slots 1 to 60 of a
 * 61-slot array, which the constructor hands to the superclass in the same order. executeBindings
 * only acts on the full-rebind bit from invalidateAll, attaching an AspectRatioHelper listener to
 * 19 views, each built with this binding and an area number. Taps come back through
 * _internalCallbackOnClick, which reads the adapter and item at that moment and forwards to
 * adapter.clickUI. So setAdapter and setItem only store values and mark bits that no pass tests.
 */
package com.velviria.almanac.qifu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import callback.AspectRatioHelper;
import material.BindingAdapters;
import com.opensource.svgaplayer.SVGAImageView;
import com.velviria.almanac.qifu.R;
import galmerio.view.ShapeFlowView;
import mmc.fortunetelling.pray.qifutai.adapter.BuddhaAdapter;
import mmc.fortunetelling.pray.qifutai.widget.FireAnimView;
import mmc.fortunetelling.pray.qifutai.widget.SmokeAnimView;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the lj_plug_qf_adapter_buddha layout. Its variables (adapter, item) are kept for the code that
 * reads them back; each tappable part of the altar hands its area (BuddhaVM.dealClick) to adapter.clickUI.
 */
public class LjPlugQfAdapterBuddhaBindingImpl extends LjPlugQfAdapterBuddhaBinding implements AspectRatioHelper.MeasuredSize {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each number is the view's slot in the bindings array. The constructor casts slots 1 to
        // 60 in this order, so adding an id needs a matching slot, a constructor argument and a
        // larger count in mapBindings.
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vACIVCake, 1);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vACIVCandleLeft, 2);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vACIVCandleRight, 3);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vACIVCbg, 4);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vACIVCenterBuddha, 5);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vACIVCenterBuddhaLightHead1, 6);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vACIVCenterBuddhaLightHead2, 7);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vACIVCenterBuddhaLightHead3, 8);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vACIVCenterBuddhaLightHead4, 9);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vACIVCenterBuddhaLightHead5, 10);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vACIVCenterBuddhaStool, 11);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vACIVCup, 12);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vACIVFlowerLeft, 13);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vACIVFlowerRight, 14);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vACIVFood, 15);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vACIVFruit, 16);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vACIVGiftAnim1, 17);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vACIVGiftAnim2, 18);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vACIVGiftAnim3, 19);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vACIVLamp, 20);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vACIVLeftBuddha, 21);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vACIVLeftBuddhaLightHead1, 22);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vACIVLeftBuddhaLightHead2, 23);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vACIVLeftBuddhaLightHead3, 24);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vACIVLeftBuddhaLightHead4, 25);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vACIVLeftBuddhaLightHead5, 26);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vACIVLeftBuddhaStool, 27);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vACIVRightBuddha, 28);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vACIVRightBuddhaLightHead1, 29);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vACIVRightBuddhaLightHead2, 30);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vACIVRightBuddhaLightHead3, 31);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vACIVRightBuddhaLightHead4, 32);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vACIVRightBuddhaLightHead5, 33);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vACIVRightBuddhaStool, 34);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vACIVScreen, 35);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vACIVWish, 36);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vAIvCenterBuddhaStar1, 37);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vAIvCenterBuddhaStar2, 38);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vAIvCenterBuddhaStar3, 39);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vAIvLeftBuddhaStar1, 40);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vAIvLeftBuddhaStar2, 41);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vAIvLeftRes, 42);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vAIvRightBuddhaStar1, 43);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vAIvRightBuddhaStar2, 44);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vAIvRightRes, 45);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vCLResTopLeft, 46);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vCLResTopRight, 47);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vFireAnimViewCandleLeft, 48);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vFireAnimViewCandleRight, 49);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vFlCenterBuddhaStar, 50);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vFlLeftBuddhaStar, 51);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vFlRightBuddhaStar, 52);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vIvDade, 53);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vSIVIncense, 54);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vSuperShapeFlowViewCbg, 55);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vSuperShapeFlowViewLamp, 56);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vViewIncense, 57);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vYanAnimView, 58);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vYanAnimView1, 59);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vYanAnimView2, 60);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public LjPlugQfAdapterBuddhaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 61 slots: the root at 0 plus the 60 id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 61, sIncludes, sViewsWithIds));
    }
    private LjPlugQfAdapterBuddhaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable field is tracked, which is why onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            , (ImageView) bindings[10]
            , (ImageView) bindings[11]
            , (ImageView) bindings[12]
            , (ImageView) bindings[13]
            , (ImageView) bindings[14]
            , (ImageView) bindings[15]
            , (ImageView) bindings[16]
            , (View) bindings[17]
            , (View) bindings[18]
            , (View) bindings[19]
            , (ImageView) bindings[20]
            , (ImageView) bindings[21]
            , (ImageView) bindings[22]
            , (ImageView) bindings[23]
            , (ImageView) bindings[24]
            , (ImageView) bindings[25]
            , (ImageView) bindings[26]
            , (ImageView) bindings[27]
            , (ImageView) bindings[28]
            , (ImageView) bindings[29]
            , (ImageView) bindings[30]
            , (ImageView) bindings[31]
            , (ImageView) bindings[32]
            , (ImageView) bindings[33]
            , (ImageView) bindings[34]
            , (ImageView) bindings[35]
            , (ImageView) bindings[36]
            , (View) bindings[37]
            , (View) bindings[38]
            , (View) bindings[39]
            , (View) bindings[40]
            , (View) bindings[41]
            , (ImageView) bindings[42]
            , (View) bindings[43]
            , (View) bindings[44]
            , (ImageView) bindings[45]
            , (View) bindings[46]
            , (View) bindings[47]
            , (FireAnimView) bindings[48]
            , (FireAnimView) bindings[49]
            , (FrameLayout) bindings[50]
            , (FrameLayout) bindings[51]
            , (FrameLayout) bindings[52]
            , (ImageView) bindings[53]
            , (SVGAImageView) bindings[54]
            , (ShapeFlowView) bindings[55]
            , (ShapeFlowView) bindings[56]
            , (View) bindings[57]
            , (SmokeAnimView) bindings[58]
            , (SmokeAnimView) bindings[59]
            , (SmokeAnimView) bindings[60]
            );
        // Only the root is kept here; the other slots live in the superclass fields.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The all-ones start value of the flag is replaced by bit 2 before the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 is the only bit executeBindings tests, so only this call makes a pass
                // attach listeners.
                mDirtyFlags = 0x4L;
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
        if (BR.adapter == variableId) {
            // A value of another type makes the cast throw ClassCastException.
            setAdapter((BuddhaAdapter) variable);
        } else if (BR.item == variableId) {
            setItem((BuddhaAdapter.BuddhaItem) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable BuddhaAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0 is set but no pass tests it; the click path reads mAdapter directly when a tap
            // arrives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable BuddhaAdapter.BuddhaItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Likewise for bit 1: a new item takes effect on the next tap without any view being
            // rebound.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so bits set by a setter during the pass
            // are kept for a later one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // the gods 0, flowers 1, fruit 2, incense 3, cup 5, wish belt 6, screen 7, candles 9,
            // food 10, cakes 11, lamp 12, treasure pavilion 13, top-left 15 and top-right 16 icons
            View[] views = {vACIVCenterBuddha, vACIVLeftBuddha, vACIVRightBuddha, vACIVFlowerLeft, vACIVFlowerRight,
                    vACIVFruit, vViewIncense, vSIVIncense, vACIVCup, vACIVWish, vACIVScreen, vACIVCandleLeft,
                    vACIVCandleRight, vACIVFood, vACIVCake, vACIVLamp, vACIVCbg, vCLResTopLeft, vCLResTopRight};
            // Areas pair with views by index. vSIVIncense at index 7 gets areas[7] = 3, the same
            // as vViewIncense at 6, and both candles at 11 and 12 get 9. Both arrays hold 19
            // entries; a shorter areas array would throw ArrayIndexOutOfBoundsException inside the
            // loop.
            int[] areas = {0, 0, 0, 1, 1, 2, 3, 3, 5, 6, 7, 9, 9, 10, 11, 12, 13, 15, 16};
            for (int i = 0; i < views.length; i++) {
                // A new helper is made for each view, holding this binding and that view's area
                // number; the loop runs again on every later invalidateAll.
                BindingAdapters.bindOnClick(views[i], new AspectRatioHelper(this, areas[i]));
            }
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        BuddhaAdapter adapter = mAdapter;
        // Taps that arrive before both adapter and item are set, or after either is set to null,
        // are dropped.
        BuddhaAdapter.BuddhaItem item = mItem;
        if (adapter != null && item != null) {
            // sourceId is passed on unchanged, so clickUI receives whatever number the listener
            // reports.
            adapter.clickUI(sourceId, item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
