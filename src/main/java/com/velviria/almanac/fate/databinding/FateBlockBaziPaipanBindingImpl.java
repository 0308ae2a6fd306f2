/*
 * Fills the views of one layout from a Pan's SiZhu list, one column per list entry (year, month,
 * day and hour, per the order comment in executeBindings), and sends taps on its cells to a
 * MingPanFragment. setData and setView store their argument, set a dirty bit and request a rebind.
 * executeBindings later takes and clears those bits under the object lock and redraws only what
 * they call for: bit 0x2 or 0x4 recomputes every text and colour, and only 0x4 attaches the click
 * listeners. Each listener reports its fixed number to _internalCallbackOnClick, which passes the
 * current mData and a column index from 0 to 3 to the fragment held in mView.
 */
package com.velviria.almanac.fate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import ui.click.ClickListenerWrapper;

import oms.mmc.app.almanac.copy.gm.nl.BR;

import com.velviria.almanac.expansion.BindingExpansion;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.bean.KongWang;
import com.velviria.almanac.fate.bean.NaYin;
import com.velviria.almanac.fate.bean.Pan;
import com.velviria.almanac.fate.bean.PanDiZhi;
import com.velviria.almanac.fate.bean.PanTianGan;
import com.velviria.almanac.fate.bean.ShenSha;
import com.velviria.almanac.fate.bean.ShiShen;
import com.velviria.almanac.fate.bean.SiZhu;
import com.velviria.almanac.fate.bean.XingYun;
import com.velviria.almanac.fate.bean.ZhiShen;

import fate.color.FateFormatter;

import java.util.List;

/**
 * Implements ClickCallback so that all twenty-four ClickListenerWrapper instances built in the
 * constructor report back to this one object. The base class holds mView, mData and the fifteen
 * views it receives in the super call. This class adds the remaining cells, the dirty flags and
 * the click dispatch.
 */
public class FateBlockBaziPaipanBindingImpl extends FateBlockBaziPaipanBinding implements ClickListenerWrapper.ClickCallback {

