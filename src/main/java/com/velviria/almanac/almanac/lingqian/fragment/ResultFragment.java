package com.velviria.almanac.almanac.lingqian.fragment;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velviria.almanac.almanac.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import oms.mmc.app.fragment.BaseFragment;

/**
 * The result page of a lots hall (mazu, huang daxian): the lot drawn (argument "number", from 1)
 * is that line of the hall's csv (comma-separated columns); the hall's ResultAdapter turns its
 * columns into the title, subtitle, items and explanation.
 */
public abstract class ResultFragment extends BaseFragment {

    public static final String KEY_NUMBER = "number";

    protected abstract String getLingQianAppId();

    protected abstract void setupTopTitle(TextView title);

    protected abstract ResultAdapter getResultAdapter();

    public abstract View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** Called once the lot is on the page. */
    public abstract void onDataLoadComplete();

    /** The page's name in usage events. */
    public abstract String getFragmentName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getFragmentView(inflater, container, savedInstanceState);
    }

    public Application getMMCApplication() {
        return requireActivity().getApplication();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupTopTitle((TextView) findViewById(R.id.lingqian_result_top_title));
        int number = getArguments() != null ? getArguments().getInt(KEY_NUMBER, 1) : 1;
        ResultAdapter adapter = getResultAdapter();
        String[] items = adapter.readLot(number);
        if (items != null) {
            adapter.onResultReady(items);
            onDataLoadComplete();
        }
    }

    /** How a hall reads its csv line: one method per part of the page. */
    public abstract class ResultAdapter {

        public abstract CharSequence buildTitle(String[] strings);

        public abstract CharSequence getSubtitle(String[] strings);

        public abstract CharSequence[] splitItems(String[] items);

        public abstract String getCsvPath();

        public abstract CharSequence buildContent(String[] items);

        public abstract CharSequence getAppName();

        /** Columns a line must have. */
        public abstract int getItemCount();

        /** Line [number] (from 1) of the csv, or null when there is no such complete line. */
        String[] readLot(int number) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    getMMCApplication().getAssets().open(getCsvPath()), StandardCharsets.UTF_8))) {
                String line;
                for (int i = 1; (line = reader.readLine()) != null; i++) {
                    if (i == number) {
                        String[] items = line.split(",", -1);
                        return items.length >= getItemCount() ? items : null;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /** Puts the lot on the page. */
        public void onResultReady(String[] items) {
            ((TextView) findViewById(R.id.lingqian_result_title)).setText(buildTitle(items));
            ((TextView) findViewById(R.id.lingqian_result_subtitle)).setText(getSubtitle(items));
            ((TextView) findViewById(R.id.lingqian_result_items)).setText(TextUtils.join("\n", splitItems(items)));
            ((TextView) findViewById(R.id.lingqian_result_content)).setText(buildContent(items));
        }
    }
}
