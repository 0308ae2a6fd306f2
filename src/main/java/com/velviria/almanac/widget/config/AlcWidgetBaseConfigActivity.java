/*
 * Provides the shared screen where a home-screen widget's transparency is chosen before the widget
 * is placed. onCreate reads the widget id and sets the base layout; initView then embeds the
 * subclass's preview view, binds the subclass's AspectRatioHelper to it, and wires a SeekBar whose
 * progress drives both the helper's alpha and a floating percent label. The alpha saved under
 * getAlphaKey seeds the bar. Save and Cancel hand off to the subclass's saveConfig and
 * cancelConfig, which read the public alpha and appWidgetId fields, and a granted storage
 * permission loads a background image behind the preview.
 */
package com.velviria.almanac.widget.config;

import android.Manifest;
import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.velviria.almanac.util.ImageSaver;
import bo.PermissionCallback;
import widgetalpha.AspectRatioHelper;

import com.velviria.almanac.util.res.ModeUtil;
import com.velviria.almanac.util.res.ResourceUtils;
import com.velviria.almanac.widget.R;
import com.velviria.almanac.widget.view.TextMoveLayout;

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.permissionshelper.PermissionsUtils;

public abstract class AlcWidgetBaseConfigActivity extends BaseMMCActivity implements View.OnClickListener {

    /**
     * slider for adjust the widget alpha
     */
    private SeekBar alphaBar;
    /**
     * cancel btn
     */
    private Button cancelButton;
    /**
     * save btn
     */
    private Button saveButton;
    /**
     * image background view
     */
    private ImageView backgroundImage;
    /**
     * Display width in pixels, used as the label's width and to scale its horizontal position.
     */
    private int screenWidth;
    /**
     * current alpha value
     */
    public int alpha = 0;
    private TextMoveLayout moveLayout;
    /**
     * alpha value text view
     */
    private TextView alphaText;
    /**
     * width for every alpha value
     */
    private float sliderWidth;
    /**
     * Id of the widget being configured; it stays 0 when the launching intent has no extras and is
     * INVALID_APPWIDGET_ID when the extras lack the id.
     */
    public int appWidgetId;
    /**
     * alpha value controller
     */
    private AspectRatioHelper alphaController;
    /**
     * Holds the storage-permission listener; results reach it only through the forwarding in
     * onRequestPermissionsResult.
     */
    private PermissionsUtils permissionHelper = new PermissionsUtils();

    @Override
    public void onClick(View view) {

        // Routes clicks from the two buttons registered in initView; any other id is ignored.
        int id = view.getId();
        if (id == R.id.alc_weth_save_btn) {
            new StringBuilder().append("[weth]  set alpha").append(alpha);
            this.saveConfig();
        } else if (id == R.id.alc_weth_cancel_btn) {
            this.cancelConfig();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setBaseFeatureEnabled(false);
        super.onCreate(savedInstanceState);

        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            this.appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // The layout must be set before initView, which looks up its views by id.
        this.setContentView(R.layout.alc_wdt_base_config);

        this.initView();
        // Requested after initView so that backgroundImage is already assigned when the grant
        // callback uses it.
        this.requestStoragePermission();
    }

    /**
     * 请求权限执行回调
     *
     * @param requestCode  请求权限的requestCode
     * @param permissions  请求的权限
     * @param grantResults {@link android.content.pm.PackageManager#PERMISSION_GRANTED}或{@link android.content.pm.PackageManager#PERMISSION_DENIED}
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets permissionHelper match the result and invoke the listener set in
        // requestStoragePermission.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * init widget alphaController bar and set current saved alpha
     */
    public void initView() {
        // The subclass builds this view, and it becomes the live preview that the controller is
        // bound to further down.
        View contentView = this.createContentView();
        ((LinearLayout) this.findViewById(R.id.alc_wdt_base_config_view)).addView(contentView);

        screenWidth = AlcWidgetBaseConfigActivity.this.getWindowManager().getDefaultDisplay().getWidth();
        moveLayout = (TextMoveLayout) findViewById(R.id.alc_wdt_config_move_ll);
        alphaText = new TextView(AlcWidgetBaseConfigActivity.this);
        alphaText.setTextColor(ResourceUtils.getColor(R.color.alc_wdt_config_save));
        alphaText.setTextSize(16);

        // The label spans the full screen width and is 40 px tall; onProgressChanged repositions
        // it by hand.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(screenWidth, 40);
        moveLayout.addView(alphaText, layoutParams);
        // Pixels per progress unit: on a 1080 px screen this is 1080 / 100 * 0.8 = 8.64, so
        // progress 50 puts the label's left edge at 432 px.
        sliderWidth = (float) (screenWidth / 100f * 0.8); // 滑块宽度只占屏幕的百分之八十

        this.alphaBar = ((SeekBar) this.findViewById(R.id.alc_weth_widget_alpha_bar));
        this.backgroundImage = ((ImageView) this.findViewById(R.id.alc_weth_widget_bg_image));

        this.cancelButton = ((Button) this.findViewById(R.id.alc_weth_cancel_btn));
        this.saveButton = ((Button) this.findViewById(R.id.alc_weth_save_btn));
        this.cancelButton.setOnClickListener(this);
        this.saveButton.setOnClickListener(this);

        // A subclass may return a controller it made earlier, as long as that controller exists by
        // the time initView runs.
        this.alphaController = this.createController();
        alphaController.bindView(contentView);
        alphaController.refresh();
        this.alphaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                AlcWidgetBaseConfigActivity.this.alphaController.setAlpha(progress);
                alpha = progress;
                // Moves the label's left edge to alpha * sliderWidth and spans it vertically from
                // 20 to 80 px.
                alphaText.layout((int) (alpha * sliderWidth), 20, screenWidth, 80);
                alphaText.setText(alpha + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The listener is attached first so that restoring the saved progress also updates the
        // label. setAlpha is repeated because SeekBar only reports a change when the progress
        // actually differs, for example a saved 0 on a fresh bar.
        int savedAlpha = ModeUtil.getWidgetAlpha(this, this.getAlphaKey());
        this.alphaBar.setProgress(savedAlpha);
        alphaController.setAlpha(savedAlpha);

    }

    /**
     * called when the cancel btn is clicked
     */
    public abstract void cancelConfig();

    /**
     * save the alpha value and manual update widget
     */
    public abstract void saveConfig();

    public abstract AspectRatioHelper createController();


    /**
     * @return the custom content view in widget config activity.
     */
    public abstract View createContentView();


    /**
     * @return the key under which the alpha value is saved
     */
    public abstract String getAlphaKey();

    /**
     * Asks for READ_EXTERNAL_STORAGE with request code 100. A denial only shows a toast and leaves
     * the preview background unchanged; a grant sets the ImageSaver drawable and redraws the view.
     */
    private void requestStoragePermission() {
        permissionHelper.setCallback(new PermissionCallback() {

            @Override
            public void onDenied(String[] permissions) {
                Toast.makeText(AlcWidgetBaseConfigActivity.this, R.string.alc_widget_need_permission, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onGranted() {
                backgroundImage.setImageDrawable(ImageSaver.getBackgroundDrawable(AlcWidgetBaseConfigActivity.this));
                backgroundImage.invalidate();
            }
        })
                .attachTo(AlcWidgetBaseConfigActivity.this)
                .requestPermission(AlcWidgetBaseConfigActivity.this, 100, Manifest.permission.READ_EXTERNAL_STORAGE);
    }
}
