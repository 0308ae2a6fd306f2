package com.velviria.almanac.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the almanac's older pages that may carry an ad: the subclass makes its view in
 * getFragmentView. Ads are a stand-in here and show nothing, so no ad view is added.
 */
public abstract class AlcBaseAdFragment extends Fragment {

    public abstract View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getFragmentView(inflater, container, savedInstanceState);
    }

    /** Logs an event of this page. */
    protected void onEvent(String eventId) {
        analytics.Analytics.INSTANCE.onEvent(getActivity(), eventId, null);
    }
}
