package oms.mmc.widget;

import android.app.Dialog;
import android.content.Context;

import com.velviria.almanac.weather.R;

/**
 * A dialog in the app's dialog style: its frame (alc_base_dialog) carries the close control
 * (alc_base_dialog_close_layout) that subclasses show or hide.
 */
public class StyledDialog extends Dialog {

    public StyledDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.alc_base_dialog);
    }
}
