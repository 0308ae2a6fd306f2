/*
 * Submits the current ling fu's user label when the dialog's positive button is pressed, carrying
 * the mode, time view and three strings that LabelSubmitCallback reads back afterwards.
 */
package oms.mmc.fu;

import android.content.DialogInterface;
import android.widget.TextView;

import oms.mmc.fu.utils.FortuneDataManager;

class SubmitLabelClickListener implements android.content.DialogInterface.OnClickListener {

    final FyDalroZaActivity activity;
    final int mode;
    final TextView timeView;
    final String name;
    final String sex;
    final String addr;
    SubmitLabelClickListener(FyDalroZaActivity activity, int mode, TextView timeView, String name, String sex, String addr)
    {
        this.activity = activity;
        this.mode = mode;
        this.timeView = timeView;
        this.name = name;
        this.sex = sex;
        this.addr = addr;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Other buttons do nothing here.
        if(which == DialogInterface.BUTTON_POSITIVE)
            FortuneDataManager.getInstance().submitUserLabel(activity.getApplicationContext(), FyDalroZaActivity.getDalroZa(activity), new LabelSubmitCallback(this));
    }
}
