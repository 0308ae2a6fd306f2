/*
 * Lists the current user's lamps. The list is loaded when the view is created and reloaded
 * whenever a "qifutai_daxian_update" broadcast arrives. The receiver is registered on the host
 * activity in onCreate and unregistered in onDestroy. A loading dialog is shown before the first
 * request and dismissed in onFinish. Each load clears mLampModels, refills it in reversed order,
 * refreshes the adapter and switches the empty-state text.
 */
package galmerio.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velviria.almanac.qifu.R;

import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import http.HttpResponse;

import galmerio.adapter.MyLampAdapter;
import galmerio.model.MyLampModel;
import com.velviria.almanac.dialog.LoadingDialog;

import util.display.DensityUtils;

import org.json.JSONObject;

import pay.LampDetailApi;

import user.UserManager;

public class MyFragment extends Fragment {
    private View view;
    private UpdateReceiver updateBroadcast;
    private MyLampAdapter adapter;
    /**
     * The adapter is built over this same list, so loads change it in place and then call
     * notifyDataSetChanged instead of building a new adapter.
     */
    private List<MyLampModel> mLampModels = new ArrayList<>();
    private LoadingDialog dialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.md_my_fragment, container, false);
        initView();
        return view;
    }

    private void hideLoad() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The dialog is created on first use and reused for later calls.
     */
    private void showLoad() {
        if (dialog == null) {
            dialog = new LoadingDialog(getActivity());
        }
        dialog.show();
    }


    public void initView() {
        // Only the first load shows the dialog. Reloads from the broadcast do not show it,
        // although their onFinish still calls hideLoad.
        showLoad();
        adapter = new MyLampAdapter(getActivity(), mLampModels);
        RecyclerView recyclerView = view.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        loadMyLamp();
    }


    public void loadMyLamp() {
        LampDetailApi.getMyLampList(UserManager.getInstance().getUserId(), new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                if (DensityUtils.isActivityFinishing(getActivity())) return;
                try {
                    String json = response.body();
                    JSONObject object = new JSONObject(json);
                    // Unlike the buy lists, this body is parsed as plain JSON, with the array
                    // under "data".
                    json = object.getString("data");
                    Gson gson = new Gson();
                    List<MyLampModel> list = gson.fromJson(json, new TypeToken<List<MyLampModel>>() {
                    }.getType());
                    // The list is cleared before the null check, so a null or empty result leaves
                    // the list empty and shows tv_empty.
                    mLampModels.clear();
                    if (list != null && list.size() > 0) {
                        Collections.reverse(list);
                        mLampModels.addAll(list);
                    }

                    adapter.notifyDataSetChanged();
                    if (mLampModels.size() == 0) {
                        view.findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
                    } else {
                        view.findViewById(R.id.tv_empty).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    new StringBuilder().append("Exception ").append( e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // The dialog is hidden here rather than in onSuccess, so it is also dismissed when
                // the request ends in an error.
                super.onFinish();
                hideLoad();
            }

        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateBroadcast = new UpdateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("qifutai_daxian_update");
        // On API 26 and above the receiver is registered with the RECEIVER_EXPORTED flag, and on
        // older versions it is registered without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().registerReceiver(updateBroadcast, filter, Context.RECEIVER_EXPORTED);
        } else {
            getActivity().registerReceiver(updateBroadcast, filter);
        }

    }

    /**
     * An inner class, so each broadcast reloads the list of the fragment that registered it.
     */
    private class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadMyLamp();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate on the same activity.
        getActivity().unregisterReceiver(updateBroadcast);
    }

}
