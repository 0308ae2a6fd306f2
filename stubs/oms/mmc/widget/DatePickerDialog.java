/*
 * Stand-in for the maker's date picker popup (oms.mmc.widget, not available): a PopupWindow with
 * the platform DatePicker and a confirm button that hands the picked solar date to the listener.
 */
package oms.mmc.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class DatePickerDialog extends PopupWindow {

    /** Receives the picked date; month is 1-based. */
    public interface OnDateSetListener {
        void onDateSet(int year, int month, int day);
    }

    public DatePickerDialog(Context context, int startYear, final OnDateSetListener listener) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        final DatePicker picker = new DatePicker(context);
        picker.updateDate(startYear, 0, 1);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            if (listener != null) listener.onDateSet(picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
            dismiss();
        });
        root.addView(picker);
        root.addView(ok);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Whether a tap outside closes the picker. */
    public void setCancelable(boolean cancelable) {
        setOutsideTouchable(cancelable);
        setFocusable(cancelable);
    }
}
