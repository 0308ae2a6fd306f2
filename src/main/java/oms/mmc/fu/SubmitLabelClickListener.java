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
    final String valueC;
    final String valueD;
    final String valueE;
    SubmitLabelClickListener(FyDalroZaActivity fylingfuactivity, int i, TextView textview, String s, String s1, String s2)
    {
        activity = fylingfuactivity;
        mode = i;
        timeView = textview;
        valueC = s;
        valueD = s1;
        valueE = s2;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int item)
    {
        // Other buttons do nothing here.
        if(item == DialogInterface.BUTTON_POSITIVE)
            FortuneDataManager.getInstance().submitUserLabel(activity.getApplicationContext(), FyDalroZaActivity.getDalroZa(activity), new LabelSubmitCallback(this));
    }
}
