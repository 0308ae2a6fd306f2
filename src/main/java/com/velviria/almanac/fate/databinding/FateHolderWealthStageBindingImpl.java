/*
 * Fills a wealth-stage row from a WealthData bean: 26 text views, one BaZiTableView and two
 * LineChatView children found only by id. setBean or invalidateAll sets a bit in mDirtyFlags and
 * schedules a rebind. executeBindings later takes and clears those bits, walks the bean's nested
 * getters with a null check at each level, and writes every result into its view. The renShenCaiFu
 * branch supplies titles, descriptions, age ranges and the table, while
 * xianTianCaiFu.colorBaZiPan.daYun supplies eight year labels and eight joined Tgdz labels.
 * Changes made inside the bean are never observed, so new data must arrive through setBean.
 */
package com.velviria.almanac.fate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Keeps a direct reference to every bound view, so executeBindings never searches the hierarchy.
 * The two LineChatView children are passed to the superclass constructor rather than kept in
 * fields here.
 */
public class FateHolderWealthStageBindingImpl extends FateHolderWealthStageBinding  {

    /**
     * No included layouts, so mapBindings has nothing to expand from other layout files.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that carry an id but no binding expression, keyed by resource id to their
        // slot in the bindings array. Slots 27 and 28 follow the bound slots 0 to 26, which is why
        // mapBindings is asked for 29 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.vLineChatGood, 27);
        // vLineChatBad takes slot 28. The private constructor reads slots 27 and 28 by number, so
        // changing either value here means changing the matching cast there too.
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.vLineChatBad, 28);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView1 to mboundView26 are the text views written by executeBindings. The number in
     * each name is the view's slot in the bindings array, not its position on screen.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.TextView mboundView18;
    @NonNull
    private final android.widget.TextView mboundView19;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView20;
    @NonNull
    private final android.widget.TextView mboundView21;
    @NonNull
    private final android.widget.TextView mboundView22;
    @NonNull
    private final android.widget.TextView mboundView23;
    @NonNull
    private final android.widget.TextView mboundView24;
    @NonNull
    private final android.widget.TextView mboundView25;
    @NonNull
    private final android.widget.TextView mboundView26;
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * The only bound view that is not a TextView. It receives renShenCaiFu's colorBaZiPan through
     * the static BaZiTableView.bindBaziPan rather than through a text setter.
     */
    @NonNull
    private final com.velviria.almanac.fate.widget.BaZiTableView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    /**
     * Entry point for inflation. mapBindings scans root once and fills a 29-slot array with the
     * views found by their binding tags and by the ids in sViewsWithIds. It then hands that array
     * to the private constructor.
     */
    public FateHolderWealthStageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the already-filled array, so a view can be looked up by slot number without searching
     * again.
     */
    private FateHolderWealthStageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[28] (vLineChatBad) is passed before bindings[27] (vLineChatGood), and this
        // argument order must match the superclass constructor's parameters. The 0 is the number
        // of observable fields tracked, which agrees with onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (com.velviria.almanac.fate.widget.LineChatView) bindings[28]
            , (com.velviria.almanac.fate.widget.LineChatView) bindings[27]
            );
        // Each slot is cast to the type the layout declares, so a mismatch fails here with
        // ClassCastException at construction. setTag(null) clears the tag that mapBindings used to
        // find the view, which leaves the tag free afterwards.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (android.widget.TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.widget.TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (android.widget.TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (android.widget.TextView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (android.widget.TextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (android.widget.TextView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (android.widget.TextView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.velviria.almanac.fate.widget.BaZiTableView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view, so the binding can be recovered later from the
        // view alone.
        setRootTag(root);
        // Forces a first bind even before any bean is set. With mBean still null, every text view
        // gets null text and the table gets null.
        invalidateAll();
    }

    /**
     * Sets flag 1 (0x2). executeBindings tests flags with the mask 0x3, so this bit triggers the
     * same full read-and-write as a bean change, rebuilding every view from the current mBean.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so it replaces whatever bits were pending,
                // including the all-ones start value. Losing a pending 0x1 bit here is harmless
                // because 0x2 alone still selects the full rewrite.
                mDirtyFlags = 0x2L;
        }
        // Schedules a later executeBindings pass instead of binding immediately, so several calls
        // before that pass lead to one rebind.
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set. The field starts as all ones and the constructor
     * only replaces it with 0x2, so a new binding reports pending work until its first
     * executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter for callers that only know the variable id at run time. Only
     * BR.bean is handled; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.bean == variableId) {
            // A non-null object that is not a WealthData throws ClassCastException at this cast. A
            // null is accepted and clears the bean, which later blanks every view.
            setBean((com.velviria.almanac.fate.bean.WealthData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.velviria.almanac.fate.bean.WealthData Bean) {
        // Only the flag update below is synchronized; the field itself is written outside the
        // lock.
        this.mBean = Bean;
        synchronized(this) {
            // Uses OR so that a pending 0x2 from invalidateAll survives. No comparison with the
            // old bean is made, so setting the same bean again still causes a full rebind.
            mDirtyFlags |= 0x1L;
        }
        // Notifies any callbacks registered for the bean property. The views of this layout are
        // refreshed by the rebind request that follows, not by this notification.
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    /**
     * Always returns false, because this binding registers no observers on WealthData or its
     * children. Changing nested data in place therefore does not refresh the views; call setBean
     * again or invalidateAll afterwards.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Works in two phases: it first reads every value along the bean paths into locals, then
     * writes all views. A pass that finds no relevant dirty bit changes nothing.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the same lock the setters use. A setBean that lands
            // during this pass therefore sets a fresh bit and leads to another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies mBean into a local, so the whole pass reads one reference even if the field is
        // replaced meanwhile.
        com.velviria.almanac.fate.bean.WealthData mBean = this.mBean;
        // Every intermediate starts as null. A null at any level of a path leaves everything below
        // it null, and those nulls flow straight into the views.
        com.velviria.almanac.fate.bean.WealthXianTianCaiFu mBeanXianTianCaiFu = null;
        com.velviria.almanac.fate.bean.WealthRenShenCaiFu mBeanRenShenCaiFu = null;
        com.velviria.almanac.fate.bean.ColorBaZiPan mBeanXianTianCaiFuColorBaZiPan = null;
        com.velviria.almanac.fate.bean.ColorBaZiPan mBeanRenShenCaiFuColorBaZiPan = null;
        com.velviria.almanac.fate.bean.WealthZongShuXX mBeanRenShenCaiFuZongShu = null;
        com.velviria.almanac.fate.bean.WealthCaiFuRiQi mBeanRenShenCaiFuCaiFuRiQi = null;
        com.velviria.almanac.fate.bean.WealthPoCaiRiQi mBeanRenShenCaiFuPoCaiRiQi = null;
        // Only indices 0 to 7 of daYun are read. Entries past index 7 are ignored, and missing
        // ones leave their year and Tgdz labels null.
        java.util.List<com.velviria.almanac.fate.bean.ColorBaZiPan.DaYun> mBeanXianTianCaiFuColorBaZiPanDaYun = null;
        com.velviria.almanac.fate.bean.ColorBaZiPan.DaYun mBeanXianTianCaiFuColorBaZiPanDaYun0 = null;
        com.velviria.almanac.fate.bean.ColorBaZiPan.DaYun mBeanXianTianCaiFuColorBaZiPanDaYun1 = null;
        com.velviria.almanac.fate.bean.ColorBaZiPan.DaYun mBeanXianTianCaiFuColorBaZiPanDaYun2 = null;
        com.velviria.almanac.fate.bean.ColorBaZiPan.DaYun mBeanXianTianCaiFuColorBaZiPanDaYun3 = null;
        com.velviria.almanac.fate.bean.ColorBaZiPan.DaYun mBeanXianTianCaiFuColorBaZiPanDaYun4 = null;
        com.velviria.almanac.fate.bean.ColorBaZiPan.DaYun mBeanXianTianCaiFuColorBaZiPanDaYun5 = null;
        com.velviria.almanac.fate.bean.ColorBaZiPan.DaYun mBeanXianTianCaiFuColorBaZiPanDaYun6 = null;
        com.velviria.almanac.fate.bean.ColorBaZiPan.DaYun mBeanXianTianCaiFuColorBaZiPanDaYun7 = null;
        // Each daYun entry has its own Tgdz list, and only its first two elements are used.
        java.util.List<com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz> mBeanXianTianCaiFuColorBaZiPanDaYun0Tgdz = null;
        java.util.List<com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz> mBeanXianTianCaiFuColorBaZiPanDaYun1Tgdz = null;
        java.util.List<com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz> mBeanXianTianCaiFuColorBaZiPanDaYun2Tgdz = null;
        java.util.List<com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz> mBeanXianTianCaiFuColorBaZiPanDaYun3Tgdz = null;
        java.util.List<com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz> mBeanXianTianCaiFuColorBaZiPanDaYun4Tgdz = null;
        java.util.List<com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz> mBeanXianTianCaiFuColorBaZiPanDaYun5Tgdz = null;
        java.util.List<com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz> mBeanXianTianCaiFuColorBaZiPanDaYun6Tgdz = null;
        java.util.List<com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz> mBeanXianTianCaiFuColorBaZiPanDaYun7Tgdz = null;
        com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz mBeanXianTianCaiFuColorBaZiPanDaYun0Tgdz0 = null;
        com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz mBeanXianTianCaiFuColorBaZiPanDaYun0Tgdz1 = null;
        com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz mBeanXianTianCaiFuColorBaZiPanDaYun1Tgdz0 = null;
        com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz mBeanXianTianCaiFuColorBaZiPanDaYun1Tgdz1 = null;
        com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz mBeanXianTianCaiFuColorBaZiPanDaYun2Tgdz0 = null;
        com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz mBeanXianTianCaiFuColorBaZiPanDaYun2Tgdz1 = null;
        com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz mBeanXianTianCaiFuColorBaZiPanDaYun3Tgdz0 = null;
        com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz mBeanXianTianCaiFuColorBaZiPanDaYun3Tgdz1 = null;
        com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz mBeanXianTianCaiFuColorBaZiPanDaYun4Tgdz0 = null;
        com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz mBeanXianTianCaiFuColorBaZiPanDaYun4Tgdz1 = null;
        com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz mBeanXianTianCaiFuColorBaZiPanDaYun5Tgdz0 = null;
        com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz mBeanXianTianCaiFuColorBaZiPanDaYun5Tgdz1 = null;
        com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz mBeanXianTianCaiFuColorBaZiPanDaYun6Tgdz0 = null;
        com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz mBeanXianTianCaiFuColorBaZiPanDaYun6Tgdz1 = null;
        com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz mBeanXianTianCaiFuColorBaZiPanDaYun7Tgdz0 = null;
        com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz mBeanXianTianCaiFuColorBaZiPanDaYun7Tgdz1 = null;
        java.lang.String javaLangStringMBeanRenShenCaiFuTitle = null;
        java.lang.String javaLangStringMBeanRenShenCaiFuDesc = null;
        java.lang.String javaLangStringMBeanRenShenCaiFuBaZiDaYun = null;
        java.lang.String javaLangStringMBeanRenShenCaiFuZongShuDec = null;
        java.lang.String javaLangStringMBeanRenShenCaiFuZongShuTitle = null;
        java.lang.String javaLangStringMBeanRenShenCaiFuCaiFuRiQiTitle = null;
        java.lang.String javaLangStringMBeanRenShenCaiFuCaiFuRiQiAgeRange = null;
        java.lang.String javaLangStringMBeanRenShenCaiFuPoCaiRiQiTitle = null;
        java.lang.String javaLangStringMBeanRenShenCaiFuPoCaiRiQiAgeRange = null;
        // Year strings for daYun[0] to daYun[7] go into views 5 to 12 unchanged, so a missing
        // entry leaves its view empty.
        java.lang.String javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun0Year = null;
        java.lang.String javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun1Year = null;
        java.lang.String javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun2Year = null;
        java.lang.String javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun3Year = null;
        java.lang.String javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun4Year = null;
        java.lang.String javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun5Year = null;
        java.lang.String javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun6Year = null;
        java.lang.String javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun7Year = null;
        java.lang.String javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun0Tgdz0Value = null;
        java.lang.String javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun0Tgdz1Value = null;
        java.lang.String javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun1Tgdz0Value = null;
        java.lang.String javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun1Tgdz1Value = null;
        java.lang.String javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun2Tgdz0Value = null;
        java.lang.String javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun2Tgdz1Value = null;
        java.lang.String javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun3Tgdz0Value = null;
        java.lang.String javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun3Tgdz1Value = null;
        java.lang.String javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun4Tgdz0Value = null;
        java.lang.String javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun4Tgdz1Value = null;
        java.lang.String javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun5Tgdz0Value = null;
        java.lang.String javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun5Tgdz1Value = null;
        java.lang.String javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun6Tgdz0Value = null;
        java.lang.String javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun6Tgdz1Value = null;
        java.lang.String javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun7Tgdz0Value = null;
        java.lang.String javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun7Tgdz1Value = null;
        // Joined labels for views 13 to 20, each made from Tgdz[0].value followed by Tgdz[1].value
        // of one daYun entry.
        java.lang.String javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun0Tgdz0ValueTgdz1Value = null;
        java.lang.String javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun1Tgdz0ValueTgdz1Value = null;
        java.lang.String javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun2Tgdz0ValueTgdz1Value = null;
        java.lang.String javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun3Tgdz0ValueTgdz1Value = null;
        java.lang.String javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun4Tgdz0ValueTgdz1Value = null;
        java.lang.String javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun5Tgdz0ValueTgdz1Value = null;
        java.lang.String javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun6Tgdz0ValueTgdz1Value = null;
        java.lang.String javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun7Tgdz0ValueTgdz1Value = null;

        // Bit 0 (setBean) and bit 1 (invalidateAll) both select the full read. When neither is
        // set, every local stays null, and the matching write block below is skipped as well.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null bean skips both getters, so both branches stay null and every label below
                // ends up null.
                if (mBean != null) {
                    // read Bean.xianTianCaiFu
                    mBeanXianTianCaiFu = mBean.getXianTianCaiFu();
                    // read Bean.renShenCaiFu
                    mBeanRenShenCaiFu = mBean.getRenShenCaiFu();
                }

                // Only colorBaZiPan is read from xianTianCaiFu; its daYun list feeds views 5 to
                // 20.
                if (mBeanXianTianCaiFu != null) {
                    // read Bean.xianTianCaiFu.colorBaZiPan
                    mBeanXianTianCaiFuColorBaZiPan = mBeanXianTianCaiFu.getColorBaZiPan();
                }
                // Supplies the title, desc and baZiDaYun text, the colorBaZiPan for the table, and
                // the zongShu, caiFuRiQi and poCaiRiQi children read next.
                if (mBeanRenShenCaiFu != null) {
                    // read Bean.renShenCaiFu.desc
                    javaLangStringMBeanRenShenCaiFuDesc = mBeanRenShenCaiFu.getDesc();
                    // read Bean.renShenCaiFu.zongShu
                    mBeanRenShenCaiFuZongShu = mBeanRenShenCaiFu.getZongShu();
                    // read Bean.renShenCaiFu.caiFuRiQi
                    mBeanRenShenCaiFuCaiFuRiQi = mBeanRenShenCaiFu.getCaiFuRiQi();
                    // read Bean.renShenCaiFu.colorBaZiPan
                    mBeanRenShenCaiFuColorBaZiPan = mBeanRenShenCaiFu.getColorBaZiPan();
                    // read Bean.renShenCaiFu.baZiDaYun
                    javaLangStringMBeanRenShenCaiFuBaZiDaYun = mBeanRenShenCaiFu.getBaZiDaYun();
                    // read Bean.renShenCaiFu.poCaiRiQi
                    mBeanRenShenCaiFuPoCaiRiQi = mBeanRenShenCaiFu.getPoCaiRiQi();
                    // read Bean.renShenCaiFu.title
                    javaLangStringMBeanRenShenCaiFuTitle = mBeanRenShenCaiFu.getTitle();
                }

                // A null colorBaZiPan, or a null daYun list below it, leaves all eight year labels
                // null and all eight joined labels at their null-text form.
                if (mBeanXianTianCaiFuColorBaZiPan != null) {
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun
                    mBeanXianTianCaiFuColorBaZiPanDaYun = mBeanXianTianCaiFuColorBaZiPan.getDaYun();
                }
                // Each child is optional and checked on its own. A null zongShu clears views 2 and
                // 3 without affecting the caiFuRiQi or poCaiRiQi views.
                if (mBeanRenShenCaiFuZongShu != null) {
                    // read Bean.renShenCaiFu.zongShu.dec
                    javaLangStringMBeanRenShenCaiFuZongShuDec = mBeanRenShenCaiFuZongShu.getDec();
                    // read Bean.renShenCaiFu.zongShu.title
                    javaLangStringMBeanRenShenCaiFuZongShuTitle = mBeanRenShenCaiFuZongShu.getTitle();
                }
                // Title and age range of caiFuRiQi feed views 22 and 23 and are cleared together
                // when it is null.
                if (mBeanRenShenCaiFuCaiFuRiQi != null) {
                    // read Bean.renShenCaiFu.caiFuRiQi.title
                    javaLangStringMBeanRenShenCaiFuCaiFuRiQiTitle = mBeanRenShenCaiFuCaiFuRiQi.getTitle();
                    // read Bean.renShenCaiFu.caiFuRiQi.ageRange
                    javaLangStringMBeanRenShenCaiFuCaiFuRiQiAgeRange = mBeanRenShenCaiFuCaiFuRiQi.getAgeRange();
                }
                // Feeds views 24 and 25; the reads run in the reverse order to caiFuRiQi, which
                // has no effect because they are independent.
                if (mBeanRenShenCaiFuPoCaiRiQi != null) {
                    // read Bean.renShenCaiFu.poCaiRiQi.ageRange
                    javaLangStringMBeanRenShenCaiFuPoCaiRiQiAgeRange = mBeanRenShenCaiFuPoCaiRiQi.getAgeRange();
                    // read Bean.renShenCaiFu.poCaiRiQi.title
                    javaLangStringMBeanRenShenCaiFuPoCaiRiQiTitle = mBeanRenShenCaiFuPoCaiRiQi.getTitle();
                }

                // getFromList returns null instead of throwing when the index is outside the list.
                // For a 5-entry list, indices 0 to 4 are filled and 5, 6 and 7 stay null; the
                // order of these reads does not matter.
                if (mBeanXianTianCaiFuColorBaZiPanDaYun != null) {
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[5]
                    mBeanXianTianCaiFuColorBaZiPanDaYun5 = getFromList(mBeanXianTianCaiFuColorBaZiPanDaYun, 5);
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[1]
                    mBeanXianTianCaiFuColorBaZiPanDaYun1 = getFromList(mBeanXianTianCaiFuColorBaZiPanDaYun, 1);
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[2]
                    mBeanXianTianCaiFuColorBaZiPanDaYun2 = getFromList(mBeanXianTianCaiFuColorBaZiPanDaYun, 2);
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[3]
                    mBeanXianTianCaiFuColorBaZiPanDaYun3 = getFromList(mBeanXianTianCaiFuColorBaZiPanDaYun, 3);
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[6]
                    mBeanXianTianCaiFuColorBaZiPanDaYun6 = getFromList(mBeanXianTianCaiFuColorBaZiPanDaYun, 6);
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[4]
                    mBeanXianTianCaiFuColorBaZiPanDaYun4 = getFromList(mBeanXianTianCaiFuColorBaZiPanDaYun, 4);
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[0]
                    mBeanXianTianCaiFuColorBaZiPanDaYun0 = getFromList(mBeanXianTianCaiFuColorBaZiPanDaYun, 0);
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[7]
                    mBeanXianTianCaiFuColorBaZiPanDaYun7 = getFromList(mBeanXianTianCaiFuColorBaZiPanDaYun, 7);
                }
                // Reads each entry's Tgdz list and year only if that entry exists. The eight
                // blocks are independent, so one null entry does not clear the others.
                if (mBeanXianTianCaiFuColorBaZiPanDaYun5 != null) {
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[5].Tgdz
                    mBeanXianTianCaiFuColorBaZiPanDaYun5Tgdz = mBeanXianTianCaiFuColorBaZiPanDaYun5.getTgdz();
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[5].year
                    javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun5Year = mBeanXianTianCaiFuColorBaZiPanDaYun5.getYear();
                }
                if (mBeanXianTianCaiFuColorBaZiPanDaYun1 != null) {
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[1].Tgdz
                    mBeanXianTianCaiFuColorBaZiPanDaYun1Tgdz = mBeanXianTianCaiFuColorBaZiPanDaYun1.getTgdz();
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[1].year
                    javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun1Year = mBeanXianTianCaiFuColorBaZiPanDaYun1.getYear();
                }
                if (mBeanXianTianCaiFuColorBaZiPanDaYun2 != null) {
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[2].Tgdz
                    mBeanXianTianCaiFuColorBaZiPanDaYun2Tgdz = mBeanXianTianCaiFuColorBaZiPanDaYun2.getTgdz();
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[2].year
                    javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun2Year = mBeanXianTianCaiFuColorBaZiPanDaYun2.getYear();
                }
                if (mBeanXianTianCaiFuColorBaZiPanDaYun3 != null) {
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[3].Tgdz
                    mBeanXianTianCaiFuColorBaZiPanDaYun3Tgdz = mBeanXianTianCaiFuColorBaZiPanDaYun3.getTgdz();
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[3].year
                    javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun3Year = mBeanXianTianCaiFuColorBaZiPanDaYun3.getYear();
                }
                if (mBeanXianTianCaiFuColorBaZiPanDaYun6 != null) {
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[6].Tgdz
                    mBeanXianTianCaiFuColorBaZiPanDaYun6Tgdz = mBeanXianTianCaiFuColorBaZiPanDaYun6.getTgdz();
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[6].year
                    javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun6Year = mBeanXianTianCaiFuColorBaZiPanDaYun6.getYear();
                }
                if (mBeanXianTianCaiFuColorBaZiPanDaYun4 != null) {
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[4].Tgdz
                    mBeanXianTianCaiFuColorBaZiPanDaYun4Tgdz = mBeanXianTianCaiFuColorBaZiPanDaYun4.getTgdz();
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[4].year
                    javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun4Year = mBeanXianTianCaiFuColorBaZiPanDaYun4.getYear();
                }
                if (mBeanXianTianCaiFuColorBaZiPanDaYun0 != null) {
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[0].Tgdz
                    mBeanXianTianCaiFuColorBaZiPanDaYun0Tgdz = mBeanXianTianCaiFuColorBaZiPanDaYun0.getTgdz();
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[0].year
                    javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun0Year = mBeanXianTianCaiFuColorBaZiPanDaYun0.getYear();
                }
                if (mBeanXianTianCaiFuColorBaZiPanDaYun7 != null) {
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[7].Tgdz
                    mBeanXianTianCaiFuColorBaZiPanDaYun7Tgdz = mBeanXianTianCaiFuColorBaZiPanDaYun7.getTgdz();
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[7].year
                    javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun7Year = mBeanXianTianCaiFuColorBaZiPanDaYun7.getYear();
                }

                // For a Tgdz list with a single element, element 0 is found and element 1 comes
                // back null from getFromList.
                if (mBeanXianTianCaiFuColorBaZiPanDaYun5Tgdz != null) {
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[5].Tgdz[0]
                    mBeanXianTianCaiFuColorBaZiPanDaYun5Tgdz0 = getFromList(mBeanXianTianCaiFuColorBaZiPanDaYun5Tgdz, 0);
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[5].Tgdz[1]
                    mBeanXianTianCaiFuColorBaZiPanDaYun5Tgdz1 = getFromList(mBeanXianTianCaiFuColorBaZiPanDaYun5Tgdz, 1);
                }
                if (mBeanXianTianCaiFuColorBaZiPanDaYun1Tgdz != null) {
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[1].Tgdz[1]
                    mBeanXianTianCaiFuColorBaZiPanDaYun1Tgdz1 = getFromList(mBeanXianTianCaiFuColorBaZiPanDaYun1Tgdz, 1);
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[1].Tgdz[0]
                    mBeanXianTianCaiFuColorBaZiPanDaYun1Tgdz0 = getFromList(mBeanXianTianCaiFuColorBaZiPanDaYun1Tgdz, 0);
                }
                if (mBeanXianTianCaiFuColorBaZiPanDaYun2Tgdz != null) {
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[2].Tgdz[1]
                    mBeanXianTianCaiFuColorBaZiPanDaYun2Tgdz1 = getFromList(mBeanXianTianCaiFuColorBaZiPanDaYun2Tgdz, 1);
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[2].Tgdz[0]
                    mBeanXianTianCaiFuColorBaZiPanDaYun2Tgdz0 = getFromList(mBeanXianTianCaiFuColorBaZiPanDaYun2Tgdz, 0);
                }
                if (mBeanXianTianCaiFuColorBaZiPanDaYun3Tgdz != null) {
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[3].Tgdz[0]
                    mBeanXianTianCaiFuColorBaZiPanDaYun3Tgdz0 = getFromList(mBeanXianTianCaiFuColorBaZiPanDaYun3Tgdz, 0);
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[3].Tgdz[1]
                    mBeanXianTianCaiFuColorBaZiPanDaYun3Tgdz1 = getFromList(mBeanXianTianCaiFuColorBaZiPanDaYun3Tgdz, 1);
                }
                if (mBeanXianTianCaiFuColorBaZiPanDaYun6Tgdz != null) {
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[6].Tgdz[0]
                    mBeanXianTianCaiFuColorBaZiPanDaYun6Tgdz0 = getFromList(mBeanXianTianCaiFuColorBaZiPanDaYun6Tgdz, 0);
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[6].Tgdz[1]
                    mBeanXianTianCaiFuColorBaZiPanDaYun6Tgdz1 = getFromList(mBeanXianTianCaiFuColorBaZiPanDaYun6Tgdz, 1);
                }
                if (mBeanXianTianCaiFuColorBaZiPanDaYun4Tgdz != null) {
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[4].Tgdz[1]
                    mBeanXianTianCaiFuColorBaZiPanDaYun4Tgdz1 = getFromList(mBeanXianTianCaiFuColorBaZiPanDaYun4Tgdz, 1);
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[4].Tgdz[0]
                    mBeanXianTianCaiFuColorBaZiPanDaYun4Tgdz0 = getFromList(mBeanXianTianCaiFuColorBaZiPanDaYun4Tgdz, 0);
                }
                if (mBeanXianTianCaiFuColorBaZiPanDaYun0Tgdz != null) {
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[0].Tgdz[0]
                    mBeanXianTianCaiFuColorBaZiPanDaYun0Tgdz0 = getFromList(mBeanXianTianCaiFuColorBaZiPanDaYun0Tgdz, 0);
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[0].Tgdz[1]
                    mBeanXianTianCaiFuColorBaZiPanDaYun0Tgdz1 = getFromList(mBeanXianTianCaiFuColorBaZiPanDaYun0Tgdz, 1);
                }
                if (mBeanXianTianCaiFuColorBaZiPanDaYun7Tgdz != null) {
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[7].Tgdz[1]
                    mBeanXianTianCaiFuColorBaZiPanDaYun7Tgdz1 = getFromList(mBeanXianTianCaiFuColorBaZiPanDaYun7Tgdz, 1);
                    // read Bean.xianTianCaiFu.colorBaZiPan.daYun[7].Tgdz[0]
                    mBeanXianTianCaiFuColorBaZiPanDaYun7Tgdz0 = getFromList(mBeanXianTianCaiFuColorBaZiPanDaYun7Tgdz, 0);
                }

            // Each value string is guarded only by its own Tgdz element. The results are consumed
            // by the concatenations further down.
            if (mBeanXianTianCaiFuColorBaZiPanDaYun5Tgdz0 != null) {
                // read Bean.xianTianCaiFu.colorBaZiPan.daYun[5].Tgdz[0].value
                javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun5Tgdz0Value = mBeanXianTianCaiFuColorBaZiPanDaYun5Tgdz0.getValue();
            }
            if (mBeanXianTianCaiFuColorBaZiPanDaYun5Tgdz1 != null) {
                // read Bean.xianTianCaiFu.colorBaZiPan.daYun[5].Tgdz[1].value
                javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun5Tgdz1Value = mBeanXianTianCaiFuColorBaZiPanDaYun5Tgdz1.getValue();
            }
            if (mBeanXianTianCaiFuColorBaZiPanDaYun1Tgdz1 != null) {
                // read Bean.xianTianCaiFu.colorBaZiPan.daYun[1].Tgdz[1].value
                javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun1Tgdz1Value = mBeanXianTianCaiFuColorBaZiPanDaYun1Tgdz1.getValue();
            }
            if (mBeanXianTianCaiFuColorBaZiPanDaYun1Tgdz0 != null) {
                // read Bean.xianTianCaiFu.colorBaZiPan.daYun[1].Tgdz[0].value
                javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun1Tgdz0Value = mBeanXianTianCaiFuColorBaZiPanDaYun1Tgdz0.getValue();
            }
            if (mBeanXianTianCaiFuColorBaZiPanDaYun2Tgdz1 != null) {
                // read Bean.xianTianCaiFu.colorBaZiPan.daYun[2].Tgdz[1].value
                javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun2Tgdz1Value = mBeanXianTianCaiFuColorBaZiPanDaYun2Tgdz1.getValue();
            }
            if (mBeanXianTianCaiFuColorBaZiPanDaYun2Tgdz0 != null) {
                // read Bean.xianTianCaiFu.colorBaZiPan.daYun[2].Tgdz[0].value
                javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun2Tgdz0Value = mBeanXianTianCaiFuColorBaZiPanDaYun2Tgdz0.getValue();
            }
            if (mBeanXianTianCaiFuColorBaZiPanDaYun3Tgdz0 != null) {
                // read Bean.xianTianCaiFu.colorBaZiPan.daYun[3].Tgdz[0].value
                javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun3Tgdz0Value = mBeanXianTianCaiFuColorBaZiPanDaYun3Tgdz0.getValue();
            }
            if (mBeanXianTianCaiFuColorBaZiPanDaYun3Tgdz1 != null) {
                // read Bean.xianTianCaiFu.colorBaZiPan.daYun[3].Tgdz[1].value
                javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun3Tgdz1Value = mBeanXianTianCaiFuColorBaZiPanDaYun3Tgdz1.getValue();
            }
            if (mBeanXianTianCaiFuColorBaZiPanDaYun6Tgdz0 != null) {
                // read Bean.xianTianCaiFu.colorBaZiPan.daYun[6].Tgdz[0].value
                javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun6Tgdz0Value = mBeanXianTianCaiFuColorBaZiPanDaYun6Tgdz0.getValue();
            }
            if (mBeanXianTianCaiFuColorBaZiPanDaYun6Tgdz1 != null) {
                // read Bean.xianTianCaiFu.colorBaZiPan.daYun[6].Tgdz[1].value
                javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun6Tgdz1Value = mBeanXianTianCaiFuColorBaZiPanDaYun6Tgdz1.getValue();
            }
            if (mBeanXianTianCaiFuColorBaZiPanDaYun4Tgdz1 != null) {
                // read Bean.xianTianCaiFu.colorBaZiPan.daYun[4].Tgdz[1].value
                javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun4Tgdz1Value = mBeanXianTianCaiFuColorBaZiPanDaYun4Tgdz1.getValue();
            }
            if (mBeanXianTianCaiFuColorBaZiPanDaYun4Tgdz0 != null) {
                // read Bean.xianTianCaiFu.colorBaZiPan.daYun[4].Tgdz[0].value
                javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun4Tgdz0Value = mBeanXianTianCaiFuColorBaZiPanDaYun4Tgdz0.getValue();
            }
            if (mBeanXianTianCaiFuColorBaZiPanDaYun0Tgdz0 != null) {
                // read Bean.xianTianCaiFu.colorBaZiPan.daYun[0].Tgdz[0].value
                javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun0Tgdz0Value = mBeanXianTianCaiFuColorBaZiPanDaYun0Tgdz0.getValue();
            }
            if (mBeanXianTianCaiFuColorBaZiPanDaYun0Tgdz1 != null) {
                // read Bean.xianTianCaiFu.colorBaZiPan.daYun[0].Tgdz[1].value
                javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun0Tgdz1Value = mBeanXianTianCaiFuColorBaZiPanDaYun0Tgdz1.getValue();
            }
            if (mBeanXianTianCaiFuColorBaZiPanDaYun7Tgdz1 != null) {
                // read Bean.xianTianCaiFu.colorBaZiPan.daYun[7].Tgdz[1].value
                javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun7Tgdz1Value = mBeanXianTianCaiFuColorBaZiPanDaYun7Tgdz1.getValue();
            }
            if (mBeanXianTianCaiFuColorBaZiPanDaYun7Tgdz0 != null) {
                // read Bean.xianTianCaiFu.colorBaZiPan.daYun[7].Tgdz[0].value
                javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun7Tgdz0Value = mBeanXianTianCaiFuColorBaZiPanDaYun7Tgdz0.getValue();
            }

                // read (Bean.xianTianCaiFu.colorBaZiPan.daYun[n].Tgdz)[0].value + (Bean.xianTianCaiFu.colorBaZiPan.daYun[n].Tgdz)[1].value
                javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun5Tgdz0ValueTgdz1Value = javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun5Tgdz0Value + javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun5Tgdz1Value;
                // Java string concatenation turns a null part into the text null. Values A and B
                // give AB, only A present gives Anull, and a missing daYun entry gives nullnull.
                // Views 13 to 20 therefore never receive a null, unlike the year labels.
                javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun1Tgdz0ValueTgdz1Value = javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun1Tgdz0Value + javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun1Tgdz1Value;
                javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun2Tgdz0ValueTgdz1Value = javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun2Tgdz0Value + javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun2Tgdz1Value;
                javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun3Tgdz0ValueTgdz1Value = javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun3Tgdz0Value + javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun3Tgdz1Value;
                javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun6Tgdz0ValueTgdz1Value = javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun6Tgdz0Value + javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun6Tgdz1Value;
                javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun4Tgdz0ValueTgdz1Value = javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun4Tgdz0Value + javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun4Tgdz1Value;
                javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun0Tgdz0ValueTgdz1Value = javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun0Tgdz0Value + javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun0Tgdz1Value;
                javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun7Tgdz0ValueTgdz1Value = javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun7Tgdz0Value + javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun7Tgdz1Value;
        }
        // Uses the same mask as the read block. Every value is computed before any view changes,
        // and no view is touched on a pass without a relevant bit.
        if ((dirtyFlags & 0x3L) != 0) {

            // setText skips the update when the new text equals the current text, so labels whose
            // value did not change are not reset. A null value shows as empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, javaLangStringMBeanRenShenCaiFuTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun5Year);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun6Year);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun7Year);
            // Views 13 to 20 show the joined Tgdz labels of daYun[0] to daYun[7], in order.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun0Tgdz0ValueTgdz1Value);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun1Tgdz0ValueTgdz1Value);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun2Tgdz0ValueTgdz1Value);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView16, javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun3Tgdz0ValueTgdz1Value);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun4Tgdz0ValueTgdz1Value);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView18, javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun5Tgdz0ValueTgdz1Value);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView19, javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun6Tgdz0ValueTgdz1Value);
            // Views 2 and 3 carry zongShu's title and dec, written in separate statements that are
            // not adjacent here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, javaLangStringMBeanRenShenCaiFuZongShuTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView20, javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun7Tgdz0ValueTgdz1Value);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView21, javaLangStringMBeanRenShenCaiFuBaZiDaYun);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView22, javaLangStringMBeanRenShenCaiFuCaiFuRiQiTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView23, javaLangStringMBeanRenShenCaiFuCaiFuRiQiAgeRange);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView24, javaLangStringMBeanRenShenCaiFuPoCaiRiQiTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView25, javaLangStringMBeanRenShenCaiFuPoCaiRiQiAgeRange);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView26, javaLangStringMBeanRenShenCaiFuDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, javaLangStringMBeanRenShenCaiFuZongShuDec);

            // The table gets the renShenCaiFu colorBaZiPan, not the xianTianCaiFu one whose daYun
            // fills the year rows. It is null whenever the bean, renShenCaiFu or its colorBaZiPan
            // is missing.
            com.velviria.almanac.fate.widget.BaZiTableView.bindBaziPan(this.mboundView4, mBeanRenShenCaiFuColorBaZiPan);
            // Views 5 to 12 show the year of daYun[0] to daYun[7]. Views 10, 11 and 12 (daYun[5]
            // to [7]) were already written earlier in this block.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun0Year);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun1Year);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun2Year);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun3Year);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, javaLangStringMBeanXianTianCaiFuColorBaZiPanDaYun4Year);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
