/*
 * Turns one JinSuanDaYunData bean into the chart and text of a header layout: a BaZiTableView, a
 * title, a start line, eight year labels, eight two-part labels, a mingCiShiYi title and a remark
 * list. setBean and invalidateAll only record dirty bits in mDirtyFlags and ask for a rebind. The
 * real work happens later in executeBindings. It takes and clears those bits under the object
 * lock, walks the bean's nested getters with a null check at every level, and writes every
 * computed value to its view. The line chart at slot 23 and the title at slot 2 are held by the
 * parent class; every other view is held here.
 */
package com.velviria.almanac.fate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import oms.mmc.app.almanac.copy.gm.nl.BR;

public class FateHolderDayunHeaderBindingImpl extends FateHolderDayunHeaderBinding  {

    /**
     * There are no included layouts, so mapBindings has nothing to expand and only the id table
     * below guides it.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array. Views with no entry here are found by
     * their layout tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Puts the vLineChat view into slot 23, the last of the 24 slots. The private constructor
        // hands that slot to the parent class as its LineChatView.
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.vLineChat, 23);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slot 1 is the chart that BaZiTableView.bindBaziPan fills from the colorBaZiPan object.
     */
    @NonNull
    private final com.velviria.almanac.fate.widget.BaZiTableView mboundView1;
    /**
     * Slots 4 to 11 show the year of list entries 0 to 7. Slots 12 to 19 show the joined pair of
     * values of entries 0 to 7. Slots 3, 20, 21 and 22 show the colorBaZiPan start text, the
     * baZiDaYun text, the mingCiShiYi title and the remark list.
     */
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
    private final android.widget.TextView mboundView20;
    @NonNull
    private final android.widget.TextView mboundView21;
    @NonNull
    private final android.widget.TextView mboundView22;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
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
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
    private long mDirtyFlags = -1L;

