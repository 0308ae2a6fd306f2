/*
 * Holds a root linear layout and six stored variables for a table view. setVariable routes each
 * known id to a setter that only assigns an inherited field. None of those setters touch
 * mDirtyFlags, notify listeners or request a rebind, so changing a variable never schedules a
 * pass. Only invalidateAll does that, and executeBindings then just clears the flags.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the fate_view_bazi_table layout. Its variables (the pan and the column flags that
 * BaZiTableView hands on) are kept for the code that reads them back; the layout binds no
 * expressions, so executeBindings has nothing to write.
 */
public class FateViewBaziTableBindingImpl extends FateViewBaziTableBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FateViewBaziTableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is enough because only the root view is mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FateViewBaziTableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is the single bit used, and it stands for a full refresh.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true only between invalidateAll (including the call from the constructor)
            // and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.bean == variableId) {
            setBean((com.velviria.almanac.fate.bean.ColorBaZiPan) variable);
        } else if (BR.type == variableId) {
            // The Integer is unboxed into the int parameter, so a null value throws
            // NullPointerException. The Boolean branches below behave the same way.
            setType((Integer) variable);
        } else if (BR.needNaYin == variableId) {
            setNeedNaYin((Boolean) variable);
        } else if (BR.needNaYinTitle == variableId) {
            setNeedNaYinTitle((Boolean) variable);
        } else if (BR.needZangGangTitle == variableId) {
            setNeedZangGangTitle((Boolean) variable);
        } else if (BR.needShiShenTitle == variableId) {
            setNeedShiShenTitle((Boolean) variable);
        } else {
            // Unknown ids leave the fields untouched and return false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setBean(@Nullable com.velviria.almanac.fate.bean.ColorBaZiPan Bean) {
        // The value is only stored, with no dirty bit and no property notification.
        this.mBean = Bean;
    }

    public void setType(int Type) {
        this.mType = Type;
    }

    public void setNeedNaYin(boolean NeedNaYin) {
        this.mNeedNaYin = NeedNaYin;
    }

    public void setNeedNaYinTitle(boolean NeedNaYinTitle) {
        this.mNeedNaYinTitle = NeedNaYinTitle;
    }

    public void setNeedZangGangTitle(boolean NeedZangGangTitle) {
        this.mNeedZangGangTitle = NeedZangGangTitle;
    }

    public void setNeedShiShenTitle(boolean NeedShiShenTitle) {
        this.mNeedShiShenTitle = NeedShiShenTitle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered 0 observed fields, so nothing calls back here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared without being read because there are no views to write, and
            // this ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
