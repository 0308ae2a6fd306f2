/*
 * Shows a ten-question answer in a header row. setBean stores the bean, raises its flag and
 * schedules a rebind; executeBindings then reads the answer into six text views. The title, score
 * and verdict come straight from the answer and its score object, and the paragraph groups are
 * flattened into one string. A null bean, answer or score leaves the matching texts null instead
 * of throwing. The gua title, lock box and gua list are only looked up and passed to the
 * superclass.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.bean.TenQuestionData;
import com.velviria.almanac.fate.widget.FateLockBoxView;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the fate_holder_tenquestion_head layout. It shows the answer of its bean: the
 * question and date, the score with its verdict, and the paragraph groups.
 */
public class FateHolderTenquestionHeadBindingImpl extends FateHolderTenquestionHeadBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only three views are found by id, in slots 7 to 9. Slots 1 to 6 hold the text views that
        // mapBindings finds by their binding tags, and the constructor copies those into texts.
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvGuaTitle, 7);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.vLockBox, 8);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.vRvGua, 9);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /** The answer's title, score, score title, verdict title, verdict and paragraphs, in layout order. */
    @NonNull
    private final TextView[] texts;

    public FateHolderTenquestionHeadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root, the six bound text views and the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FateHolderTenquestionHeadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[7]
            , (FateLockBoxView) bindings[8]
            , (RecyclerView) bindings[9]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.texts = new TextView[6];
        for (int i = 0; i < 6; i++) {
            // Slot i+1 goes to texts[i], so texts[0] is slot 1. This order must match the indexes
            // that executeBindings writes to.
            this.texts[i] = (TextView) bindings[i + 1];
            // Each view's binding tag is cleared once the view is captured, just as the root's tag
            // is.
            this.texts[i].setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. Bean changes use 0x1 in setBean, so the two never
                // overlap; for example, a full invalidation followed by setBean gives 0x3.
                mDirtyFlags = 0x2L;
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
        // Any id other than bean returns false. A value of another type fails the cast with a
        // ClassCastException, while null passes the cast and clears the bean.
        if (BR.bean == variableId) {
            setBean((TenQuestionData) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable TenQuestionData Bean) {
        // The bean is assigned before its flag is raised, so a rebind that sees the flag also
        // reads the new bean.
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the bean property are told first, then a rebind is scheduled so that
        // executeBindings runs.
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // All flags are cleared first. All six texts are then rewritten whichever bit was set.
            mDirtyFlags = 0;
        }
        // Each step checks the step before it for null, so a null bean turns every text below into
        // null.
        com.velviria.almanac.fate.bean.TenQuestionAnswer answer = mBean != null ? mBean.getAnswer() : null;
        com.velviria.almanac.fate.bean.TenQuestionAnswer.AnswerScore score = answer != null ? answer.getScore() : null;
        // The score text exists only when the score object, its nested score and that score's dec
        // are all non-null. String.valueOf turns that dec into text.
        String scoreValue = score != null && score.getScore() != null && score.getScore().getDec() != null ? String.valueOf(score.getScore().getDec()) : null;
        StringBuilder paragraphs = new StringBuilder();
        if (answer != null && answer.getDec() != null) {
            for (com.velviria.almanac.fate.bean.AnswerDec group : answer.getDec()) {
                // A blank line is added before the second group and each later one, never before
                // the first.
                if (paragraphs.length() > 0) paragraphs.append("\n\n");
                paragraphs.append("【").append(group.getTitle()).append("】");
                // A group whose dec list is null shows only its title in brackets, then the next
                // group follows.
                if (group.getDec() == null) continue;
                for (com.velviria.almanac.fate.bean.AnswerSubDec sub : group.getDec()) {
                    // Worked example: group A with sub X holding "a" and "b", then group B with no
                    // subs, gives "【A】\nX：ab\n\n【B】".
                    paragraphs.append("\n").append(sub.getTitle()).append("：");
                    // A sub's items are joined with no separator. A null item list leaves just the
                    // title and colon.
                    if (sub.getDec() != null) paragraphs.append(android.text.TextUtils.join("", sub.getDec()));
                }
            }
        }
        // A missing title or suffix counts as empty, so "Love" with a null suffix shows "Love".
        // Only a null answer makes this text null.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.texts[0], answer != null ? (answer.getTitle() != null ? answer.getTitle() : "") + (answer.getTitleSuffix() != null ? answer.getTitleSuffix() : "") : null);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.texts[1], scoreValue);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.texts[2], score != null ? score.getTitle() : null);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.texts[3], score != null && score.getDec() != null ? score.getDec().getTitle() : null);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.texts[4], score != null && score.getDec() != null ? score.getDec().getDec() : null);
        // When there are no groups, the text is null rather than an empty string.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.texts[5], paragraphs.length() > 0 ? paragraphs.toString() : null);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