    /**
     * Lets mapBindings scan root once and fill a 24-slot array. The count must stay one more than
     * the largest slot index, 23.
     */
    public FateHolderDayunHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FateHolderDayunHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing here is observed. It also passes the LineChatView
        // from slot 23 and the title TextView from slot 2, which the parent keeps as public
        // fields.
        super(bindingComponent, root, 0
            , (com.velviria.almanac.fate.widget.LineChatView) bindings[23]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // mapBindings found these views by their layout tags. Clearing each tag once the view is
        // captured leaves View.getTag free for other code.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.velviria.almanac.fate.widget.BaZiTableView) bindings[1];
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
        this.mboundView20 = (android.widget.TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.widget.TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (android.widget.TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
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
        // The parent's title view from slot 2 gets the same tag clearing as the views held here.
        this.vTvQiDayunTitle.setTag(null);
        // Links the root view to this binding so a later bind or lookup on that root finds this
        // instance.
        setRootTag(root);
        // Schedules the first full pass, so the views are filled even if setBean is never called.
        // Until this runs, mDirtyFlags is -1 with every bit set, so hasPendingBindings already
        // reports true.
        invalidateAll();
    }

    /**
     * Overwrites the flags rather than ORing them, so any pending bean bit is folded into the 0x2
     * full-refresh bit. executeBindings masks with 0x3, so either bit triggers the same complete
     * rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports outstanding work whenever any dirty bit is set. It reads the flags under the same
     * lock the writers use, so a bit set on another thread is seen.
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
     * Entry point for callers that only know a variable id. Only BR.bean is accepted
     * and routed to setBean; any other id returns false and changes nothing. A value that is not a
     * JinSuanDaYunData fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.bean == variableId) {
            setBean((com.velviria.almanac.fate.bean.JinSuanDaYunData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the bean first and only then sets bit 0x1, so a rebind that sees the bit also sees
     * the new bean. Null is allowed and leaves every bound view with null input on the next pass.
     * notifyPropertyChanged tells listeners on the bean property, and requestRebind schedules
     * executeBindings instead of running it here.
     */
    @Override
    public void setBean(@Nullable com.velviria.almanac.fate.bean.JinSuanDaYunData Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    /**
     * Always false: the binding registers no observable fields (local field count 0), so there is
     * nothing to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs the scheduled pass. It reads the bean through its getters, derives every text, then
     * writes all views in one block.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step matters: a setBean that arrives while
        // views are being written sets a fresh bit and triggers another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mBean once, so the whole pass works on one bean even if setBean swaps it
        // meanwhile.
        com.velviria.almanac.fate.bean.JinSuanDaYunData bean = mBean;
        // Every derived value starts null. Any missing link in the chains below leaves its value
        // null, and that null is what reaches the view.
        com.velviria.almanac.fate.bean.DaYunPaiPan beanDaYunPaiPan = null;
        com.velviria.almanac.fate.bean.ColorBaZiPan beanDaYunPaiPanColorBaZiPan = null;
        com.velviria.almanac.fate.bean.DaYunQiDaYun beanDaYunPaiPanQiDaYun = null;
        java.lang.String colorBaZiPanQiDaYun = null;
        java.util.List<com.velviria.almanac.fate.bean.ColorBaZiPan.DaYun> colorBaZiPanDaYun = null;
        java.lang.String qiDaYunBaZiDaYun = null;
        java.lang.String qiDaYunTitle = null;
        com.velviria.almanac.fate.bean.DaYunMingCiShiYi qiDaYunMingCiShiYi = null;
        java.util.List<java.lang.String> mingCiShiYiDec = null;
        java.lang.String mingCiShiYiTitle = null;
        com.velviria.almanac.fate.bean.ColorBaZiPan.DaYun daYun0 = null;
        com.velviria.almanac.fate.bean.ColorBaZiPan.DaYun daYun1 = null;
        com.velviria.almanac.fate.bean.ColorBaZiPan.DaYun daYun2 = null;
        com.velviria.almanac.fate.bean.ColorBaZiPan.DaYun daYun3 = null;
        com.velviria.almanac.fate.bean.ColorBaZiPan.DaYun daYun4 = null;
        com.velviria.almanac.fate.bean.ColorBaZiPan.DaYun daYun5 = null;
        com.velviria.almanac.fate.bean.ColorBaZiPan.DaYun daYun6 = null;
        com.velviria.almanac.fate.bean.ColorBaZiPan.DaYun daYun7 = null;
        java.util.List<com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz> daYun0Tgdz = null;
        java.util.List<com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz> daYun1Tgdz = null;
        java.util.List<com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz> daYun2Tgdz = null;
        java.util.List<com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz> daYun3Tgdz = null;
        java.util.List<com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz> daYun4Tgdz = null;
        java.util.List<com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz> daYun5Tgdz = null;
        java.util.List<com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz> daYun6Tgdz = null;
        java.util.List<com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz> daYun7Tgdz = null;
        java.lang.String daYun0Year = null;
        java.lang.String daYun1Year = null;
        java.lang.String daYun2Year = null;
        java.lang.String daYun3Year = null;
        java.lang.String daYun4Year = null;
        java.lang.String daYun5Year = null;
        java.lang.String daYun6Year = null;
        java.lang.String daYun7Year = null;
        com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz daYun0Tgdz0 = null;
        com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz daYun0Tgdz1 = null;
        com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz daYun1Tgdz0 = null;
        com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz daYun1Tgdz1 = null;
        com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz daYun2Tgdz0 = null;
        com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz daYun2Tgdz1 = null;
        com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz daYun3Tgdz0 = null;
        com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz daYun3Tgdz1 = null;
        com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz daYun4Tgdz0 = null;
        com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz daYun4Tgdz1 = null;
        com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz daYun5Tgdz0 = null;
        com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz daYun5Tgdz1 = null;
        com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz daYun6Tgdz0 = null;
        com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz daYun6Tgdz1 = null;
        com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz daYun7Tgdz0 = null;
        com.velviria.almanac.fate.bean.AnalyseCaiYunData.Tgdz daYun7Tgdz1 = null;
        java.lang.String daYun0Tgdz0Value = null;
        java.lang.String daYun0Tgdz1Value = null;
        java.lang.String daYun1Tgdz0Value = null;
        java.lang.String daYun1Tgdz1Value = null;
        java.lang.String daYun2Tgdz0Value = null;
        java.lang.String daYun2Tgdz1Value = null;
        java.lang.String daYun3Tgdz0Value = null;
        java.lang.String daYun3Tgdz1Value = null;
        java.lang.String daYun4Tgdz0Value = null;
        java.lang.String daYun4Tgdz1Value = null;
        java.lang.String daYun5Tgdz0Value = null;
        java.lang.String daYun5Tgdz1Value = null;
        java.lang.String daYun6Tgdz0Value = null;
        java.lang.String daYun6Tgdz1Value = null;
        java.lang.String daYun7Tgdz0Value = null;
        java.lang.String daYun7Tgdz1Value = null;
        java.lang.String daYun0GanZhi = null;
        java.lang.String daYun1GanZhi = null;
        java.lang.String daYun2GanZhi = null;
        java.lang.String daYun3GanZhi = null;
        java.lang.String daYun4GanZhi = null;
        java.lang.String daYun5GanZhi = null;
        java.lang.String daYun6GanZhi = null;
        java.lang.String daYun7GanZhi = null;

        // The 0x3 mask covers both bits, bean changed and full refresh, so any pending flag
        // recomputes everything. With no bits set, the pass does nothing.
        if ((dirtyFlags & 0x3L) != 0) {



                    // read bean
                    beanDaYunPaiPan = bean == null ? null : bean.getDaYunPaiPan();


                    // Each level is read only when the level above exists. A null bean or null
                    // daYunPaiPan leaves colorBaZiPan, qiDaYun and everything beneath them null.
                    if (beanDaYunPaiPan != null) {
                        // read bean.daYunPaiPan
                        beanDaYunPaiPanColorBaZiPan = beanDaYunPaiPan.getColorBaZiPan();
                        beanDaYunPaiPanQiDaYun = beanDaYunPaiPan.getQiDaYun();
                    }


                    if (beanDaYunPaiPanColorBaZiPan != null) {
                        // read bean.daYunPaiPan.colorBaZiPan
                        colorBaZiPanQiDaYun = beanDaYunPaiPanColorBaZiPan.getQiDaYun();
                        colorBaZiPanDaYun = beanDaYunPaiPanColorBaZiPan.getDaYun();
                    }


                    if (beanDaYunPaiPanQiDaYun != null) {
                        // read bean.daYunPaiPan.qiDaYun
                        qiDaYunBaZiDaYun = beanDaYunPaiPanQiDaYun.getBaZiDaYun();
                        qiDaYunTitle = beanDaYunPaiPanQiDaYun.getTitle();
                        qiDaYunMingCiShiYi = beanDaYunPaiPanQiDaYun.getMingCiShiYi();
                    }


                    // getFromList returns null for an index past the end, so a list shorter than
                    // eight still works. For example, with five entries, daYun5 to daYun7 stay
                    // null and their year labels receive null.
                    if (colorBaZiPanDaYun != null) {
                        // read bean.daYunPaiPan.colorBaZiPan.daYun.get(7)
                        daYun7 = getFromList(colorBaZiPanDaYun, 7);
                        // read bean.daYunPaiPan.colorBaZiPan.daYun.get(0)
                        daYun0 = getFromList(colorBaZiPanDaYun, 0);
                        // read bean.daYunPaiPan.colorBaZiPan.daYun.get(4)
                        daYun4 = getFromList(colorBaZiPanDaYun, 4);
                        // read bean.daYunPaiPan.colorBaZiPan.daYun.get(1)
                        daYun1 = getFromList(colorBaZiPanDaYun, 1);
                        // read bean.daYunPaiPan.colorBaZiPan.daYun.get(5)
                        daYun5 = getFromList(colorBaZiPanDaYun, 5);
                        // read bean.daYunPaiPan.colorBaZiPan.daYun.get(2)
                        daYun2 = getFromList(colorBaZiPanDaYun, 2);
                        // read bean.daYunPaiPan.colorBaZiPan.daYun.get(6)
                        daYun6 = getFromList(colorBaZiPanDaYun, 6);
                        // read bean.daYunPaiPan.colorBaZiPan.daYun.get(3)
                        daYun3 = getFromList(colorBaZiPanDaYun, 3);
                    }


                    if (qiDaYunMingCiShiYi != null) {
                        // read bean.daYunPaiPan.qiDaYun.mingCiShiYi.dec
                        mingCiShiYiDec = qiDaYunMingCiShiYi.getDec();
                        // read bean.daYunPaiPan.qiDaYun.mingCiShiYi.title
                        mingCiShiYiTitle = qiDaYunMingCiShiYi.getTitle();
                    }


                    // The eight entries are independent of each other, so the order in which
                    // indices are read does not change any result.
                    if (daYun7 != null) {
                        // read bean.daYunPaiPan.colorBaZiPan.daYun.get(7).tgdz
                        daYun7Tgdz = daYun7.getTgdz();
                        // read bean.daYunPaiPan.colorBaZiPan.daYun.get(7).year
                        daYun7Year = daYun7.getYear();
                    }


                    if (daYun0 != null) {
                        // read bean.daYunPaiPan.colorBaZiPan.daYun.get(0).tgdz
                        daYun0Tgdz = daYun0.getTgdz();
                        // read bean.daYunPaiPan.colorBaZiPan.daYun.get(0).year
                        daYun0Year = daYun0.getYear();
                    }


                    if (daYun4 != null) {
                        // read bean.daYunPaiPan.colorBaZiPan.daYun.get(4).tgdz
                        daYun4Tgdz = daYun4.getTgdz();
                        // read bean.daYunPaiPan.colorBaZiPan.daYun.get(4).year
                        daYun4Year = daYun4.getYear();
                    }


                    if (daYun1 != null) {
                        // read bean.daYunPaiPan.colorBaZiPan.daYun.get(1).year
                        daYun1Year = daYun1.getYear();
                        // read bean.daYunPaiPan.colorBaZiPan.daYun.get(1).tgdz
                        daYun1Tgdz = daYun1.getTgdz();
                    }


                    if (daYun5 != null) {
                        // read bean.daYunPaiPan.colorBaZiPan.daYun.get(5).tgdz
                        daYun5Tgdz = daYun5.getTgdz();
                        // read bean.daYunPaiPan.colorBaZiPan.daYun.get(5).year
                        daYun5Year = daYun5.getYear();
                    }


                    if (daYun2 != null) {
                        // read bean.daYunPaiPan.colorBaZiPan.daYun.get(2).year
                        daYun2Year = daYun2.getYear();
                        // read bean.daYunPaiPan.colorBaZiPan.daYun.get(2).tgdz
                        daYun2Tgdz = daYun2.getTgdz();
                    }


                    if (daYun6 != null) {
                        // read bean.daYunPaiPan.colorBaZiPan.daYun.get(6).tgdz
                        daYun6Tgdz = daYun6.getTgdz();
                        // read bean.daYunPaiPan.colorBaZiPan.daYun.get(6).year
                        daYun6Year = daYun6.getYear();
                    }


                    if (daYun3 != null) {
                        // read bean.daYunPaiPan.colorBaZiPan.daYun.get(3).tgdz
                        daYun3Tgdz = daYun3.getTgdz();
                        // read bean.daYunPaiPan.colorBaZiPan.daYun.get(3).year
                        daYun3Year = daYun3.getYear();
                    }


                // Only positions 0 and 1 of each tgdz list are used. Extra positions are ignored,
                // and a shorter list leaves the missing position null through getFromList.
                if (daYun7Tgdz != null) {
                    // read bean.daYunPaiPan.colorBaZiPan.daYun.get(7).tgdz.get(0)
                    daYun7Tgdz0 = getFromList(daYun7Tgdz, 0);
                    // read bean.daYunPaiPan.colorBaZiPan.daYun.get(7).tgdz.get(1)
                    daYun7Tgdz1 = getFromList(daYun7Tgdz, 1);
                }
                if (daYun0Tgdz != null) {
                    // read bean.daYunPaiPan.colorBaZiPan.daYun.get(0).tgdz.get(0)
                    daYun0Tgdz0 = getFromList(daYun0Tgdz, 0);
                    // read bean.daYunPaiPan.colorBaZiPan.daYun.get(0).tgdz.get(1)
                    daYun0Tgdz1 = getFromList(daYun0Tgdz, 1);
                }
                if (daYun4Tgdz != null) {
                    // read bean.daYunPaiPan.colorBaZiPan.daYun.get(4).tgdz.get(1)
                    daYun4Tgdz1 = getFromList(daYun4Tgdz, 1);
                    // read bean.daYunPaiPan.colorBaZiPan.daYun.get(4).tgdz.get(0)
                    daYun4Tgdz0 = getFromList(daYun4Tgdz, 0);
                }
                if (daYun1Tgdz != null) {
                    // read bean.daYunPaiPan.colorBaZiPan.daYun.get(1).tgdz.get(0)
                    daYun1Tgdz0 = getFromList(daYun1Tgdz, 0);
                    // read bean.daYunPaiPan.colorBaZiPan.daYun.get(1).tgdz.get(1)
                    daYun1Tgdz1 = getFromList(daYun1Tgdz, 1);
                }
                if (daYun5Tgdz != null) {
                    // read bean.daYunPaiPan.colorBaZiPan.daYun.get(5).tgdz.get(0)
                    daYun5Tgdz0 = getFromList(daYun5Tgdz, 0);
                    // read bean.daYunPaiPan.colorBaZiPan.daYun.get(5).tgdz.get(1)
                    daYun5Tgdz1 = getFromList(daYun5Tgdz, 1);
                }
                if (daYun2Tgdz != null) {
                    // read bean.daYunPaiPan.colorBaZiPan.daYun.get(2).tgdz.get(0)
                    daYun2Tgdz0 = getFromList(daYun2Tgdz, 0);
                    // read bean.daYunPaiPan.colorBaZiPan.daYun.get(2).tgdz.get(1)
                    daYun2Tgdz1 = getFromList(daYun2Tgdz, 1);
                }
                if (daYun6Tgdz != null) {
                    // read bean.daYunPaiPan.colorBaZiPan.daYun.get(6).tgdz.get(1)
                    daYun6Tgdz1 = getFromList(daYun6Tgdz, 1);
                    // read bean.daYunPaiPan.colorBaZiPan.daYun.get(6).tgdz.get(0)
                    daYun6Tgdz0 = getFromList(daYun6Tgdz, 0);
                }
                if (daYun3Tgdz != null) {
                    // read bean.daYunPaiPan.colorBaZiPan.daYun.get(3).tgdz.get(1)
                    daYun3Tgdz1 = getFromList(daYun3Tgdz, 1);
                    // read bean.daYunPaiPan.colorBaZiPan.daYun.get(3).tgdz.get(0)
                    daYun3Tgdz0 = getFromList(daYun3Tgdz, 0);
                }


                // A value is read only from a position that is present; an absent position keeps
                // its value null.
                if (daYun7Tgdz0 != null) {
                    // read bean.daYunPaiPan.colorBaZiPan.daYun.get(7).tgdz.get(0).value
                    daYun7Tgdz0Value = daYun7Tgdz0.getValue();
                }
                if (daYun7Tgdz1 != null) {
                    // read bean.daYunPaiPan.colorBaZiPan.daYun.get(7).tgdz.get(1).value
                    daYun7Tgdz1Value = daYun7Tgdz1.getValue();
                }
                if (daYun0Tgdz0 != null) {
                    // read bean.daYunPaiPan.colorBaZiPan.daYun.get(0).tgdz.get(0).value
                    daYun0Tgdz0Value = daYun0Tgdz0.getValue();
                }
                if (daYun0Tgdz1 != null) {
                    // read bean.daYunPaiPan.colorBaZiPan.daYun.get(0).tgdz.get(1).value
                    daYun0Tgdz1Value = daYun0Tgdz1.getValue();
                }
                if (daYun4Tgdz1 != null) {
                    // read bean.daYunPaiPan.colorBaZiPan.daYun.get(4).tgdz.get(1).value
                    daYun4Tgdz1Value = daYun4Tgdz1.getValue();
                }
                if (daYun4Tgdz0 != null) {
                    // read bean.daYunPaiPan.colorBaZiPan.daYun.get(4).tgdz.get(0).value
                    daYun4Tgdz0Value = daYun4Tgdz0.getValue();
                }
                if (daYun1Tgdz0 != null) {
                    // read bean.daYunPaiPan.colorBaZiPan.daYun.get(1).tgdz.get(0).value
                    daYun1Tgdz0Value = daYun1Tgdz0.getValue();
                }
                if (daYun1Tgdz1 != null) {
                    // read bean.daYunPaiPan.colorBaZiPan.daYun.get(1).tgdz.get(1).value
                    daYun1Tgdz1Value = daYun1Tgdz1.getValue();
                }
                if (daYun5Tgdz0 != null) {
                    // read bean.daYunPaiPan.colorBaZiPan.daYun.get(5).tgdz.get(0).value
                    daYun5Tgdz0Value = daYun5Tgdz0.getValue();
                }
                if (daYun5Tgdz1 != null) {
                    // read bean.daYunPaiPan.colorBaZiPan.daYun.get(5).tgdz.get(1).value
                    daYun5Tgdz1Value = daYun5Tgdz1.getValue();
                }
                if (daYun2Tgdz0 != null) {
                    // read bean.daYunPaiPan.colorBaZiPan.daYun.get(2).tgdz.get(0).value
                    daYun2Tgdz0Value = daYun2Tgdz0.getValue();
                }
                if (daYun2Tgdz1 != null) {
                    // read bean.daYunPaiPan.colorBaZiPan.daYun.get(2).tgdz.get(1).value
                    daYun2Tgdz1Value = daYun2Tgdz1.getValue();
                }
                if (daYun6Tgdz1 != null) {
                    // read bean.daYunPaiPan.colorBaZiPan.daYun.get(6).tgdz.get(1).value
                    daYun6Tgdz1Value = daYun6Tgdz1.getValue();
                }
                if (daYun6Tgdz0 != null) {
                    // read bean.daYunPaiPan.colorBaZiPan.daYun.get(6).tgdz.get(0).value
                    daYun6Tgdz0Value = daYun6Tgdz0.getValue();
                }
                if (daYun3Tgdz1 != null) {
                    // read bean.daYunPaiPan.colorBaZiPan.daYun.get(3).tgdz.get(1).value
                    daYun3Tgdz1Value = daYun3Tgdz1.getValue();
                }
                if (daYun3Tgdz0 != null) {
                    // read bean.daYunPaiPan.colorBaZiPan.daYun.get(3).tgdz.get(0).value
                    daYun3Tgdz0Value = daYun3Tgdz0.getValue();
                }


                // read bean.daYunPaiPan.colorBaZiPan.daYun.get(n).tgdz.get(0).value + bean.daYunPaiPan.colorBaZiPan.daYun.get(n).tgdz.get(1).value
                daYun7GanZhi = java.util.Objects.toString(daYun7Tgdz0Value, "") + java.util.Objects.toString(daYun7Tgdz1Value, "");
                // Each pair text is the string concatenation of the position 0 and position 1
                // values of one entry. For example, values "A" and "B" give "AB". Entry 7 is
                // joined on the line above.
                daYun0GanZhi = java.util.Objects.toString(daYun0Tgdz0Value, "") + java.util.Objects.toString(daYun0Tgdz1Value, "");
                daYun4GanZhi = java.util.Objects.toString(daYun4Tgdz0Value, "") + java.util.Objects.toString(daYun4Tgdz1Value, "");
                daYun1GanZhi = java.util.Objects.toString(daYun1Tgdz0Value, "") + java.util.Objects.toString(daYun1Tgdz1Value, "");
                daYun5GanZhi = java.util.Objects.toString(daYun5Tgdz0Value, "") + java.util.Objects.toString(daYun5Tgdz1Value, "");
                daYun2GanZhi = java.util.Objects.toString(daYun2Tgdz0Value, "") + java.util.Objects.toString(daYun2Tgdz1Value, "");
                daYun6GanZhi = java.util.Objects.toString(daYun6Tgdz0Value, "") + java.util.Objects.toString(daYun6Tgdz1Value, "");
                daYun3GanZhi = java.util.Objects.toString(daYun3Tgdz0Value, "") + java.util.Objects.toString(daYun3Tgdz1Value, "");
        }
        // Uses the same mask as the block above, so views are written exactly when values were
        // recomputed. With no flag set, no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {

                // Hands the whole colorBaZiPan object, possibly null, to the chart's static binder
                // rather than splitting it into texts.
                com.velviria.almanac.fate.widget.BaZiTableView.bindBaziPan(this.mboundView1, beanDaYunPaiPanColorBaZiPan);
                // setText accepts null when a value is missing. The TextView adapter skips the
                // update when the new text matches what is already shown.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, daYun6Year);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, daYun7Year);
                // Pair texts fill slots 12 to 19 in entry order 0 to 7, while year labels fill
                // slots 4 to 11 in the same order.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, daYun0GanZhi);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, daYun1GanZhi);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, daYun2GanZhi);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, daYun3GanZhi);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView16, daYun4GanZhi);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, daYun5GanZhi);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView18, daYun6GanZhi);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView19, daYun7GanZhi);
                // The baZiDaYun text and the mingCiShiYi title come from qiDaYun. The start line
                // in slot 3 comes from colorBaZiPan's own qiDaYun string, so the two sources can
                // be missing independently.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView20, qiDaYunBaZiDaYun);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView21, mingCiShiYiTitle);
                // The remark view receives the raw list of strings, and
                // BindingAdaptersKt.bindRemark decides how the list is shown.
                com.velviria.almanac.fate.adapter.BindingAdaptersKt.bindRemark(this.mboundView22, mingCiShiYiDec);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, colorBaZiPanQiDaYun);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, daYun0Year);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, daYun1Year);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, daYun2Year);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, daYun3Year);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, daYun4Year);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, daYun5Year);
                // The parent's title view is written last, from the same snapshot, showing
                // qiDaYun's title.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vTvQiDayunTitle, qiDaYunTitle);
        }
    }
}
