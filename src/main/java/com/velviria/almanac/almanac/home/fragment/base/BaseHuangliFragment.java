package com.velviria.almanac.almanac.home.fragment.base;

import androidx.fragment.app.Fragment;

import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData;

import listener.AlmanacDataListener;

/** Base of the huangli day fragments: tells a host that listens which day is shown. */
public abstract class BaseHuangliFragment extends Fragment {

    protected void notifyDateChanged(AlmanacData data) {
        if (getActivity() instanceof AlmanacDataListener) {
            ((AlmanacDataListener) getActivity()).onDateChanged(data);
        }
    }
}
