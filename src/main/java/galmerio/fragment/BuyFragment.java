/*
 * Shows two purchase lists of lamps, single lamps three to a row and group lamps two to a row, and
 * requests both when the view is created. The id given to getInstance is read back from the
 * arguments. If it is non-empty, the fragment opens one detail screen after loading. A plain id
 * opens the single-lamp detail once the single list arrives. An id containing "###" opens the
 * group detail whose pack_id equals the text after the marker. Both callbacks share the isGo flag,
 * so at most one screen is launched, and each callback sends error responses through its own
 * success handler.
 */
package galmerio.fragment;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.talvavan.pay.model.CouponModel;
import com.velviria.almanac.qifu.R;

import pay.PayCodec;
import pay.LampDetailApi;

import callback.ResponseCallback;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import http.HttpResponse;

import galmerio.activity.SuperGroupLampDetailActivity;
import galmerio.activity.SuperLampDetailActivity;
import galmerio.adapter.BuyLampAdapter;
import galmerio.adapter.GroupAdapter;
import galmerio.model.GroupLampList;
import galmerio.model.GroupLampModel;
import galmerio.model.LampModel;

import util.display.DensityUtils;

import org.json.JSONObject;

public class BuyFragment extends Fragment {
    private View view;
    private String lampId;
    public static CouponModel couponModel;
    /**
     * Set just before a detail screen is launched and checked by both callbacks, so a later
     * response cannot open a second screen.
     */
    private boolean isGo = false;


    /**
     * The id is stored under the "data" key, which is the key initView reads back.
     */
    public static BuyFragment getInstance(String id) {
        BuyFragment fragment = new BuyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.md_buy_fragment, container, false);
        initView();
        return view;
    }

    private void getPrize() {
    }


    private void initView() {
        // Without arguments lampId stays null, and both callbacks then skip navigation because
        // TextUtils.isEmpty treats null as empty.
        Bundle bundle = getArguments();
        if (bundle != null) {
            lampId = bundle.getString("data");
            new StringBuilder().append("lampId ").append(lampId);
        }

        RecyclerView recyclerView = view.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        RecyclerView ry = view.findViewById(R.id.groupRv);
        ry.setLayoutManager(new LinearLayoutManager(getActivity()));


        // The body of this response is encoded, so it is decoded with PayCodec before it is parsed
        // as JSON, and the lamp array sits under the "content" key.
        LampDetailApi.getLampList(new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                // Drops the response when the host activity is finishing, so no adapter is set and
                // no screen is started.
                if (DensityUtils.isActivityFinishing(getActivity())) return;
                getPrize();
                try {
                    String json = PayCodec.decode(response.body());
                    JSONObject object2 = new JSONObject(json);
                    json = object2.getString("content");
                    Gson gson = new Gson();
                    // Replaces the lampModels field with the parsed list, which the grouping step
                    // below then filters and pads in place.
                    lampModels = gson.fromJson(json, new TypeToken<List<LampModel>>() {
                    }.getType());
                    // Reversing before grouping puts the last server item in the first cell of the
                    // first row.
                    Collections.reverse(lampModels);
                    List<List<LampModel>> datas = changeListThreeItemPerItemList(lampModels);
                    BuyLampAdapter adapter = new BuyLampAdapter(getActivity(), datas);
                    recyclerView.setAdapter(adapter);
                    // Only ids without the "###" marker lead to the single-lamp detail, and marked
                    // ids are left to the group callback.
                    if (!TextUtils.isEmpty(lampId) && !isGo&&!lampId.contains("###")) {
                        isGo = true;
                        SuperLampDetailActivity.Companion.start(getActivity(),lampId,null,null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                // Error responses go through the same parsing path, and a body that fails to
                // decode or parse ends in the catch block below.
                onSuccess(response);
            }
        });
        LampDetailApi.getGroupLampList(new ResponseCallback<List<GroupLampModel>>() {
            @Override
            public void onSuccess(HttpResponse<List<GroupLampModel>> response) {
                if (DensityUtils.isActivityFinishing(getActivity())) return;
                try {
                    List<GroupLampModel> list = response.body();
                    if (list != null && list.size() > 0) {
                        for (GroupLampModel model:list
                             ) {
                            // Each group name arrives encoded and is decoded in place before the
                            // adapter sees it.
                            model.setName(PayCodec.decode(model.getName()));
                        }
                        List<GroupLampList> mList = new ArrayList<>();
                        // An odd count gets one empty model so pairing covers the last item. For
                        // example, 5 groups become 6, which makes 3 rows. This padding entry also
                        // stays in the list that the pack_id search below walks over.
                        if (list.size()%2 == 1){
                            list.add(new GroupLampModel());
                        }
                        for (int i = 0; i < list.size() / 2; i++) {
                            GroupLampList lampList = new GroupLampList();
                            lampList.setGroupLamp1(list.get(i * 2));
                            lampList.setGroupLamp2(list.get(i * 2 + 1));
                            mList.add(lampList);
                        }
                        GroupAdapter adapter = new GroupAdapter(getActivity(), mList);
                        ry.setAdapter(adapter);
                        if (!TextUtils.isEmpty(lampId) && !isGo&&lampId.contains("###")) {
                           // Takes the text after the first marker, so "abc###42" yields "42".
                           String id = lampId.split("###")[1];
                            for (int i = 0; i < list.size(); i++) {
                                // The empty check skips entries with no pack_id before the
                                // comparison.
                                if (!TextUtils.isEmpty(list.get(i).getPack_id())&&list.get(i).getPack_id().equals(id)){
                                    isGo = true;
                                    SuperGroupLampDetailActivity.Companion.start(getActivity(),list.get(i).getPack_id());
                                    break;
                                }
                            }

                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }


            }
            @Override
            public void onError(HttpResponse<List<GroupLampModel>> response) {
                super.onError(response);
                onSuccess(response);
            }
        });


    }

    private List<LampModel> lampModels = new ArrayList<>();
    /**
     * Changes the list it is given by removing hidden or expired lamps and adding padding, then
     * splits it into rows of exactly three.
     */
    private List<List<LampModel>> changeListThreeItemPerItemList(List<LampModel> list) {
        // 移除不显示或已过期的灯
        for (Iterator<LampModel> iterator = list.iterator(); iterator.hasNext(); ) {
            LampModel lampModel = iterator.next();
            // end_time is compared in seconds against the current epoch time, and an end_time of 0
            // or less is treated as no expiry.
            if (lampModel.getIs_show()==0||(lampModel.getEnd_time()>0&&(lampModel.getEnd_time() - System.currentTimeMillis() / 1000 <= 0))) {
                iterator.remove();
            }
        }
        // Pads the list to a multiple of three. With 7 lamps, the remainder of 1 adds the same
        // empty instance twice, giving 9 lamps and 3 rows.
        if (list.size() % 3 == 1) {
            LampModel lampModel = new LampModel();
            list.add(lampModel);
            list.add(lampModel);
        } else if (list.size() % 3 == 2) {
            list.add(new LampModel());
        }
        List<List<LampModel>> listArr = new ArrayList<List<LampModel>>();
        List<LampModel> subList = new ArrayList<LampModel>();
        for (int i = 0; i < list.size(); i++) {
            subList.add(list.get(i));
            // A row closes after every third item, and because the size is already a multiple of
            // three, no partial row is left. An empty list gives no rows.
            if (i % 3 == 2) {
                listArr.add(subList);
                subList = new ArrayList<LampModel>();
            }
        }
        return listArr;
    }

}
