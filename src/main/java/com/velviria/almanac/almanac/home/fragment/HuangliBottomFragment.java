package com.velviria.almanac.almanac.home.fragment;

import androidx.fragment.app.Fragment;

/**
 * The lower part of the huangli tab, which holds its cards; the cards tag their server calls with
 * its TAG.
 */
public class HuangliBottomFragment extends Fragment {
    public static final String TAG = "HuangliBottomFragment";
}