    /**
     * Null because the layout pulls in no included layouts; mapBindings accepts null for this
     * argument.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the resource ids of views that carry no binding tag to their slots in the bindings
     * array, so that mapBindings can still place them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The eight Space views go to slots 41 to 48, after the tagged views at 0 to 40, which is
        // why the public constructor asks mapBindings for 49 slots. Adding a view here means
        // giving it a slot number that is not already used and raising that count to match.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.spaceYear, 41);
        sViewsWithIds.put(R.id.spaceMonth, 42);
        sViewsWithIds.put(R.id.spaceDay, 43);
        sViewsWithIds.put(R.id.spaceHour, 44);
        sViewsWithIds.put(R.id.spaceYear1, 45);
        sViewsWithIds.put(R.id.spaceMonth1, 46);
        sViewsWithIds.put(R.id.spaceDay1, 47);
        sViewsWithIds.put(R.id.spaceHour1, 48);
    }
    /**
     * Bit 0x1 marks mView changed, 0x2 marks mData changed and 0x4 asks for a full rebind. The
     * initial -1 is replaced with 0x4 when the constructor calls invalidateAll. Every read and
     * write of this field happens inside synchronized(this), because the setters and
     * executeBindings can run on different threads.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    /**
     * The number in each mboundView name is that view's slot in the bindings array: 1 to 4, 6 to
     * 8, 10, 11 and 13 to 36 are text cells that only this class touches. The slots missing from
     * the list (5, 9, 12 and 37 to 40) are the text views handed to the base class.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView10;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView11;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView13;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView14;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView15;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView16;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView17;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView18;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView19;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView20;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView21;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView22;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView23;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView24;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView25;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView26;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView27;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView28;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView29;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView30;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView31;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView32;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView33;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView34;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView35;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView36;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView4;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView6;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView7;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView8;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    /**
     * Each mCallbackN is a ClickListenerWrapper built with N. Numbers 1 to 4 lead to
     * showShiShenExplain, 5 to 8 to showFuXingExplain, 9 to 12 to showXingYunExplain, 13 to 16 to
     * showZiZuoExplain, 17 to 20 to showNaYinExplain and 21 to 24 to showShenShaExplain. Each
     * group runs year, month, day, hour. The fields are final, so the listeners never change after
     * construction.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    /**
     * Entry point for inflated layouts: mapBindings walks the view tree under root and returns an
     * array of 49 entries indexed by the slots described at sViewsWithIds.
     */
    public FateBlockBaziPaipanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Delegates to the private constructor so that the array from mapBindings can be passed
        // along as one argument.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled bindings array. It assumes every slot from 0 to 48 holds a view of the
     * type each cast expects; a layout change that moves a view to another slot shows up here as a
     * ClassCastException.
     */
    private FateBlockBaziPaipanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding watches, which is why
        // onFieldChange has nothing to handle. The Space views from slots 41 to 48 and the text
        // views from slots 5, 9, 12 and 37 to 40 are handed to the base class, which exposes them
        // as fields such as tvGanYear and tvShenShaYear.
        super(bindingComponent, root, 0
            , (android.widget.Space) bindings[43]
            , (android.widget.Space) bindings[47]
            , (android.widget.Space) bindings[44]
            , (android.widget.Space) bindings[48]
            , (android.widget.Space) bindings[42]
            , (android.widget.Space) bindings[46]
            , (android.widget.Space) bindings[41]
            , (android.widget.Space) bindings[45]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[39]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[40]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[38]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[37]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            );
        // Slot 0 is the root container. Each setTag(null) clears the binding tag that mapBindings
        // used to find the view, so that the view no longer carries the tag.
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (androidx.appcompat.widget.AppCompatTextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (androidx.appcompat.widget.AppCompatTextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (androidx.appcompat.widget.AppCompatTextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (androidx.appcompat.widget.AppCompatTextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (androidx.appcompat.widget.AppCompatTextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (androidx.appcompat.widget.AppCompatTextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (androidx.appcompat.widget.AppCompatTextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (androidx.appcompat.widget.AppCompatTextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (androidx.appcompat.widget.AppCompatTextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (androidx.appcompat.widget.AppCompatTextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (androidx.appcompat.widget.AppCompatTextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (androidx.appcompat.widget.AppCompatTextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (androidx.appcompat.widget.AppCompatTextView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (androidx.appcompat.widget.AppCompatTextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (androidx.appcompat.widget.AppCompatTextView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (androidx.appcompat.widget.AppCompatTextView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (androidx.appcompat.widget.AppCompatTextView) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView28 = (androidx.appcompat.widget.AppCompatTextView) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (androidx.appcompat.widget.AppCompatTextView) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView30 = (androidx.appcompat.widget.AppCompatTextView) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView31 = (androidx.appcompat.widget.AppCompatTextView) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView32 = (androidx.appcompat.widget.AppCompatTextView) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView33 = (androidx.appcompat.widget.AppCompatTextView) bindings[33];
        this.mboundView33.setTag(null);
        this.mboundView34 = (androidx.appcompat.widget.AppCompatTextView) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView35 = (androidx.appcompat.widget.AppCompatTextView) bindings[35];
        this.mboundView35.setTag(null);
        this.mboundView36 = (androidx.appcompat.widget.AppCompatTextView) bindings[36];
        this.mboundView36.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.AppCompatTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.AppCompatTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (androidx.appcompat.widget.AppCompatTextView) bindings[8];
        this.mboundView8.setTag(null);
        // The views held by the base class were found by tag as well, so their tags are cleared
        // too. The Space views were found by id and have no tag to clear.
        this.tvGanYear.setTag(null);
        this.tvShenShaDay.setTag(null);
        this.tvShenShaHour.setTag(null);
        this.tvShenShaMonth.setTag(null);
        this.tvShenShaYear.setTag(null);
        this.tvZhiHour.setTag(null);
        this.tvZhiYear.setTag(null);
        // Stores this binding on the root view, so that the data binding library can find it again
        // from the root alone.
        setRootTag(root);
        // listeners
        mCallback15 = new ClickListenerWrapper(this, 15);
        // The order in which the wrappers are built does not matter. Only the number given to each
        // one matters, because that number is the sourceId later switched on in
        // _internalCallbackOnClick.
        mCallback2 = new ClickListenerWrapper(this, 2);
        mCallback16 = new ClickListenerWrapper(this, 16);
        mCallback9 = new ClickListenerWrapper(this, 9);
        mCallback1 = new ClickListenerWrapper(this, 1);
        mCallback13 = new ClickListenerWrapper(this, 13);
        mCallback8 = new ClickListenerWrapper(this, 8);
        mCallback14 = new ClickListenerWrapper(this, 14);
        mCallback7 = new ClickListenerWrapper(this, 7);
        mCallback23 = new ClickListenerWrapper(this, 23);
        mCallback11 = new ClickListenerWrapper(this, 11);
        mCallback19 = new ClickListenerWrapper(this, 19);
        mCallback6 = new ClickListenerWrapper(this, 6);
        mCallback12 = new ClickListenerWrapper(this, 12);
        mCallback24 = new ClickListenerWrapper(this, 24);
        mCallback5 = new ClickListenerWrapper(this, 5);
        mCallback17 = new ClickListenerWrapper(this, 17);
        mCallback21 = new ClickListenerWrapper(this, 21);
        mCallback4 = new ClickListenerWrapper(this, 4);
        mCallback20 = new ClickListenerWrapper(this, 20);
        mCallback10 = new ClickListenerWrapper(this, 10);
        mCallback22 = new ClickListenerWrapper(this, 22);
        mCallback18 = new ClickListenerWrapper(this, 18);
        mCallback3 = new ClickListenerWrapper(this, 3);
        // Runs last, after every final view and listener field is assigned. The first
        // executeBindings then sees 0x4, fills every cell and attaches every listener before the
        // layout first shows data.
        invalidateAll();
    }

    /**
     * Forces a full rebind of both the text and the click listeners on the next executeBindings
     * pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Any pending 0x1 or 0x2 bit is dropped, which loses
                // nothing: 0x4 already passes the 0x6 test in executeBindings, so the full pass
                // recomputes everything a data change would.
                mDirtyFlags = 0x4L;
        }
        // Schedules executeBindings through the base class instead of running it here, so that
        // several calls in a row lead to a single pass.
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is set.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A lone 0x1 from setView also counts as pending, even though executeBindings changes
            // no view for that bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes variables set by id from generic callers to the typed setters. The casts throw
     * ClassCastException if the object does not match the variable's type.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.view and BR.data are the only ids this layout declares.
        if (BR.view == variableId) {
            setView((com.velviria.almanac.fate.fragment.MingPanFragment) variable);
        }
        else if (BR.data == variableId) {
            setData((com.velviria.almanac.fate.bean.Pan) variable);
        }
        else {
            // Any other id is refused without touching state, so the caller can tell from the
            // false result that this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the fragment that receives clicks. executeBindings never tests 0x1 on its own: a
     * setView alone gives 0x1 & 0x6 = 0 and 0x1 & 0x4 = 0, so nothing is redrawn. The click
     * handlers read mView at tap time, so the new fragment takes effect with the next tap.
     */
    @Override
    public void setView(@Nullable com.velviria.almanac.fate.fragment.MingPanFragment View) {
        this.mView = View;
        synchronized(this) {
            // The bit is set inside the lock, so that it cannot slip between the read and the
            // reset of mDirtyFlags in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the view variable changed, before the rebind is
        // requested.
        notifyPropertyChanged(BR.view);
        super.requestRebind();
    }
    /**
     * Stores the Pan that the cells display. Only the text and colours are redone for this bit:
     * 0x2 & 0x6 = 2 enters both text blocks, while 0x2 & 0x4 = 0 skips rebinding the click
     * listeners.
     */
    @Override
    public void setData(@Nullable com.velviria.almanac.fate.bean.Pan Data) {
        // The field is written outside the lock. A pass that has already taken its snapshot may
        // read either the old or the new Pan, and the bit set below then causes another pass.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding that the data variable changed, before the rebind is
        // requested.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    /**
     * Returns false because the super call registered zero observable fields, so no field-change
     * callback can refer to anything in this binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs the pending work in two layers: the first 0x6 block turns mData into local strings,
     * texts and colours, and the later blocks push them into the views. Splitting it this way lets
     * the click block sit between the two without reading the model.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags in one locked step. A setter that runs after this point
        // sets its bit again and requests another pass, so no change is lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mData once, so that every cell in this pass comes from the same Pan even if
        // setData runs meanwhile.
        Pan data = mData;
        // These defaults of 0 and null never reach a view: every local is assigned in the first
        // 0x6 block, and the only code that reads them is the second 0x6 block, which runs under
        // the same condition.
        int dayDiZhiColor = 0;
        int dayTianGanColor = 0;
        int yearTianGanColor = 0;
        int yearDiZhiColor = 0;
        int monthDiZhiColor = 0;
        int monthTianGanColor = 0;
        int hourTianGanColor = 0;
        int hourDiZhiColor = 0;
        String yearShiShenValue = null;
        String monthShiShenValue = null;
        String dayShiShenValue = null;
        String hourShiShenValue = null;
        String yearChangShengValue = null;
        String monthChangShengValue = null;
        String dayChangShengValue = null;
        String hourChangShengValue = null;
        String yearZiZuoValue = null;
        String monthZiZuoValue = null;
        String dayZiZuoValue = null;
        String hourZiZuoValue = null;
        String yearKongWangValue = null;
        String monthKongWangValue = null;
        String dayKongWangValue = null;
        String hourKongWangValue = null;
        String yearNaYinValue = null;
        String monthNaYinValue = null;
        String dayNaYinValue = null;
        String hourNaYinValue = null;
        String yearTianGanValue = null;
        String monthTianGanValue = null;
        String dayTianGanValue = null;
        String hourTianGanValue = null;
        String yearDiZhiValue = null;
        String monthDiZhiValue = null;
        String dayDiZhiValue = null;
        String hourDiZhiValue = null;
        // The CharSequence texts come from FateFormatter, whereas the String values are read
        // straight from the model getters.
        CharSequence yearShenShaText = null;
        CharSequence monthShenShaText = null;
        CharSequence dayShenShaText = null;
        CharSequence hourShenShaText = null;
        CharSequence yearZhiShenText = null;
        CharSequence monthZhiShenText = null;
        CharSequence dayZhiShenText = null;
        CharSequence hourZhiShenText = null;
        CharSequence yearFuXingText = null;
        CharSequence monthFuXingText = null;
        CharSequence dayFuXingText = null;
        CharSequence hourFuXingText = null;

        // Entered for a data change (0x2) or a full rebind (0x4). For example, flags of 0x2 give
        // 0x2 & 0x6 = 2, and flags of 0x4 give 4; both are non-zero.
        if ((dirtyFlags & 0x6L) != 0) {
            List<SiZhu> siZhu = null;
            // With null data, siZhu stays null, every pillar stays null and every value below
            // stays null. The formatter is still called, with null arguments.
            if (data != null) {
                siZhu = data.getSiZhu();
            }
            // pillars in order: year, month, day, hour
            SiZhu yearSiZhu = null;
            SiZhu monthSiZhu = null;
            SiZhu daySiZhu = null;
            SiZhu hourSiZhu = null;
            // A non-null list must hold at least four entries, or get(3) throws
            // IndexOutOfBoundsException and the pass fails. Entries past index 3 are ignored. The
            // indices fix the columns, whatever order the get calls run in.
            if (siZhu != null) {
                // Index 2 feeds every day cell: ShiShen at slot 3, TianGan at 7, DiZhi at 11, and
                // so on down the column.
                daySiZhu = siZhu.get(2);
                yearSiZhu = siZhu.get(0);
                monthSiZhu = siZhu.get(1);
                hourSiZhu = siZhu.get(3);
            }

            // Every part of a pillar is null until its pillar is known to be non-null. A null
            // entry in the list blanks that whole column while the other columns fill normally.
            XingYun dayChangSheng = null;
            PanDiZhi dayDiZhi = null;
            PanTianGan dayTianGan = null;
            XingYun dayZiZuo = null;
            ShiShen dayShiShen = null;
            KongWang dayKongWang = null;
            NaYin dayNaYin = null;
            List<ShenSha> dayShenSha = null;
            List<ZhiShen> dayZhiShen = null;
            // Each getter may itself return null. The extraction steps below check each result
            // before calling getValue or getWuxing on it.
            if (daySiZhu != null) {
                dayChangSheng = daySiZhu.getChangSheng();
                dayDiZhi = daySiZhu.getDiZhi();
                dayTianGan = daySiZhu.getTianGan();
                dayZiZuo = daySiZhu.getZiZuo();
                dayShiShen = daySiZhu.getShiShen();
                dayKongWang = daySiZhu.getKongWang();
                dayShenSha = daySiZhu.getShenSha();
                dayZhiShen = daySiZhu.getZhiShen();
                dayNaYin = daySiZhu.getNaYin();
            }

            // Year pillar from index 0, read the same way as the day pillar. Only its TianGan and
            // DiZhi cells live in base-class views (tvGanYear and tvZhiYear); all its other cells
            // are mboundView fields.
            List<ShenSha> yearShenSha = null;
            XingYun yearChangSheng = null;
            PanTianGan yearTianGan = null;
            KongWang yearKongWang = null;
            XingYun yearZiZuo = null;
            ShiShen yearShiShen = null;
            PanDiZhi yearDiZhi = null;
            List<ZhiShen> yearZhiShen = null;
            NaYin yearNaYin = null;
            if (yearSiZhu != null) {
                yearShenSha = yearSiZhu.getShenSha();
                yearChangSheng = yearSiZhu.getChangSheng();
                yearTianGan = yearSiZhu.getTianGan();
                yearKongWang = yearSiZhu.getKongWang();
                yearZiZuo = yearSiZhu.getZiZuo();
                yearShiShen = yearSiZhu.getShiShen();
                yearDiZhi = yearSiZhu.getDiZhi();
                yearZhiShen = yearSiZhu.getZhiShen();
                yearNaYin = yearSiZhu.getNaYin();
            }

            // Month pillar from index 1, read the same way. Its TianGan and DiZhi cells are
            // mboundView6 and mboundView10.
            List<ZhiShen> monthZhiShen = null;
            XingYun monthZiZuo = null;
            List<ShenSha> monthShenSha = null;
            PanDiZhi monthDiZhi = null;
            ShiShen monthShiShen = null;
            XingYun monthChangSheng = null;
            KongWang monthKongWang = null;
            PanTianGan monthTianGan = null;
            NaYin monthNaYin = null;
            if (monthSiZhu != null) {
                monthZhiShen = monthSiZhu.getZhiShen();
                monthZiZuo = monthSiZhu.getZiZuo();
                monthShenSha = monthSiZhu.getShenSha();
                monthDiZhi = monthSiZhu.getDiZhi();
                monthShiShen = monthSiZhu.getShiShen();
                monthChangSheng = monthSiZhu.getChangSheng();
                monthKongWang = monthSiZhu.getKongWang();
                monthTianGan = monthSiZhu.getTianGan();
                monthNaYin = monthSiZhu.getNaYin();
            }

            // Hour pillar from index 3, read the same way. Its DiZhi cell is the base-class view
            // tvZhiHour; its TianGan cell is mboundView8.
            XingYun hourChangSheng = null;
            KongWang hourKongWang = null;
            List<ZhiShen> hourZhiShen = null;
            XingYun hourZiZuo = null;
            List<ShenSha> hourShenSha = null;
            PanTianGan hourTianGan = null;
            PanDiZhi hourDiZhi = null;
            NaYin hourNaYin = null;
            ShiShen hourShiShen = null;
            if (hourSiZhu != null) {
                hourChangSheng = hourSiZhu.getChangSheng();
                hourKongWang = hourSiZhu.getKongWang();
                hourZhiShen = hourSiZhu.getZhiShen();
                hourZiZuo = hourSiZhu.getZiZuo();
                hourShenSha = hourSiZhu.getShenSha();
                hourTianGan = hourSiZhu.getTianGan();
                hourDiZhi = hourSiZhu.getDiZhi();
                hourNaYin = hourSiZhu.getNaYin();
                hourShiShen = hourSiZhu.getShiShen();
            }

            // From here on each model object becomes display values; a null object leaves its
            // value null, which the binding adapter sets as the cell's text.
            if (dayChangSheng != null) {
                dayChangShengValue = dayChangSheng.getValue();
            }
            // For DiZhi and TianGan two values come from one object: getValue for the cell text
            // and getWuxing, kept local, only to pick that cell's text colour.
            String dayDiZhiWuxing = null;
            if (dayDiZhi != null) {
                dayDiZhiValue = dayDiZhi.getValue();
                dayDiZhiWuxing = dayDiZhi.getWuxing();
            }
            String dayTianGanWuxing = null;
            if (dayTianGan != null) {
                dayTianGanWuxing = dayTianGan.getWuxing();
                dayTianGanValue = dayTianGan.getValue();
            }
            // ZiZuo is the same XingYun type as ChangSheng but comes from a separate getter and
            // fills a separate row (slots 25 to 28).
            dayZiZuoValue = dayZiZuo != null ? dayZiZuo.getValue() : null;
            dayShiShenValue = dayShiShen != null ? dayShiShen.getValue() : null;
            if (dayKongWang != null) {
                dayKongWangValue = dayKongWang.getValue();
            }

            // Twelve formatter calls, three for each pillar, all on one shared instance. They run
            // even when a list is null, so FateFormatter receives null for a missing pillar.
            FateFormatter formatter = FateFormatter.INSTANCE;
            // The ShenSha list becomes the text of one of the base-class ShenSha views, the only
            // row here drawn from a ShenSha list.
            dayShenShaText = formatter.joinShenShaValues(dayShenSha);
            // The same ZhiShen list feeds two rows: joinZhiShenValues gives the FuXing text shown
            // in slots 17 to 20.
            dayFuXingText = formatter.joinZhiShenValues(dayZhiShen);
            // buildZangGanText of that ZhiShen list gives the text for slots 13 to 16, a row that
            // is not clickable.
            dayZhiShenText = formatter.buildZangGanText(dayZhiShen);
            yearShenShaText = formatter.joinShenShaValues(yearShenSha);
            yearFuXingText = formatter.joinZhiShenValues(yearZhiShen);
            yearZhiShenText = formatter.buildZangGanText(yearZhiShen);
            monthZhiShenText = formatter.buildZangGanText(monthZhiShen);
            monthFuXingText = formatter.joinZhiShenValues(monthZhiShen);
            monthShenShaText = formatter.joinShenShaValues(monthShenSha);
            hourZhiShenText = formatter.buildZangGanText(hourZhiShen);
            hourFuXingText = formatter.joinZhiShenValues(hourZhiShen);
            hourShenShaText = formatter.joinShenShaValues(hourShenSha);

            // Remaining plain values are read from the already-unwrapped pillar parts. The
            // statement order does not matter, because each one only assigns its own local.
            dayNaYinValue = dayNaYin != null ? dayNaYin.getValue() : null;
            yearChangShengValue = yearChangSheng != null ? yearChangSheng.getValue() : null;
            String yearTianGanWuxing = null;
            if (yearTianGan != null) {
                yearTianGanValue = yearTianGan.getValue();
                yearTianGanWuxing = yearTianGan.getWuxing();
            }
            yearKongWangValue = yearKongWang != null ? yearKongWang.getValue() : null;
            yearZiZuoValue = yearZiZuo != null ? yearZiZuo.getValue() : null;
            yearShiShenValue = yearShiShen != null ? yearShiShen.getValue() : null;
            String yearDiZhiWuxing = null;
            if (yearDiZhi != null) {
                yearDiZhiWuxing = yearDiZhi.getWuxing();
                yearDiZhiValue = yearDiZhi.getValue();
            }
            yearNaYinValue = yearNaYin != null ? yearNaYin.getValue() : null;

            monthZiZuoValue = monthZiZuo != null ? monthZiZuo.getValue() : null;
            String monthDiZhiWuxing = null;
            if (monthDiZhi != null) {
                monthDiZhiValue = monthDiZhi.getValue();
                monthDiZhiWuxing = monthDiZhi.getWuxing();
            }
            monthShiShenValue = monthShiShen != null ? monthShiShen.getValue() : null;
            monthChangShengValue = monthChangSheng != null ? monthChangSheng.getValue() : null;
            monthKongWangValue = monthKongWang != null ? monthKongWang.getValue() : null;
            String monthTianGanWuxing = null;
            if (monthTianGan != null) {
                monthTianGanValue = monthTianGan.getValue();
                monthTianGanWuxing = monthTianGan.getWuxing();
            }
            monthNaYinValue = monthNaYin != null ? monthNaYin.getValue() : null;

            hourChangShengValue = hourChangSheng != null ? hourChangSheng.getValue() : null;
            hourKongWangValue = hourKongWang != null ? hourKongWang.getValue() : null;
            hourZiZuoValue = hourZiZuo != null ? hourZiZuo.getValue() : null;
            String hourTianGanWuxing = null;
            if (hourTianGan != null) {
                hourTianGanValue = hourTianGan.getValue();
                hourTianGanWuxing = hourTianGan.getWuxing();
            }
            String hourDiZhiWuxing = null;
            if (hourDiZhi != null) {
                hourDiZhiWuxing = hourDiZhi.getWuxing();
                hourDiZhiValue = hourDiZhi.getValue();
            }
            hourNaYinValue = hourNaYin != null ? hourNaYin.getValue() : null;
            hourShiShenValue = hourShiShen != null ? hourShiShen.getValue() : null;

            // Eight colour lookups, one per TianGan and DiZhi cell. A null Wuxing is still passed
            // in, and the returned int goes straight to setTextColor, so it must be a colour int
            // and not a resource id.
            dayDiZhiColor = formatter.getWuxingColor(dayDiZhiWuxing);
            dayTianGanColor = formatter.getWuxingColor(dayTianGanWuxing);
            yearTianGanColor = formatter.getWuxingColor(yearTianGanWuxing);
            yearDiZhiColor = formatter.getWuxingColor(yearDiZhiWuxing);
            monthDiZhiColor = formatter.getWuxingColor(monthDiZhiWuxing);
            monthTianGanColor = formatter.getWuxingColor(monthTianGanWuxing);
            hourTianGanColor = formatter.getWuxingColor(hourTianGanWuxing);
            hourDiZhiColor = formatter.getWuxingColor(hourDiZhiWuxing);
        }
        // Listeners are attached only on a full rebind. They are final and never change, so a data
        // change (0x2 & 0x4 = 0) has no reason to attach them again.
        if ((dirtyFlags & 0x4L) != 0) {
            // Each cell is paired with the wrapper whose number the dispatch switch maps to that
            // cell's column. For example, mboundView1, the year ShiShen cell, gets mCallback1,
            // which becomes showShiShenExplain(data, 0).
            BindingExpansion.bindClick(this.mboundView1, mCallback1);
            BindingExpansion.bindClick(this.mboundView17, mCallback5);
            BindingExpansion.bindClick(this.mboundView18, mCallback6);
            BindingExpansion.bindClick(this.mboundView19, mCallback7);
            BindingExpansion.bindClick(this.mboundView2, mCallback2);
            BindingExpansion.bindClick(this.mboundView20, mCallback8);
            BindingExpansion.bindClick(this.mboundView21, mCallback9);
            BindingExpansion.bindClick(this.mboundView22, mCallback10);
            BindingExpansion.bindClick(this.mboundView23, mCallback11);
            BindingExpansion.bindClick(this.mboundView24, mCallback12);
            BindingExpansion.bindClick(this.mboundView25, mCallback13);
            BindingExpansion.bindClick(this.mboundView26, mCallback14);
            BindingExpansion.bindClick(this.mboundView27, mCallback15);
            BindingExpansion.bindClick(this.mboundView28, mCallback16);
            BindingExpansion.bindClick(this.mboundView3, mCallback3);
            BindingExpansion.bindClick(this.mboundView33, mCallback17);
            BindingExpansion.bindClick(this.mboundView34, mCallback18);
            BindingExpansion.bindClick(this.mboundView35, mCallback19);
            BindingExpansion.bindClick(this.mboundView36, mCallback20);
            BindingExpansion.bindClick(this.mboundView4, mCallback4);
            // The ShenSha views take wrappers 21 to 24 for year, month, day and hour; the
            // statements are not written in that order. The TianGan, DiZhi, KongWang and slot 13
            // to 16 cells get no listener.
            BindingExpansion.bindClick(this.tvShenShaDay, mCallback23);
            BindingExpansion.bindClick(this.tvShenShaHour, mCallback24);
            BindingExpansion.bindClick(this.tvShenShaMonth, mCallback22);
            BindingExpansion.bindClick(this.tvShenShaYear, mCallback21);
        }
        // Same condition as the computing block, so every local written to a view below was set in
        // that block during this pass.
        if ((dirtyFlags & 0x6L) != 0) {
            // Slots 1 to 4 show ShiShen text for year, month, day and hour; they are set in the
            // order of their slot names, not their columns.
            TextViewBindingAdapter.setText(this.mboundView1, yearShiShenValue);
            // Colour and text for a DiZhi cell come from the same pillar's DiZhi object, so both
            // change together when that pillar changes.
            this.mboundView10.setTextColor(monthDiZhiColor);
            TextViewBindingAdapter.setText(this.mboundView10, monthDiZhiValue);
            this.mboundView11.setTextColor(dayDiZhiColor);
            TextViewBindingAdapter.setText(this.mboundView11, dayDiZhiValue);
            // Slots 13 to 16 take the buildZangGanText results, year through hour.
            TextViewBindingAdapter.setText(this.mboundView13, yearZhiShenText);
            TextViewBindingAdapter.setText(this.mboundView14, monthZhiShenText);
            TextViewBindingAdapter.setText(this.mboundView15, dayZhiShenText);
            TextViewBindingAdapter.setText(this.mboundView16, hourZhiShenText);
            // Slots 17 to 20 take the joinZhiShenValues results and are the cells bound to
            // wrappers 5 to 8.
            TextViewBindingAdapter.setText(this.mboundView17, yearFuXingText);
            TextViewBindingAdapter.setText(this.mboundView18, monthFuXingText);
            TextViewBindingAdapter.setText(this.mboundView19, dayFuXingText);
            TextViewBindingAdapter.setText(this.mboundView2, monthShiShenValue);
            TextViewBindingAdapter.setText(this.mboundView20, hourFuXingText);
            // Slots 21 to 24 show ChangSheng values. Taps on these cells arrive as wrappers 9 to
            // 12 and call showXingYunExplain.
            TextViewBindingAdapter.setText(this.mboundView21, yearChangShengValue);
            TextViewBindingAdapter.setText(this.mboundView22, monthChangShengValue);
            TextViewBindingAdapter.setText(this.mboundView23, dayChangShengValue);
            TextViewBindingAdapter.setText(this.mboundView24, hourChangShengValue);
            // Slots 25 to 28 show ZiZuo values and tie to wrappers 13 to 16.
            TextViewBindingAdapter.setText(this.mboundView25, yearZiZuoValue);
            TextViewBindingAdapter.setText(this.mboundView26, monthZiZuoValue);
            TextViewBindingAdapter.setText(this.mboundView27, dayZiZuoValue);
            TextViewBindingAdapter.setText(this.mboundView28, hourZiZuoValue);
            // Slots 29 to 32 show KongWang values; they have no click listener.
            TextViewBindingAdapter.setText(this.mboundView29, yearKongWangValue);
            TextViewBindingAdapter.setText(this.mboundView3, dayShiShenValue);
            TextViewBindingAdapter.setText(this.mboundView30, monthKongWangValue);
            TextViewBindingAdapter.setText(this.mboundView31, dayKongWangValue);
            TextViewBindingAdapter.setText(this.mboundView32, hourKongWangValue);
            // Slots 33 to 36 show NaYin values and tie to wrappers 17 to 20.
            TextViewBindingAdapter.setText(this.mboundView33, yearNaYinValue);
            TextViewBindingAdapter.setText(this.mboundView34, monthNaYinValue);
            TextViewBindingAdapter.setText(this.mboundView35, dayNaYinValue);
            TextViewBindingAdapter.setText(this.mboundView36, hourNaYinValue);
            TextViewBindingAdapter.setText(this.mboundView4, hourShiShenValue);
            // Month, day and hour TianGan cells are mboundView6 to 8. The year TianGan cell is
            // tvGanYear in the base class, set further down.
            this.mboundView6.setTextColor(monthTianGanColor);
            TextViewBindingAdapter.setText(this.mboundView6, monthTianGanValue);
            this.mboundView7.setTextColor(dayTianGanColor);
            TextViewBindingAdapter.setText(this.mboundView7, dayTianGanValue);
            this.mboundView8.setTextColor(hourTianGanColor);
            TextViewBindingAdapter.setText(this.mboundView8, hourTianGanValue);
            // Year TianGan cell, held by the base class at slot 5.
            TextViewBindingAdapter.setText(this.tvGanYear, yearTianGanValue);
            this.tvGanYear.setTextColor(yearTianGanColor);
            // Base-class ShenSha views at slots 37 to 40; slot 37 is the year view and 40 the hour
            // view.
            TextViewBindingAdapter.setText(this.tvShenShaDay, dayShenShaText);
            TextViewBindingAdapter.setText(this.tvShenShaHour, hourShenShaText);
            TextViewBindingAdapter.setText(this.tvShenShaMonth, monthShenShaText);
            TextViewBindingAdapter.setText(this.tvShenShaYear, yearShenShaText);
            // Hour and year DiZhi cells are base-class views (slots 12 and 9). The month and day
            // DiZhi cells were set above through mboundView10 and mboundView11.
            this.tvZhiHour.setTextColor(hourDiZhiColor);
            TextViewBindingAdapter.setText(this.tvZhiHour, hourDiZhiValue);
            this.tvZhiYear.setTextColor(yearDiZhiColor);
            TextViewBindingAdapter.setText(this.tvZhiYear, yearDiZhiValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number each ClickListenerWrapper was built with. The last argument
        // passed to the fragment is the pillar index, 0 year through 3 hour, matching the order of
        // the SiZhu list.
        switch(sourceId) {
            // ShiShen taps, year column. mView and mData are read at tap time, not taken from the
            // last pass, so after a setData whose rebind has not run yet the fragment receives the
            // new Pan while the screen still shows the old one.
            case 1: {
                // localize variables for thread safety
                // view != null
                boolean viewJavaLangObjectNull = false;
                // data
                com.velviria.almanac.fate.bean.Pan data = mData;
                // view
                com.velviria.almanac.fate.fragment.MingPanFragment view = mView;



                // A null fragment makes the tap do nothing. A null Pan is not checked and is
                // passed on as is.
                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    // Column 0 is the year, the same index that selected the year pillar from the
                    // SiZhu list.
                    view.showShiShenExplain(data, 0);
                }
                break;
            }
            // ShiShen tap, month column: the same steps as case 1 with index 1.
            case 2: {
                // localize variables for thread safety
                // view
                com.velviria.almanac.fate.fragment.MingPanFragment view = mView;
                // data
                com.velviria.almanac.fate.bean.Pan data = mData;
                // view != null
                boolean viewJavaLangObjectNull = false;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    // Index 1, matching siZhu.get(1) in executeBindings.
                    view.showShiShenExplain(data, 1);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // data
                com.velviria.almanac.fate.bean.Pan data = mData;
                // view
                com.velviria.almanac.fate.fragment.MingPanFragment view = mView;
                // view != null
                boolean viewJavaLangObjectNull = false;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    // Index 2 is the day column, matching siZhu.get(2).
                    view.showShiShenExplain(data, 2);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // data
                com.velviria.almanac.fate.bean.Pan data = mData;
                // view
                com.velviria.almanac.fate.fragment.MingPanFragment view = mView;
                // view != null
                boolean viewJavaLangObjectNull = false;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    // Index 3 is the hour column; this is the last of the four ShiShen cases.
                    view.showShiShenExplain(data, 3);
                }
                break;
            }
            // Cases 5 to 8 handle the FuXing row (slots 17 to 20), using the same null check and
            // tap-time reads as the ShiShen cases.
            case 5: {
                // localize variables for thread safety
                // view
                com.velviria.almanac.fate.fragment.MingPanFragment view = mView;
                // data
                com.velviria.almanac.fate.bean.Pan data = mData;
                // view != null
                boolean viewJavaLangObjectNull = false;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    // Year FuXing cell to column 0; cases 6 to 8 continue with 1, 2 and 3.
                    view.showFuXingExplain(data, 0);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // view
                com.velviria.almanac.fate.fragment.MingPanFragment view = mView;
                // data
                com.velviria.almanac.fate.bean.Pan data = mData;
                // view != null
                boolean viewJavaLangObjectNull = false;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    view.showFuXingExplain(data, 1);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // data
                com.velviria.almanac.fate.bean.Pan data = mData;
                // view
                com.velviria.almanac.fate.fragment.MingPanFragment view = mView;
                // view != null
                boolean viewJavaLangObjectNull = false;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    view.showFuXingExplain(data, 2);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // data
                com.velviria.almanac.fate.bean.Pan data = mData;
                // view != null
                boolean viewJavaLangObjectNull = false;
                // view
                com.velviria.almanac.fate.fragment.MingPanFragment view = mView;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    view.showFuXingExplain(data, 3);
                }
                break;
            }
            // Cases 9 to 12 come from the ChangSheng cells in slots 21 to 24 and call
            // showXingYunExplain.
            case 9: {
                // localize variables for thread safety
                // view
                com.velviria.almanac.fate.fragment.MingPanFragment view = mView;
                // data
                com.velviria.almanac.fate.bean.Pan data = mData;
                // view != null
                boolean viewJavaLangObjectNull = false;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    // Year column. The fragment receives the whole Pan plus the index, not the
                    // cell text.
                    view.showXingYunExplain(data, 0);
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                // view
                com.velviria.almanac.fate.fragment.MingPanFragment view = mView;
                // data
                com.velviria.almanac.fate.bean.Pan data = mData;
                // view != null
                boolean viewJavaLangObjectNull = false;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    view.showXingYunExplain(data, 1);
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                // view
                com.velviria.almanac.fate.fragment.MingPanFragment view = mView;
                // data
                com.velviria.almanac.fate.bean.Pan data = mData;
                // view != null
                boolean viewJavaLangObjectNull = false;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    view.showXingYunExplain(data, 2);
                }
                break;
            }
            case 12: {
                // localize variables for thread safety
                // view != null
                boolean viewJavaLangObjectNull = false;
                // data
                com.velviria.almanac.fate.bean.Pan data = mData;
                // view
                com.velviria.almanac.fate.fragment.MingPanFragment view = mView;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    view.showXingYunExplain(data, 3);
                }
                break;
            }
            // Cases 13 to 16 come from the ZiZuo cells in slots 25 to 28.
            case 13: {
                // localize variables for thread safety
                // view != null
                boolean viewJavaLangObjectNull = false;
                // data
                com.velviria.almanac.fate.bean.Pan data = mData;
                // view
                com.velviria.almanac.fate.fragment.MingPanFragment view = mView;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    // Year ZiZuo cell to column 0; cases 14 to 16 pass 1, 2 and 3.
                    view.showZiZuoExplain(data, 0);
                }
                break;
            }
            case 14: {
                // localize variables for thread safety
                // view
                com.velviria.almanac.fate.fragment.MingPanFragment view = mView;
                // data
                com.velviria.almanac.fate.bean.Pan data = mData;
                // view != null
                boolean viewJavaLangObjectNull = false;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    view.showZiZuoExplain(data, 1);
                }
                break;
            }
            case 15: {
                // localize variables for thread safety
                // view != null
                boolean viewJavaLangObjectNull = false;
                // view
                com.velviria.almanac.fate.fragment.MingPanFragment view = mView;
                // data
                com.velviria.almanac.fate.bean.Pan data = mData;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    view.showZiZuoExplain(data, 2);
                }
                break;
            }
            case 16: {
                // localize variables for thread safety
                // view
                com.velviria.almanac.fate.fragment.MingPanFragment view = mView;
                // data
                com.velviria.almanac.fate.bean.Pan data = mData;
                // view != null
                boolean viewJavaLangObjectNull = false;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    view.showZiZuoExplain(data, 3);
                }
                break;
            }
            // Cases 17 to 20 come from the NaYin cells in slots 33 to 36.
            case 17: {
                // localize variables for thread safety
                // view
                com.velviria.almanac.fate.fragment.MingPanFragment view = mView;
                // data
                com.velviria.almanac.fate.bean.Pan data = mData;
                // view != null
                boolean viewJavaLangObjectNull = false;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    // Year NaYin cell to column 0, passed along with the current mData.
                    view.showNaYinExplain(data, 0);
                }
                break;
            }
            case 18: {
                // localize variables for thread safety
                // view
                com.velviria.almanac.fate.fragment.MingPanFragment view = mView;
                // data
                com.velviria.almanac.fate.bean.Pan data = mData;
                // view != null
                boolean viewJavaLangObjectNull = false;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    view.showNaYinExplain(data, 1);
                }
                break;
            }
            case 19: {
                // localize variables for thread safety
                // view != null
                boolean viewJavaLangObjectNull = false;
                // data
                com.velviria.almanac.fate.bean.Pan data = mData;
                // view
                com.velviria.almanac.fate.fragment.MingPanFragment view = mView;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    view.showNaYinExplain(data, 2);
                }
                break;
            }
            case 20: {
                // localize variables for thread safety
                // view != null
                boolean viewJavaLangObjectNull = false;
                // data
                com.velviria.almanac.fate.bean.Pan data = mData;
                // view
                com.velviria.almanac.fate.fragment.MingPanFragment view = mView;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    view.showNaYinExplain(data, 3);
                }
                break;
            }
            // Cases 21 to 24 come from the ShenSha views. Unlike the other groups they read only
            // mView: mData is not read and only the column index is passed.
            case 21: {
                // localize variables for thread safety
                // view
                com.velviria.almanac.fate.fragment.MingPanFragment view = mView;
                // view != null
                boolean viewJavaLangObjectNull = false;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    // Year ShenSha view (tvShenShaYear) to column 0.
                    view.showShenShaExplain(0);
                }
                break;
            }
            // Month ShenSha view; the wrapper for tvShenShaMonth is mCallback22.
            case 22: {
                // localize variables for thread safety
                // view != null
                boolean viewJavaLangObjectNull = false;
                // view
                com.velviria.almanac.fate.fragment.MingPanFragment view = mView;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    view.showShenShaExplain(1);
                }
                break;
            }
            case 23: {
                // localize variables for thread safety
                // view != null
                boolean viewJavaLangObjectNull = false;
                // view
                com.velviria.almanac.fate.fragment.MingPanFragment view = mView;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    view.showShenShaExplain(2);
                }
                break;
            }
            // Hour ShenSha view, the highest wrapper number. A sourceId outside 1 to 24 matches no
            // case and the tap does nothing.
            case 24: {
                // localize variables for thread safety
                // view != null
                boolean viewJavaLangObjectNull = false;
                // view
                com.velviria.almanac.fate.fragment.MingPanFragment view = mView;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    // Column 3, the hour pillar, matching siZhu.get(3).
                    view.showShenShaExplain(3);
                }
                // Ends the last case; there is no default branch, so unknown ids fall through the
                // switch silently.
                break;
            }
        }
    }
}
