/*
 * Shows the stored gongdezhi count, prefixed by a string resource, in one text view. The layout is
 * inflated in onCreateView and filled in onActivityCreated, once the view exists; while
 * UserManager reports no user, the text keeps whatever the layout gives it.
 */
package mmc.gongdebang.rankintro;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velviria.almanac.base.AlmanacApplication;
import com.velviria.almanac.qifu.R;

import mmc.fortunetelling.pray.qifutai.util.PrefsUtil;

import oms.mmc.app.fragment.BaseFragment;

import user.UserManager;

public class RankHeartsStateFragment extends BaseFragment {


    private Context mContext;

    private String getFuDeZhi(){
        // The stored value is cast to String, so anything saved under this key must be a String; a
        // missing key yields "0".
        return (String) PrefsUtil.get(AlmanacApplication.getInstance(), "gongdezhi_number", "0");
    }
    
    private void initView() {
        TextView heartTv = (TextView) findViewById(R.id.fojing_gongde_heart_tv);
        String fudezhiNumber = getFuDeZhi();
        // With no current user, the text view is left untouched and the preference value is read
        // but not shown.
        if (UserManager.getInstance().getUser() != null) {
            String gongdeText = getString(R.string.gongdebang_gongde_intro_title);
            heartTv.setText(gongdeText + fudezhiNumber);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gongdebang_rank_heart_state_fragment, null);
    }
}
