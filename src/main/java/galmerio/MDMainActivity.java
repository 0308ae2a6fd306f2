/*
 * Shows the lamp screen: a two-page ViewPager holding BuyFragment (page 0, built with the lamp id
 * from the launching intent) and MyFragment (page 1). A RadioGroup and the title bar are kept in
 * step with the pager, and the right-hand title action changes per page. On page 1 that action
 * comes from a remote JSON config combined with GalmerioManager.isDialogEnabled. A broadcast
 * receiver registered in onCreate and unregistered in onDestroy switches to page 1 and reloads
 * MyFragment's lamps when UPDATE_ACTION arrives. Actions that leave the module go through
 * GalmerioManager's callback.
 */
package galmerio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.talvavan.pay.model.CouponModel;
import com.velviria.almanac.qifu.R;

import analytics.ChannelHelper;
import config.ConfigManager;

import pay.ProductPriceUtils;
import pay.StatUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import galmerio.activity.LampConfigActivity;
import galmerio.adapter.FragmentAdapter;
import galmerio.fragment.BuyFragment;
import galmerio.fragment.MyFragment;
import galmerio.view.GuideDialog;
import galmerio.view.VipBottomView;

import app.vip.VipManager;

import oms.mmc.util.DaoLiangUtil;

import org.json.JSONObject;

import module.router.ModuleRouter;

public class MDMainActivity extends AppCompatActivity {
    /**
     * Broadcast action that UpdateBroadcastReceiver is registered for in register().
     */
    public static final String UPDATE_ACTION = "qifumingdeng_update";
    public static com.talvavan.pay.model.CouponModel mCouponModel;

    /**
     * Static, so it is shared by every instance. onBackPressed compares it with 0.
     */
    public static int showDialogType = 0;
    private MyFragment myFragment;
    private ViewPager viewPager;
    private VipBottomView vipBottomView;
    private ImageView vipBanner;

    /**
     * Stays "" when the launching intent carries no "data" extra, so BuyFragment.getInstance never
     * receives null from here.
     */
    private String lampId = "";

