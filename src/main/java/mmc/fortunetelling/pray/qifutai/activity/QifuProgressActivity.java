/*
 * Hosts the prayer-progress screen: it logs an entry event and puts a WishUnfinishedFragment into
 * the qifu_contain_praywish_ft container. Until a guide dialog has been dismissed once, it also
 * shows that full-screen dialog. The guide's state is kept in preferences under
 * SHOW_PROGRESS_YINDAO_KEY, which is set to false when the dialog is dismissed. Every activity
 * result is handed on to all fragments in the fragment manager, and both back buttons go through
 * QiFuNavigator.goBack.
 */
package mmc.fortunetelling.pray.qifutai.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velviria.almanac.base.activity.BaseLingJiActivity;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.widget.BaseTopView;
import com.velviria.almanac.widget.WidgetPositionListener;

import java.util.List;

import mmc.fortunetelling.pray.qifutai.dialog.FullScreenDialog;
import mmc.fortunetelling.pray.qifutai.dialog.GodIntroDialog;
import mmc.fortunetelling.pray.qifutai.fragment.WishUnfinishedFragment;
import mmc.fortunetelling.pray.qifutai.util.PrefsUtil;
import mmc.fortunetelling.pray.qifutai.util.QiFuNavigator;
import mmc.fortunetelling.pray.qifutai.util.StatisticsUtil;

/**
 * 功能说明: 愿望的类别页
 **/
@SuppressWarnings("ResourceType")
public class QifuProgressActivity extends BaseLingJiActivity {
    public static final int CLICK_A_GOD = 100;
    /** 大仙ID */
    public static final String GOD_ID = "userGodId";
    /**
     * Preference key whose missing value reads as true, so the guide keeps showing until the
     * dismiss listener stores false.
     */
    private final String SHOW_PROGRESS_YINDAO_KEY = "SHOW_PROGRESS_YINDAO_KEY";
    /** 大仙介绍 */
    private GodIntroDialog introduceDialog;

    @Override
    protected void setupTopTitle(TextView topTitle) {
        topTitle.setText(R.string.qifu_praywish_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticsUtil.onEvent("\u8fdb\u5165\u6211\u7684\u7948\u798f\uff1av1024_myqifu_enter");
        initView();
    }

    private void initView() {
        setContentView(R.layout.qifu_activity_progress);
        requestTopView(false);
        BaseTopView baseTopView = (BaseTopView) findViewById(R.id.vBaseTopView);
        baseTopView.setTopViewListener(new WidgetPositionListener() {
            @Override
            public void onClickStartPosition() {
                onBackPressed();
            }

            @Override
            public void onClickEndOnePosition() {
            }

            @Override
            public void onClickEndTwoPosition() {
            }
        });
        //显示引导图
        if ((boolean) PrefsUtil.get(getActivity(), SHOW_PROGRESS_YINDAO_KEY, true)){
            showYinDao();
        }

        // Uses replace rather than add, so a recreated activity swaps any fragment already in the
        // container for a new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.qifu_contain_praywish_ft,
                new WishUnfinishedFragment()).commit();
        //去除阴影线
        findViewById(R.id.oms_mmc_top_shadowview).setVisibility(View.GONE);
    }

    private void showYinDao() {
        final FullScreenDialog dialog  = new FullScreenDialog(this, R.style.qifu_yindao);
        dialog.setContentView(R.layout.qifu_progress_yindao);
        // Touching outside does not close the guide; the iv_btn image dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ImageView iv_btn = (ImageView)dialog.findViewById(R.id.iv_btn);
        iv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The flag is cleared in the dismiss listener rather than in the button handler, so any
        // way of dismissing, the button or the back key, marks the guide as seen.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PrefsUtil.put(getActivity(), SHOW_PROGRESS_YINDAO_KEY, false);
                StatisticsUtil.onEvent("\u6211\u7684\u7948\u798f_\u5f15\u5bfc\u56fe\uff1av1024_myqifu_yindaotu");
            }
        });
    }

    @Override
    public void onBackPressed() {
        QiFuNavigator.goBack(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unlike MyWishActivity, no request or result code filter is applied; the list is only
        // checked for null and emptiness before the loop.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void setupTopLeftBottom(Button btnTopLeftBottom) {
        // The bottom-left top button goes through onBackPressed, the same path as the top view's
        // start position.
        btnTopLeftBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

}
