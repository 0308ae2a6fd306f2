/*
 * View binding for the yunshi_fragment_main_tab layout: inflate creates the LinearLayout root, and
 * bind looks up four required children by id, returning typed references or throwing if one is
 * absent.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.fate.R;

public final class YunshiFragmentMainTabBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout flContent;

    @NonNull
    public final ConstraintLayout titleAlmanacLayout;

    @NonNull
    public final TextView tvManager;

    @NonNull
    public final TextView tvTitle;

    private YunshiFragmentMainTabBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flContent,
                                         @NonNull ConstraintLayout titleAlmanacLayout, @NonNull TextView tvManager,
                                         @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.flContent = flContent;
        this.titleAlmanacLayout = titleAlmanacLayout;
        this.tvManager = tvManager;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static YunshiFragmentMainTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static YunshiFragmentMainTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout root itself, not the
        // parent; attaching, when asked, is then done by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.yunshi_fragment_main_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static YunshiFragmentMainTabBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching and the lookups stop at the first miss, so
        // breaking out of this labelled block leaves id set to the first view that was not found.
        missingId: {
            id = R.id.flContent;
            FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
            if (flContent == null) {
                break missingId;
            }

            id = R.id.titleAlmanacLayout;
            ConstraintLayout titleAlmanacLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleAlmanacLayout == null) {
                break missingId;
            }

            id = R.id.tvManager;
            TextView tvManager = ViewBindings.findChildViewById(rootView, id);
            if (tvManager == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other type fails this cast with
            // ClassCastException.
            return new YunshiFragmentMainTabBinding((LinearLayout) rootView, flContent, titleAlmanacLayout,
                    tvManager, tvTitle);
        }
        // Converts the numeric id to its resource name so the exception names the missing view
        // rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
