/*
 * Reads a view's XML attributes once, in apply, to set its text colour and background and to keep
 * an aspect ratio. It then rewrites measure specs in measure, which the view calls from every
 * onMeasure. The aspect ratio is the only value carried from apply to measure, and measuredSize is
 * the output the view reads right after each measure call. apply must run first; until it does, or
 * when it fails before the ratio is read, the ratio stays zero and measure leaves the specs
 * unchanged.
 */
package oms.mmc.fortunetelling.independent.base.view.shape;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import oms.mmc.fortunetelling.independent.base.R;

public class ViewAttrsHelper {
    /**
     * Zero or less means no adjustment. It is set again on each apply call.
     */
    private float aspectRatio;
    @DrawableRes
    private int backgroundRes = -1;
    /**
     * Reused and overwritten on every measure call, so the view must read it straight after
     * measure.
     */
    public AspectRatioHelper.MeasuredSize measuredSize = new AspectRatioHelper.MeasuredSize(0, 0);

    public void apply(View view, Context context, @Nullable AttributeSet attrs) {
        TypedArray a = null;
        try {
            // Subclasses are checked before their superclasses (RadioButton before Button, and
            // Button and EditText before TextView), so each view gets its own styleable. Any other
            // view type returns with nothing applied.
            if (view instanceof FrameLayout) {
                a = context.obtainStyledAttributes(attrs, R.styleable.HFrameLayout);
            } else if (view instanceof LinearLayout) {
                a = context.obtainStyledAttributes(attrs, R.styleable.HLinearLayout);
            } else if (view instanceof RelativeLayout) {
                a = context.obtainStyledAttributes(attrs, R.styleable.HRelativeLayout);
            } else if (view instanceof ConstraintLayout) {
                a = context.obtainStyledAttributes(attrs, R.styleable.HConstraintLayout);
            } else if (view instanceof RadioButton) {
                a = context.obtainStyledAttributes(attrs, R.styleable.HRadioButton);
            } else if (view instanceof Button) {
                a = context.obtainStyledAttributes(attrs, R.styleable.HButton);
            } else if (view instanceof EditText) {
                a = context.obtainStyledAttributes(attrs, R.styleable.HEditText);
            } else if (view instanceof TextView) {
                a = context.obtainStyledAttributes(attrs, R.styleable.HTextView);
            } else {
                // a is still null here, so finally recycles nothing.
                return;
            }

            if (view instanceof TextView) {
                if (a.getIndexCount() > 0) {
                    ColorStateList csl = ShapeAttributes.parseTextColor(a);
                    if (csl != null) {
                        ((TextView) view).setTextColor(csl);
                    }
                }
            }

            // The index comes from the Background styleable and is read from whichever array was
            // obtained above. When the attribute is absent the ratio is 0.
            if (a.hasValue(R.styleable.Background_g_aspect_ratio)) {
                aspectRatio = a.getFloat(R.styleable.Background_g_aspect_ratio, 0);
            } else {
                aspectRatio = 0;
            }

            if (a.getIndexCount() > 0) {
                Drawable background = ShapeAttributes.parseBackground(a);
                if (background == null) {
                    // When the first parser yields null, the gradient parser's result is used
                    // instead, and whatever that returns, null included, becomes the background.
                    background = ShapeAttributes.parseDefaultBackground(a);
                }

                //设置背景 Drawable
                view.setBackground(background);
            }

        } catch (Exception e) {
            // Failures are only logged, so settings applied before the failure remain and later
            // ones are skipped.
            e.printStackTrace();
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    public void measure(int originWidthMeasureSpec, int originHeightMeasureSpec, int totalHorizontalPadding, int totalVerticalPadding, @Nullable ViewGroup.LayoutParams layoutParams) {
        measuredSize.width = originWidthMeasureSpec;
        measuredSize.height = originHeightMeasureSpec;

        // Without a positive aspect ratio the original measure specs are used unchanged
        if (aspectRatio <= 0) {
            return;
        }

        AspectRatioHelper.adjustMeasuredSize(measuredSize, aspectRatio, layoutParams, totalHorizontalPadding, totalVerticalPadding);
    }

}
