/*
 * Lets the user write a fulfilment text for a wish and submit it. onCreate reads the wish id, god
 * id and user-god id from the intent. The right top button sends the entered text through
 * saveWishContent. On a successful reply, WishCallback broadcasts the wish change, returns the
 * three ids with SUCCESS_CODE, updates the local wish data and closes the page. Error replies only
 * show a toast.
 */
package mmc.fortunetelling.pray.qifutai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import user.UserManager;

import http.HttpError;

import com.velviria.almanac.base.activity.BaseLingJiActivity;
import com.velviria.almanac.qifu.R;
import com.velviria.talvavan.login.http.TalvavanUserInFo;

import mmc.fortunetelling.pray.qifutai.http.EmptyCallback;
import mmc.fortunetelling.pray.qifutai.http.ResponseParser;
import mmc.fortunetelling.pray.qifutai.http.WishHttpClient;
import mmc.fortunetelling.pray.qifutai.util.BroadcastController;
import mmc.fortunetelling.pray.qifutai.util.GodDataManager;

import oms.mmc.util.DebugConfig;

/**
 * 还愿页面
 *
 */

public class HuanYuanAtivity extends BaseLingJiActivity {

    /**
     * Passed to setResult on success, so the caller can tell a completed fulfilment from a plain
     * back press.
     */
    public static final int SUCCESS_CODE = 100; // 还愿成功的标识

    private WishHttpClient mRequestManager;

    private int mWishId = 0;

    private int mGodId = 0;

    private long mUserGodId = 0;

    private String mUserId;

    private TalvavanUserInFo mUserInfo;

    private EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lingji_qifutai_huanyuan_main);
		// Defaults are 0 for the wish and user-god ids and 1 for the god id when the extras are
		// missing.
		mWishId = getIntent().getIntExtra("wishId", 0);
		mGodId = getIntent().getIntExtra("godId", 1);
		mUserGodId = getIntent().getLongExtra("usergodId", 0);
        mUserInfo = UserManager.getInstance().getUserInfo();
        // mUserId is filled only for a logged-in user; the submit call shown does not pass it.
        if (mUserInfo != null) {
            mUserId = mUserInfo.getUserId();
        }

        initView();

        initData();
    }

    private void initView() {
        contentEdit = findViewById(R.id.huanyuan_content_edittext);
    }

    private void initData() {
        mRequestManager = WishHttpClient.getInstance();
    }

    @Override
    protected void setupTopTitle(TextView title) {
        title.setText(getString(R.string.qifu_xuyuan_text13, calendar.CalendarUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd")));
    }

    @Override
    protected void setupTopLeftBottom(Button leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void setupTopRightBottom(Button rightButton) {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setTextSize(16);
        rightButton.setTextColor(Color.parseColor("#D2A871"));
        rightButton.getPaint().setFakeBoldText(true);
        rightButton.setText(R.string.qifu_xuyuan_text14);

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contentEdit.getText().toString();
                // Only a completely empty text is rejected; text made only of spaces is still
                // sent.
                if ("".equals(content)) {
                    Toast.makeText(getActivity(), R.string.qifu_huanyuan_tip, Toast.LENGTH_LONG).show();
                    return;
                }

                // The god and user-god ids are sent as strings, while the wish id stays an int.
                mRequestManager.saveWishContent("" + mGodId, "" + mUserGodId, mWishId, content, new WishCallback());
            }
        });
    }

    private class WishCallback extends EmptyCallback {

        @Override
        public void onSuccess(String response) {
            ResponseParser parser = ResponseParser.parse(response);
            // A reply that parses as unsuccessful gets the network-error toast and the page stays
            // open.
            if (parser.isSuccess()) {
                if (DebugConfig.debug) {
                    Toast.makeText(getActivity(), R.string.qifu_day_dialog_text11, Toast.LENGTH_LONG).show();
                }
                // 还愿修改愿望广播
                BroadcastController.sendWishChangeBroadcast(getActivity(), mWishId, mGodId, true);

                // Reuses the launching intent as the result, so the caller gets back the same ids
                // it passed in.
                Intent intent = getIntent();
                intent.putExtra("wishId", mWishId);
                intent.putExtra("godId", mGodId);
                intent.putExtra("usergodId", mUserGodId);
                setResult(SUCCESS_CODE, intent);

                // The local wish data is updated before finish, so it is already changed when the
                // caller receives the result.
                GodDataManager.updateWishData(mWishId);
                finish();
            } else {
                Toast.makeText(getActivity(), R.string.lingji_netword_unusual, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onError(HttpError error) {
            Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
