/*
 * Shows a single TextView, built in code, with a label and the hearts count of the god that the
 * host GodHeartsActivity holds in mGod.
 */
package mmc.fortunetelling.pray.qifutai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velviria.almanac.base.bean.qifu.UserGod;
import com.velviria.almanac.qifu.R;

import mmc.fortunetelling.pray.qifutai.activity.GodHeartsActivity;

/** The hearts tab of GodHeartsActivity: the hearts the host's god (mGod) holds. */
public class HeartsStateFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView heartsTv = new TextView(inflater.getContext());
        // The cast assumes the host is GodHeartsActivity. The count is read once here and the text
        // does not update later; with no god the TextView stays blank.
        UserGod god = ((GodHeartsActivity) requireActivity()).mGod;
        if (god != null) heartsTv.setText(getString(R.string.qifu_lotus_chengxianzhi) + god.getHearts());
        return heartsTv;
    }
}
