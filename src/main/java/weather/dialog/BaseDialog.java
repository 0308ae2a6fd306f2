/*
 * Styled dialog with an optional close control. When showClose is true, tapping the close layout
 * dismisses the dialog and then calls onCloseRequested, which subclasses may override. Otherwise
 * the control is made INVISIBLE, so it still takes up its space in the layout.
 */
package weather.dialog;

import android.content.Context;
import android.view.View;

import com.velviria.almanac.weather.R;

import oms.mmc.widget.StyledDialog;

/**
 * 基础弹出框
 */
public class BaseDialog extends StyledDialog {

    public BaseDialog(Context context, boolean showClose) {
        super(context, R.style.AlcBaseDialogStyle);

        View close = findViewById(R.id.alc_base_dialog_close_layout);
        if (showClose) {
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    onCloseRequested();
                }
            });
        } else {
            close.setVisibility(View.INVISIBLE);
        }
    }

    protected void onCloseRequested() {

    }

}