    private void initView() {
        this.viewPager = findViewById(R.id.viewPager);
        this.vipBottomView = findViewById(R.id.vipView);
        vipBottomView.bindData("会员免费点亮90天任意灯", "祈福许愿 全场7折", "立省¥68");
        vipBanner = findViewById(R.id.vipIv);
        vipBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModuleRouter.INSTANCE.openVipIntro(MDMainActivity.this);
            }
        });
        // Checked only once, in initView. A later VIP status change does not hide the banner,
        // whereas vipBottomView is refreshed in each onResume.
        if (VipManager.INSTANCE.isVip()) {
            vipBanner.setVisibility(View.GONE);
        }


        RadioButton lampBuyButton = findViewById(R.id.lampBuy);
        RadioButton lampCenterButton = findViewById(R.id.lampCenter);
        TextView titleNameView = findViewById(R.id.qfmdTitleNameView);
        // Routes through the onBackPressed override below rather than calling finish directly.
        findViewById(R.id.qfmdTitleLeftView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The pager has no adapter yet at this point, so getCurrentItem() is 0 and the first label
        // is the one applied. The label is not updated on page changes.
        if (viewPager.getCurrentItem() == 0) {
            vipBottomView.setJoinBtnUmeng("明灯_首页_VIP购买：v1024_qfmd_sy_vip");
        } else {
            vipBottomView.setJoinBtnUmeng("明灯_灯_点灯_VIP:v1024_galmerio_vip");
        }

        // Insertion order fixes the page indexes: 0 is BuyFragment and 1 is MyFragment. The radio
        // listener, onPageSelected and the receiver all rely on that mapping.
        List<Fragment> fragmentList = new ArrayList<>();
        String[] tabNames = new String[]{getString(R.string.md_qingdengge), getString(R.string.md_gongdengge)};

        this.myFragment = new MyFragment();
        fragmentList.add(BuyFragment.getInstance(lampId));
        fragmentList.add(myFragment);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, Arrays.asList(tabNames));
        this.viewPager.setAdapter(adapter);
        // The initial page-0 title action is set here because onPageSelected is not called for the
        // page that is shown first.
        TextView title = findViewById(R.id.qfmdTitleRightView);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.md_shuoming);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openIntroductionsDialog();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 restores the explanation action and clears any end drawable left by the
                // add-widget branch of page 1.
                if (position == 0) {
                    lampBuyButton.setChecked(true);
                    lampCenterButton.setChecked(false);
                    titleNameView.setText(getString(R.string.md_qingdengge));
                    title.setVisibility(View.VISIBLE);
                    title.setText(R.string.md_shuoming);
                    title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openIntroductionsDialog();
                        }
                    });
                    title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    ChannelHelper.logEventWithLabel(MDMainActivity.this, "qfmd_qingdengge_diandeng_click", "点击我的明灯");
                    lampBuyButton.setChecked(false);
                    lampCenterButton.setChecked(true);
                    titleNameView.setText(getString(R.string.md_gongdengge));
                    // Reads the JSON stored under "galmerio_right_url", passing the literal as the
                    // fallback value.
                    String config = ConfigManager.getInstance().getConfig(MDMainActivity.this, "galmerio_right_url",
                            "{\"isShow\":true,\"title\":\"在线明灯\",\"url\":\"https://online-lamp.example/xuyuandiandeng/index.html\"}");
                    try {
                        final JSONObject object = new JSONObject(config);
                        // optBoolean yields false when "isShow" is missing. For example,
                        // {"isShow":false}, or a config with isShow true while dialogs are
                        // disabled in GalmerioManager, both lead to the add-widget action.
                        if (object.optBoolean("isShow") && GalmerioManager.getInstance().isDialogEnabled()) {
                            title.setVisibility(View.VISIBLE);
                            // getString throws if "title" is absent. The catch below then leaves
                            // the title showing whatever it had before, which after page 0 is the
                            // explanation text and its listener.
                            title.setText(object.getString("title"));
                            title.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Checked at click time, so a callback set after the page was
                                    // selected still takes effect.
                                    if (GalmerioManager.getInstance().getCallback() != null) {
                                        ChannelHelper.logEventWithLabel(MDMainActivity.this, "qfmd_qingdengge_diandeng_click", "点击在线明灯");
                                        GalmerioManager.getInstance().getCallback().openUrl(MDMainActivity.this, object.optString("url"));
                                    }
                                }
                            });
                            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        } else {
                            title.setVisibility(View.VISIBLE);
                            title.setText(R.string.md_add_widget);
                            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.widget_icon_add, 0);
                            title.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(MDMainActivity.this, LampConfigActivity.class);
                                    intent.putExtra("FROM", 0);
                                    intent.putExtra("TYPE", "qfky_qfmd_mv");
                                    startActivity(intent);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        RadioGroup radioGroup = findViewById(R.id.lampButtonGroup);
        // The loop between these two listeners ends on its own: setCurrentItem to the page already
        // shown does not fire onPageSelected, and setChecked on an already checked button does not
        // fire this listener.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.lampBuy) {
                    // The stat is logged only when the buy tab is chosen.
                    StatUtils.logStat(getApplicationContext(), "明灯_首页_请灯阁：v1024_qfmd_sy_qingdengge");
                    getViewPager(MDMainActivity.this).setCurrentItem(0);
                } else {
                    getViewPager(MDMainActivity.this).setCurrentItem(1);
                }
            }
        });
        // The result is not kept. GalmerioManager.getPopupHandle() always returns null.
        GalmerioManager.getInstance().getPopupHandle();
    }

    /**
     * The dialog is sized to the full display width before show(), and it cannot be dismissed by
     * back or by an outside touch, so only the dialog's own controls close it.
     */
    private void openIntroductionsDialog() {
        ChannelHelper.logEventWithLabel(MDMainActivity.this, "qfmd_qingdengge_diandeng_click", "点击说明");

        GuideDialog guideDialog = new GuideDialog(MDMainActivity.this, 0, true);
        Display display = getWindowManager().getDefaultDisplay();
        Window window = guideDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 宽度为屏幕宽度
        layoutParams.width = display.getWidth();
        guideDialog.getWindow().setAttributes(layoutParams);
        guideDialog.setCancelable(false);
        guideDialog.setCanceledOnTouchOutside(false);
        guideDialog.show();
    }

    /**
     * Static accessors take the activity explicitly and are used by the inner receiver to reach
     * its fields.
     */
    static MyFragment getMyFragment(MDMainActivity root) {
        return root.myFragment;
    }

    static ViewPager getViewPager(MDMainActivity root) {
        return root.viewPager;
    }

    static void showIntroductions(MDMainActivity root) {
        root.openIntroductionsDialog();
    }

    /**
     * Called from onCreate after initView, because the receiver uses viewPager and myFragment,
     * which initView assigns.
     */
    private void register() {
        IntentFilter filter = new IntentFilter(UPDATE_ACTION);
        broadcastReceiver = new UpdateBroadcastReceiver();
        // The registerReceiver overload that takes flags exists only from API level O (26), so
        // older versions use the two-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, filter);
        }
    }

    /**
     * Kept so that onDestroy can unregister the same instance.
     */
    private UpdateBroadcastReceiver broadcastReceiver;

    public class UpdateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Page 1 holds MyFragment, so the update is shown on the tab whose lamps are reloaded
            // next.
            getViewPager(MDMainActivity.this).setCurrentItem(1);
            getMyFragment(MDMainActivity.this).loadMyLamp();
            // The extra defaults to false, so the DaoLiang view appears only when the sender sets
            // "needDaoLiang" to true. Its link clicks go to the host callback when one is set.
            if (intent.getBooleanExtra("needDaoLiang", false)) {
                DaoLiangUtil.showDaoLiang(MDMainActivity.this, new DaoLiangUtil.OnDaoLiangClickListener() {
                    @Override
                    public void onClick(Context context, String url) {
                        if (GalmerioManager.getInstance().getCallback() != null) {
                            GalmerioManager.getInstance().getCallback().openUrl(MDMainActivity.this, url);
                        }
                    }
                });
            }
            GalmerioManager.getInstance().getShareHandle();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdmain);

        ChannelHelper.logEvent(this, "qfmd_qingdengge_diandeng_home");
        // The lamp id must be read before initView, which passes it to BuyFragment.getInstance.
        // The null check keeps the "" default.
        if (getIntent().getStringExtra("data") != null) {
            this.lampId = getIntent().getStringExtra("data");
        }
        initView();
        register();
        // Runs after the views and the receiver are set up.
        ProductPriceUtils.fetchPrices(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // register() runs unconditionally in onCreate, so broadcastReceiver is set here and each
        // registration is paired with this unregister.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onBackPressed() {
        // Both branches end in super.onBackPressed(). A non-zero showDialogType only adds a
        // getPopupHandle() call beforehand.
        if (showDialogType != 0) {
            GalmerioManager.getInstance().getPopupHandle();
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the VIP bottom view reflects the current
        // state.
        vipBottomView.updateVisibility();
    }
}
