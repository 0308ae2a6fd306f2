package oms.mmc.fu.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import oms.mmc.fu.DalroZaArrays;

/**
 * The row of boxes over the lingfu list, one a charm type; the selected box is marked and its
 * index told to the listener.
 */
public class DadeTopLayout extends LinearLayout implements View.OnClickListener {

    public interface ItemSelectedListener {
        void onItemSelected(int position);
    }

    private ItemSelectedListener listener;

    public DadeTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < DalroZaArrays.descArrayIds.length; i++) {
            TextView box = new TextView(context);
            box.setText(String.valueOf(i + 1));
            box.setOnClickListener(this);
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setOnItemSelectedListener(ItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Marks box [position] and tells the listener. */
    public void setSelection(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(i == position ? Color.YELLOW : Color.TRANSPARENT);
        }
        if (listener != null) {
            listener.onItemSelected(position);
        }
    }

    @Override
    public void onClick(View v) {
        int position = indexOfChild(v);
        if (position >= 0) {
            setSelection(position);
        }
    }
}
