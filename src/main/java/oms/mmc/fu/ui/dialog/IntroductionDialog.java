/*
 * A dialog fragment showing the introduction text and a qing button. A tap on the button calls the
 * listener, if one is set, and then closes the dialog. newInstance stores the type in the
 * arguments under "type".
 */
package oms.mmc.fu.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import oms.mmc.fu.R;

/** The lingfu introduction (type 0 at the first visit, 7 from the tip) with a button to ask for a charm. */
public class IntroductionDialog extends DialogFragment {

    public interface OnQingFuListener {
        void onQingFu();
    }

    /**
     * Held only as a field and not in the arguments, so it is lost when the fragment is recreated;
     * while it is null, the button only closes the dialog.
     */
    private OnQingFuListener onQingFuListener;

    public static IntroductionDialog newInstance(int type) {
        IntroductionDialog dialog = new IntroductionDialog();
        Bundle args = new Bundle();
        args.putInt("type", type);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnQingFuListener(OnQingFuListener listener) {
        this.onQingFuListener = listener;
    }

    public void showNow(FragmentManager manager) {
        // Commits at once under the fixed tag "IntroductionDialog", so the dialog is attached when
        // this call returns.
        showNow(manager, "IntroductionDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(requireContext());
        text.setText(R.string.fy_introduction);
        root.addView(text);
        Button qing = new Button(requireContext());
        qing.setText(R.string.fy_qing_fu);
        qing.setOnClickListener(v -> {
            if (onQingFuListener != null) onQingFuListener.onQingFu();
            // Closing with state loss allowed lets the tap close the dialog even after the host
            // has saved its state.
            dismissAllowingStateLoss();
        });
        root.addView(qing);
        dialog.setContentView(root);
        return dialog;
    }
}
