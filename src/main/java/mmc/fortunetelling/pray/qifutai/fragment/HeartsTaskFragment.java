/*
 * Shows a single TextView listing two tasks, each with its label and the hearts it earns.
 */
package mmc.fortunetelling.pray.qifutai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velviria.almanac.qifu.R;

import mmc.fortunetelling.pray.qifutai.util.HeartCalculator;

/** The tasks tab of GodHeartsActivity: the hearts each task (inviting the god, making a wish) earns. */
public class HeartsTaskFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView tasksTv = new TextView(inflater.getContext());
        // HeartCalculator.getHearts is asked with 0 for inviting the god and 1 for making a wish.
        // Each line reads as the label, a space and a plus sign before the number, and the values
        // are fixed when the view is made.
        tasksTv.setText(getString(R.string.qifu_qingxian) + " +" + HeartCalculator.getHearts(0) + "\n"
                + getString(R.string.qifu_heart_task_wish) + " +" + HeartCalculator.getHearts(1));
        return tasksTv;
    }
}
