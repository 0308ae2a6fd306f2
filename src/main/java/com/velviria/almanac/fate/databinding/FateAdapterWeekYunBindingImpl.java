/*
 * Fills a card layout from two inputs. A figure's comment list feeds a description and a boxed
 * comment, and a time record's best and worst times, title and analyses feed four text views. Each
 * setter stores its value, sets its own dirty bit (0x1 for figure, 0x2 for bean) and requests a
 * rebind, while invalidateAll sets 0x4 to force both parts. executeBindings snapshots and clears
 * the bits under the lock, then recomputes and applies only the parts whose mask matches, so a
 * figure change never touches the time views and a bean change never touches the comment views.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velviria.almanac.fate.R;

import oms.mmc.app.almanac.copy.gm.nl.BR;

public class FateAdapterWeekYunBindingImpl extends FateAdapterWeekYunBinding {



    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that carry an id but no bound expression get fixed slots 8 to 10 in the bindings
        // array, after the seven tagged views at slots 1 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 8);
        sViewsWithIds.put(R.id.vLlBox, 9);
        sViewsWithIds.put(R.id.vLockBox, 10);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout layoutBox;
    @NonNull
    private final android.widget.TextView tvComment1;
    @NonNull
    private final android.widget.TextView tvBest;
    @NonNull
    private final android.widget.TextView tvBestAnalysis;
    @NonNull
    private final android.widget.TextView tvWorstTime;
    @NonNull
    private final android.widget.TextView tvWorstAnalysis;

    public FateAdapterWeekYunBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: index 0 is the root, 1 to 7 are the tagged views and 8 to 10 are the
        // id-only views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FateAdapterWeekYunBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives tvDesc, tvTitle, vLlBox and vLockBox; the other tagged views
        // stay private fields of this class.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (com.velviria.almanac.fate.widget.FateLockBoxView) bindings[10]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clearing each tag removes the binding marker the layout placed on that view.
        this.layoutBox = (android.widget.LinearLayout) bindings[2];
        this.layoutBox.setTag(null);
        this.tvComment1 = (android.widget.TextView) bindings[3];
        this.tvComment1.setTag(null);
        this.tvBest = (android.widget.TextView) bindings[4];
        this.tvBest.setTag(null);
        this.tvBestAnalysis = (android.widget.TextView) bindings[5];
        this.tvBestAnalysis.setTag(null);
        this.tvWorstTime = (android.widget.TextView) bindings[6];
        this.tvWorstTime.setTag(null);
        this.tvWorstAnalysis = (android.widget.TextView) bindings[7];
        this.tvWorstAnalysis.setTag(null);
        this.tvDesc.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.figure == variableId) {
            setFigure((com.velviria.almanac.base.bean.FigureX) variable);
        }
        else if (BR.bean == variableId) {
            setBean((com.velviria.almanac.base.bean.MostTime) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFigure(@Nullable com.velviria.almanac.base.bean.FigureX Figure) {
        this.mFigure = Figure;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.figure);
        super.requestRebind();
    }
    @Override
    public void setBean(@Nullable com.velviria.almanac.base.bean.MostTime Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velviria.almanac.base.bean.FigureX figure = mFigure;
        // Every derived value starts as null or false, so a part whose mask does not match keeps
        // these defaults, and they are then not applied either.
        boolean beanCommentNotNull = false;
        java.lang.String figureCommentDesc = null;
        java.util.List<java.lang.String> figureComment = null;
        java.lang.String beanComment = null;
        java.lang.String beanTitle = null;
        java.lang.String beanBestTime1 = null;
        java.lang.String beanWorstAnalysis = null;
        java.lang.String beanBestTime = null;
        java.lang.String beanBestAnalysis = null;
        java.lang.String beanWorstTime = null;
        com.velviria.almanac.base.bean.MostTime bean = mBean;
        java.lang.String beanWorstTime1 = null;

        // 0x5 combines the figure bit 0x1 with the full-refresh bit 0x4, so a pass after only
        // setBean (flags 0x2) skips this block.
        if ((dirtyFlags & 0x5L) != 0) {



                if (figure != null) {
                    // read figure.comment
                    figureComment = figure.getComment();
                }


                // A non-null comment list must hold at least two entries, because index 1 is read
                // first and a shorter list throws before index 0 is read. Index 1 feeds tvComment1
                // and index 0 feeds tvDesc.
                if (figureComment != null) {
                    // read figureComment[1]
                    beanComment = figureComment.get(1);
                    // read figureComment[0]
                    figureCommentDesc = figureComment.get(0);
                }
            // read figureComment[1] != null
            beanCommentNotNull = false;
            // The comment box is shown only when entry 1 exists; a null figure or null list leaves
            // it hidden and both texts null.
            if (beanComment != null) {
                beanCommentNotNull = true;
            }
        }
        // 0x6 pairs the bean bit 0x2 with 0x4. With a null bean every field stays null, and Java
        // string concatenation writes each one as the text null.
        if ((dirtyFlags & 0x6L) != 0) {



                // The best text is built as best time, a space, the title and the suffix 最佳. For
                // best time 9:00 and title Monday it becomes 9:00 Monday最佳, and the worst text has
                // the same shape with 最差. beanBestTime1 and beanWorstTime are reused: they first
                // hold the raw times and end up holding these finished strings.
                if (bean != null) {
                    // read bean.BestTime
                    beanBestTime1 = bean.getBestTime();
                    // read bean.worstAnalysis
                    beanWorstAnalysis = bean.getWorstAnalysis();
                    // read bean.bestAnalysis
                    beanBestAnalysis = bean.getBestAnalysis();
                    // read bean.worstTime
                    beanWorstTime = bean.getWorstTime();
                    // read bean.title
                    beanTitle = bean.getTitle();
                }


                // read (bean.BestTime + " ")
                beanBestTime = (beanBestTime1) + (" ");
                // read (bean.worstTime + " ")
                beanWorstTime1 = (beanWorstTime) + (" ");
                // read ((bean.BestTime + " ") + (bean.title))
                beanBestTime1 = (beanBestTime) + (beanTitle);
                // read ((bean.worstTime + " ") + (bean.title))
                beanWorstTime = (beanWorstTime1) + (beanTitle);
                // read (((bean.BestTime + " ") + (bean.title)) + ("最佳"))
                beanBestTime1 = (beanBestTime1) + ("最佳");
                // read (((bean.worstTime + " ") + (bean.title)) + ("最差"))
                beanWorstTime = (beanWorstTime) + ("最差");
        }
        // Visibility and both comment texts are written only when the figure part was just
        // recomputed, matching the 0x5 test above.
        if ((dirtyFlags & 0x5L) != 0) {

            com.velviria.almanac.expansion.BindingExpansion.setVisible(this.layoutBox, beanCommentNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvComment1, beanComment);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesc, figureCommentDesc);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // tvBest and tvWorstTime get the composed strings, while the two analysis views get
            // the bean fields unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBest, beanBestTime1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBestAnalysis, beanBestAnalysis);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWorstTime, beanWorstTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWorstAnalysis, beanWorstAnalysis);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): figure
        flag 1 (0x2L): bean
        flag 2 (0x4L): null
    flag mapping end*/
}
