/*
 * Shows one palace of the contact's chart as four text lines in a vertical layout: name with
 * stem-branch, main stars, minor stars and si-hua marks. getInstance puts position, title and
 * detail bean in the arguments, while the chart response is held only on the instance.
 * onCreateView looks up the palace at position and adds the lines, or else leaves the layout
 * empty.
 */
package com.talvavan.elrevan.lib.system.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiDataBean;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiMingPanDetailBean;

/**
 * One palace page of the chart analysis: the palace at "position" of the contact's chart, with its
 * stem-branch, main and minor stars and si-hua marks.
 */
public class ElrevanMingPanAnalysisFragment extends Fragment {
    private ZiWeiDataBean data;

    public static ElrevanMingPanAnalysisFragment getInstance(int position, String title, ZiWeiMingPanDetailBean bean, ZiWeiDataBean data) {
        ElrevanMingPanAnalysisFragment fragment = new ElrevanMingPanAnalysisFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("title", title);
        bundle.putSerializable("detail", bean);
        fragment.setArguments(bundle);
        // The response is set on the instance, not in the bundle; when it is null, the page stays
        // empty.
        fragment.data = data;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        int position = requireArguments().getInt("position");
        List<ZiWeiDataBean.GongBean> gongs = data == null || data.getData() == null || data.getData().getMingPan() == null
                ? null : data.getData().getMingPan().getGong();
        // A position at or past the palace count gives an empty page instead of throwing.
        if (gongs != null && position < gongs.size()) {
            ZiWeiDataBean.GongBean gong = gongs.get(position);
            // The name and the stem-branch are separated by two spaces.
            addLine(content, gong.getName() + "  " + gong.getGan_zhi());
            addLine(content, join(gong.getMain_star()));
            addLine(content, join(gong.getMinor_star()));
            addLine(content, join(gong.getSi_hua()));
        }
        return content;
    }

    private static String join(List<String> items) {
        // A null list gives an empty line; ["A", "B"] gives "A B".
        return items == null ? "" : TextUtils.join(" ", items);
    }

    private static void addLine(LinearLayout content, String text) {
        TextView line = new TextView(content.getContext());
        line.setText(text);
        content.addView(line);
    }
}
