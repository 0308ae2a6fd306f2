/*
 * Shows a marriage certificate drawn by HunjiashuView and lets the user save it as an image.
 * onCreate passes the two names, the solar and lunar dates and a Lunar marriage time from the
 * launch extras to the view. A save tap captures the view into a bitmap, then asks for the
 * external storage write permission. The PermissionsUtils callback and onRequestPermissionsResult
 * pass control back to save, which writes a JPEG into a fixed folder under external storage. The
 * close button and back both finish the activity.
 */
package com.velviria.almanac.almanac.zeri;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;

import bo.PermissionCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velviria.alg.lunar.Lunar;
import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.zeri.view.HunjiashuView;
import com.velviria.almanac.base.activity.AlcBaseAdActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import oms.mmc.permissionshelper.PermissionsUtils;

/**
 * 婚姻书
 */
@Route(path = "/almanac/activity/hunjiashu")
public class HunjiashuActivity extends AlcBaseAdActivity implements View.OnClickListener {
    private HunjiashuView mHunjiashuView;

    private Button saveBtn;
    private Button shareBtn;

    private View closeBtn;
    private PermissionsUtils permissionsUtils = new PermissionsUtils();

    private String nameMale, nameFemale;

    /**
     * Each value goes under its own key, "ext_data_1" through "ext_data_5". onCreate reads the
     * Lunar back with getSerializable, so it has to go through the Serializable form of putExtra.
     */
    public static Intent getIntent(Context mContext, String nameMale, String nameFemale, long solarDate, long lunarDate, Lunar marriageTime) {
        Intent intent = new Intent(mContext, HunjiashuActivity.class);
        intent.putExtra("ext_data_1", nameMale);
        intent.putExtra("ext_data_2", nameFemale);
        intent.putExtra("ext_data_3", solarDate);
        intent.putExtra("ext_data_4", lunarDate);
        intent.putExtra("ext_data_5", marriageTime);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alc_zeri_hunjiashu_activity);

        mHunjiashuView = findViewById(R.id.alc_zeri_huanjiashu_view);
        saveBtn = findViewById(R.id.almanac_zeri_hjs_save);
        shareBtn = findViewById(R.id.almanac_zeri_hjs_share);
        closeBtn = findViewById(R.id.almanac_hjs_share_close_btn);

        saveBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);

        // These keys must match the ones getIntent writes. A missing date key reads as 0 from
        // getLong.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            nameMale = bundle.getString("ext_data_1");
            nameFemale = bundle.getString("ext_data_2");
            long solarDate = bundle.getLong("ext_data_3");
            long lunarDate = bundle.getLong("ext_data_4");
            Lunar marriageTime = (Lunar) bundle.getSerializable("ext_data_5");

            mHunjiashuView.setData(nameMale, nameFemale, solarDate, lunarDate, marriageTime);
        }
    }

    /**
     * The result is passed on so the callback that getPermission set on permissionsUtils gets
     * called.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionsUtils.handleResult(requestCode, permissions, grantResults);
    }

    /**
     * The callback keeps the captured bitmap and saves it only on a grant. A denial shows a short
     * toast. Request code 100 is the code handleResult sees again in onRequestPermissionsResult.
     */
    private void getPermission(final Bitmap bitmap) {
        permissionsUtils.setCallback(new PermissionCallback() {
            @Override
            public void onGranted() {//授权成功之后的回调
                saveAfterPermission(HunjiashuActivity.this, bitmap);
            }

            @Override
            public void onDenied(String[] deniedPermissions) {//拒绝授权的回调
                Toast.makeText(HunjiashuActivity.this, R.string.almanac_zeri_hjs_save_no_permission, Toast.LENGTH_SHORT).show();
            }
        })
                .setContext(this)
                .requestPermission(this, 100, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    private void onHandleBack() {
        finish();
    }

    static void saveAfterPermission(HunjiashuActivity activity, Bitmap bitmap) {
        activity.save(bitmap);
    }

    /**
     * Does nothing when the bitmap is null or external storage is not mounted. The file name is
     * the current millisecond timestamp with ".jpg", so each save makes a new file rather than
     * overwriting an old one.
     */
    private void save(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        //保存到sd卡
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String fileName = "ShunLiImage";
            String path = Environment.getExternalStorageDirectory() + "/"
                    + fileName + "/";

            File filePic;
            File fileFolder = new File(path);
            if (!fileFolder.exists()) { // 如果目录不存在，则创建一个目录
                fileFolder.mkdirs();
            }
            filePic = new File(path, System.currentTimeMillis() + ".jpg");

            FileOutputStream fos = null;
            boolean compressed;
            try {
                fos = new FileOutputStream(filePic);
                // Writes a JPEG at quality 90. The boolean result is checked only after the stream
                // is flushed and closed.
                compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                System.out
                        .println("_________保存到____sd______指定目录文件夹下____________________");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(HunjiashuActivity.this, R.string.almanac_zeri_hjs_save_fail, Toast.LENGTH_SHORT)
                        .show();
                // Returning here keeps the second try block from using a stream that never opened.
                return;
            }

            // The success toast shows only if compression, flush and close all complete.
            try {
                fos.flush();
                fos.close();
                // A false result from compress is turned into an IOException, so a failed encode
                // shows the failure toast and not the success message.
                if (!compressed) throw new IOException("Bitmap compression failed");
                Toast.makeText(HunjiashuActivity.this, "保存已经至" + Environment.getExternalStorageDirectory()
                                + "/" + fileName + "/目录文件夹下", Toast.LENGTH_SHORT)
                        .show();
            } catch (IOException e) {
                e.printStackTrace();
                // Tries to close the stream again in case flush failed before close. Any error
                // from this close is ignored.
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
                Toast.makeText(HunjiashuActivity.this,
                                R.string.almanac_zeri_hjs_save_fail,
                                Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Copies what the view currently shows into a new RGB_565 bitmap that has the view's size. If
     * the view has not been laid out, its width or height is 0 and createBitmap throws.
     */
    private Bitmap shotScrean(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        view.destroyDrawingCache();
        return bitmap;
    }

    @Override
    public void onBackPressed() {
        onHandleBack();
    }

    /**
     * Buttons are matched by reference to the stored fields, so a view that matches none of them
     * is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == closeBtn) {
            onHandleBack();
        } else if (v == saveBtn) {
            Bitmap bitmap = shotScrean(mHunjiashuView);
            getPermission(bitmap);
        } else if (v == shareBtn) {
            Bitmap bitmap = shotScrean(mHunjiashuView);
        }
    }
}
