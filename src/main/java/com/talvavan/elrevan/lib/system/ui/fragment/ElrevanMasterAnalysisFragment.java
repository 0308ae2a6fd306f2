/*
 * Shows the master's-words page as a single TextView holding the "title" argument. getArguments
 * builds the bundle this fragment expects, with title, isPay and the serializable master's-words
 * bean. requireArguments throws when the fragment was created without arguments.
 */
package com.talvavan.elrevan.lib.system.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiDaShiZengYanBean;

/** The master's-words page of the chart analysis: its title; "isPay" tells whether it was bought. */
public class ElrevanMasterAnalysisFragment extends Fragment {

    public static Bundle getArguments(String title, boolean isPay, ZiWeiDaShiZengYanBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putBoolean("isPay", isPay);
        bundle.putSerializable("dashi", bean);
        return bundle;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView title = new TextView(inflater.getContext());
        title.setText(requireArguments().getString("title"));
        return title;
    }
}
