/*
 * Binds a block with three RecyclerViews, rvDaYun, rvLiuNian and rvLiuyue, each showing one list
 * taken from a data object through a MultiTypeAdapter. Six setters each store a variable, set that
 * variable's bit in mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits under the object lock, then updates only the views whose inputs changed. Each list's size
 * is passed as its RecyclerView's span count. Item decorations, and the rvDaYun item animator, are
 * applied only on a full invalidation (bit 0x40), which the constructor triggers once.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velviria.almanac.fate.R;

import oms.mmc.app.almanac.copy.gm.nl.BR;
import app.decor.DecorationFactory;

public class YunshiBlockDayunPaipanBindingImpl extends YunshiBlockDayunPaipanBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
    private static final SparseIntArray sViewsWithIds;
	static {
        sIncludes = null;
        // Maps the three text view ids to slots 4 to 6 of the array built by mapBindings; slots 0
        // to 3, the root and the RecyclerViews cast in the constructor, are not in this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvDaYun, 4);
        sViewsWithIds.put(R.id.tvLiuNain, 5);
        sViewsWithIds.put(R.id.tvLiuYue, 6);
    }
	/**
	 * One bit per variable: 0x1 daYunAdapter, 0x2 liuNainData, 0x4 daYunData, 0x8 liuYueAdapter,
	 * 0x10 liuNainAdapter, 0x20 liuYueData, and 0x40 for a full rebind; the constructor's
	 * invalidateAll replaces the starting -1 with 0x40.
	 */
	private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public YunshiBlockDayunPaipanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has 7 slots, one more than the highest index, 6, used in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
	private YunshiBlockDayunPaipanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags on the root and the three RecyclerViews are cleared after mapping, and
        // invalidateAll then schedules the first full bind.
        this.mboundView0.setTag(null);
        this.rvDaYun.setTag(null);
        this.rvLiuNian.setTag(null);
        this.rvLiuyue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so only the full-rebind bit remains; that still runs
                // every block in executeBindings, because each mask there includes 0x40.
                mDirtyFlags = 0x40L;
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
        // An id this layout does not declare returns false and changes no field; a value of the
        // wrong type makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (BR.daYunAdapter == variableId) {
            setDaYunAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        }
        else if (BR.liuNainData == variableId) {
            setLiuNainData((com.velviria.almanac.fate.bean.BzppDaYun) variable);
        }
        else if (BR.daYunData == variableId) {
            setDaYunData((com.velviria.almanac.fate.bean.BzppData) variable);
        }
        else if (BR.liuYueAdapter == variableId) {
            setLiuYueAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        }
        else if (BR.liuNainAdapter == variableId) {
            setLiuNainAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        }
        else if (BR.liuYueData == variableId) {
            setLiuYueData((com.velviria.almanac.fate.bean.BzppLiuNian) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDaYunAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter DaYunAdapter) {
        // Every setter keeps the same order: store the field, mark its bit under the lock, notify
        // observers, then request a rebind, so the rebind finds both the new value and its bit.
        this.mDaYunAdapter = DaYunAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.daYunAdapter);
        super.requestRebind();
    }
    @Override
    public void setLiuNainData(@Nullable com.velviria.almanac.fate.bean.BzppDaYun LiuNainData) {
        this.mLiuNainData = LiuNainData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.liuNainData);
        super.requestRebind();
    }
    @Override
    public void setDaYunData(@Nullable com.velviria.almanac.fate.bean.BzppData DaYunData) {
        this.mDaYunData = DaYunData;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.daYunData);
        super.requestRebind();
    }
    @Override
    public void setLiuYueAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter LiuYueAdapter) {
        this.mLiuYueAdapter = LiuYueAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.liuYueAdapter);
        super.requestRebind();
    }
    @Override
    public void setLiuNainAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter LiuNainAdapter) {
        this.mLiuNainAdapter = LiuNainAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.liuNainAdapter);
        super.requestRebind();
    }
    @Override
    public void setLiuYueData(@Nullable com.velviria.almanac.fate.bean.BzppLiuNian LiuYueData) {
        this.mLiuYueData = LiuYueData;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.liuYueData);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a setter called during this pass
        // marks a fresh bit and gets its own rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.drakeet.multitype.MultiTypeAdapter daYunAdapter = mDaYunAdapter;
        com.velviria.almanac.fate.bean.BzppDaYun liuNainData = mLiuNainData;
        com.velviria.almanac.fate.bean.BzppData daYunData = mDaYunData;
        com.drakeet.multitype.MultiTypeAdapter liuYueAdapter = mLiuYueAdapter;
        com.drakeet.multitype.MultiTypeAdapter liuNainAdapter = mLiuNainAdapter;
        com.velviria.almanac.fate.bean.BzppLiuNian liuYueData = mLiuYueData;
        int daYungetLengthGetDaYun = 0;
        java.util.List<com.velviria.almanac.fate.bean.BzppDaYun> daYunGetDaYun = null;
        int liuNiangetLengthGetLiuNian = 0;
        java.util.List<com.velviria.almanac.fate.bean.BzppLiuNian> liuNianGetLiuNian = null;
        int liuYuegetLengthGetLiuYue = 0;
        java.util.List<com.velviria.almanac.fate.bean.BzppLiuYue> liuYueGetLiuYue = null;

        // 0x45 covers daYunAdapter, daYunData and a full rebind, the same mask as the
        // setAdapterItems call below, so the list is read whenever it will be used; a null
        // daYunData or a null list leaves the list null and the count 0.
        if ((dirtyFlags & 0x45L) != 0) {



                if (daYunData != null) {
                    // read daYunData.getDaYun()
                    daYunGetDaYun = daYunData.getDaYun();
                }


                if (daYunGetDaYun != null) {
                    // read daYunData.getDaYun().length()
                    daYungetLengthGetDaYun = daYunGetDaYun.size();
                }
        }
        // 0x52 pairs liuNainData with liuNainAdapter; the list comes from getLiuNian on the
        // BzppDaYun.
        if ((dirtyFlags & 0x52L) != 0) {



                if (liuNainData != null) {
                    // read liuNainData.getLiuNian()
                    liuNianGetLiuNian = liuNainData.getLiuNian();
                }


                if (liuNianGetLiuNian != null) {
                    // read liuNainData.getLiuNian().length()
                    liuNiangetLengthGetLiuNian = liuNianGetLiuNian.size();
                }
        }
        // 0x68 pairs liuYueData with liuYueAdapter; the list comes from getLiuYue on the
        // BzppLiuNian.
        if ((dirtyFlags & 0x68L) != 0) {



                if (liuYueData != null) {
                    // read liuYueData.getLiuYue()
                    liuYueGetLiuYue = liuYueData.getLiuYue();
                }


                if (liuYueGetLiuYue != null) {
                    // read liuYueData.getLiuYue().length()
                    liuYuegetLengthGetLiuYue = liuYueGetLiuYue.size();
                }
        }
        // The decorations are built fresh with fixed arguments on each full rebind; only rvDaYun
        // also gets its item animator set to null.
        if ((dirtyFlags & 0x40L) != 0) {

            com.velviria.almanac.expansion.BindingExpansion.setItemDecoration(this.rvDaYun, DecorationFactory.INSTANCE.lineDecoration(1.0F, 0.0F).setColor(-13421773));
            com.velviria.almanac.expansion.BindingExpansion.setItemAnimator(this.rvDaYun, null);
            com.velviria.almanac.expansion.BindingExpansion.setItemDecoration(this.rvLiuNian, DecorationFactory.INSTANCE.lineDecoration(1.0F, 0.0F).setColor(-13421773));
            com.velviria.almanac.expansion.BindingExpansion.setItemDecoration(this.rvLiuyue, DecorationFactory.INSTANCE.lineDecoration(1.0F, 0.0F).setColor(-13421773));
        }
        // The span count depends only on daYunData (0x4), so swapping the adapter alone does not
        // reset it; a list of 5 entries gives a span count of 5, and no data gives 0.
        if ((dirtyFlags & 0x44L) != 0) {

            com.velviria.almanac.expansion.BindingExpansion.setSpanCount(this.rvDaYun, daYungetLengthGetDaYun);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            com.velviria.almanac.expansion.BindingExpansion.setAdapterItems(this.rvDaYun, daYunAdapter, daYunGetDaYun, java.lang.Boolean.valueOf(true));
        }
        if ((dirtyFlags & 0x42L) != 0) {

            com.velviria.almanac.expansion.BindingExpansion.setSpanCount(this.rvLiuNian, liuNiangetLengthGetLiuNian);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            com.velviria.almanac.expansion.BindingExpansion.setAdapterItems(this.rvLiuNian, liuNainAdapter, liuNianGetLiuNian, java.lang.Boolean.valueOf(true));
        }
        // 0x60 is liuYueData plus full rebind, so liuYueAdapter changes leave rvLiuyue's span
        // count alone.
        if ((dirtyFlags & 0x60L) != 0) {

            com.velviria.almanac.expansion.BindingExpansion.setSpanCount(this.rvLiuyue, liuYuegetLengthGetLiuYue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            com.velviria.almanac.expansion.BindingExpansion.setAdapterItems(this.rvLiuyue, liuYueAdapter, liuYueGetLiuYue, java.lang.Boolean.valueOf(true));
        }
    }
}
