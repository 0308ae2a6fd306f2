// Stand-in for SuperTextView (com.textutils, not served): a TextView that colours (or makes bold) every occurrence of given substrings.
package com.textutils.textview.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.graphics.Typeface;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.LinkedHashMap;
import java.util.Map;

public class SuperTextView extends AppCompatTextView {
    private final Map<String, Integer> spanColors = new LinkedHashMap<>();

    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Colours each occurrence of str in the text, now and after {@link #refreshNow()}. */
    public SuperTextView setSpanColorStr(int color, String str) {
        if (!TextUtils.isEmpty(str)) spanColors.put(str, color);
        refreshNow();
        return this;
    }

    /** Makes each occurrence of str in the text bold, now and after {@link #refreshNow()}. */
    public SuperTextView setSpanBoldStr(String str) {
        if (!TextUtils.isEmpty(str)) spanColors.put(str, null);
        refreshNow();
        return this;
    }

    /** Applies the colours to the current text. */
    public SuperTextView refreshNow() {
        CharSequence text = getText();
        if (text == null || spanColors.isEmpty()) return this;
        String plain = text.toString();
        SpannableString s = new SpannableString(text);
        for (Map.Entry<String, Integer> e : spanColors.entrySet()) {
            for (int i = plain.indexOf(e.getKey()); i >= 0; i = plain.indexOf(e.getKey(), i + e.getKey().length())) {
                Object span = e.getValue() == null ? new StyleSpan(Typeface.BOLD) : new ForegroundColorSpan(e.getValue());
                s.setSpan(span, i, i + e.getKey().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(s);
        return this;
    }
}
