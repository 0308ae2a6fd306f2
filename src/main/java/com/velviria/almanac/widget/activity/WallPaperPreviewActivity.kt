/*
 * Shows a wallpaper passed in as a Serializable extra, loads its image into currentBitmap in the
 * background, and lets the user save it or apply it as a wallpaper. Download saves through
 * ImageSaver: directly on Android 10 and later, and after a storage-permission request on older
 * releases. The settings button opens a bottom sheet with lock-screen, home and cancel options.
 * Every action depends on currentBitmap, which stays null until the image loads, so download does
 * nothing before that.
 */
package com.velviria.almanac.widget.activity

import android.Manifest
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import com.velviria.almanac.util.ImageSaver
import bo.PermissionCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.bean.WallPaper
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.util.res.ToastUtil
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.databinding.AlcActivityWallpaperPreviewBinding
import com.velviria.almanac.widget.databinding.AlcDialogWallpaperSettingsBinding
import com.velviria.talvavan.login.base.LoginToastHelper
import analytics.Analytics
import oms.mmc.permissionshelper.PermissionsUtils
import oms.mmc.util.ImageLoader

class WallPaperPreviewActivity : BindingBaseUI<AlcActivityWallpaperPreviewBinding>() {

    /**
     * Created in initViews and kept so that onRequestPermissionsResult can forward results to it.
     */
    private var permissionUtils: PermissionsUtils? = null
    private var currentWallPaper: WallPaper? = null
    /**
     * Set only by the ImageLoader success callback.
     */
    private var currentBitmap: Bitmap? = null

    companion object {
        /**
         * Uses the same "Data" key that initViews reads back with getSerializableExtra.
         */
        fun start(context: Context?, wallPaper: WallPaper) {
            val starter = Intent(context, WallPaperPreviewActivity::class.java)
            starter.putExtra("Data", wallPaper)
            context?.startActivity(starter)
        }
    }


    override fun initViews() {
        permissionUtils = PermissionsUtils()

        // The nullable cast means a missing extra gives null, and the loader is then passed a null
        // image.
        currentWallPaper = intent.getSerializableExtra("Data") as WallPaper?
        ImageLoader.getInstance().loadBitmap(this, currentWallPaper?.img, object : ImageLoader.BitmapCallback {
            override fun onSuccess(bitmap: Bitmap?) {
                currentBitmap = bitmap
                viewBinding.ivPreview.setImageBitmap(bitmap)
            }

            // On failure currentBitmap stays null, so the preview stays empty and download does
            // nothing.
            override fun onFailure() {

            }

        })

        // Tapping the preview image closes the screen.
        viewBinding.ivPreview.setOnClickListener {
            finish()
        }

        setOnClick(viewBinding.btnDownload) {
            // On Android 10 and later the save runs without asking for any permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (currentBitmap != null) {
                    // The file name comes from the wallpaper id; if currentWallPaper is null, the
                    // nullable toString yields the literal "null".
                    val strUri = ImageSaver.saveBitmap(this, currentBitmap, currentWallPaper?.id.toString())
                    // A null URI from ImageSaver is treated as a failed save.
                    ToastUtil.show(this,if (strUri != null) "已保存至手機相冊" else "保存圖片失敗")
                    Analytics.onEvent(this@WallPaperPreviewActivity, "V219_wallpaperDetails_download")
                }
            } else {
                permissionUtils?.apply {
                    // The listener is set before bindActivity and requestPermissions, so the
                    // result callback always has a target.
                    setPermissionListener(object : PermissionCallback {
                        override fun onGranted() {
                            if (currentBitmap != null) {
                                val strUri = ImageSaver.saveBitmap(this@WallPaperPreviewActivity, currentBitmap, currentWallPaper?.id.toString())
                                ToastUtil.show(this@WallPaperPreviewActivity,if (strUri != null) "已保存至手機相冊" else "保存圖片失敗")
                                Analytics.onEvent(this@WallPaperPreviewActivity, "V219_wallpaperDetails_download")
                            }
                        }

                        override fun onDenied(permissions: Array<String>) {
                            LoginToastHelper.getInstance().showToast(this@WallPaperPreviewActivity, "未開啟存儲權限，無法下載")
                        }

                    })
                }
                permissionUtils?.bindActivity(this@WallPaperPreviewActivity)
                // Request code 105 is what PermissionsUtils later receives through
                // onRequestPermissionsResult.
                permissionUtils?.requestPermissions(this@WallPaperPreviewActivity, 105, arrayOf("存儲文件權限"), Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }

        setOnClick(viewBinding.btnSetting) { showBottomDialog() }
    }


    @RequiresApi(Build.VERSION_CODES.N)
    private fun setLockWallPaper() {
        val wallpaperManager = WallpaperManager.getInstance(this)
        try {
            wallpaperManager.setBitmap(currentBitmap, null, true, WallpaperManager.FLAG_LOCK)
            Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "设置失败", Toast.LENGTH_SHORT).show()
        }
    }

    private fun setWallpaper() {
        val wallpaperManager = WallpaperManager.getInstance(this)
        val bitmap = currentBitmap
        if (bitmap == null) {
            Toast.makeText(this, "设置失败", Toast.LENGTH_SHORT).show()
            return
        }
        try {
            wallpaperManager.setBitmap(bitmap)
            Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "设置失败", Toast.LENGTH_SHORT).show()
        }
    }

    private fun showBottomDialog() {
        val dialog = BottomSheetDialog(this)
        // The options are found through dialog.findViewById after setContentView, so each ?.apply
        // block is skipped if its id is absent.
        dialog.setContentView(AlcDialogWallpaperSettingsBinding.inflate(layoutInflater).root)
        dialog.findViewById<TextView>(R.id.tvSetLock)?.apply {
            setOnClickListener {
                // Repeats the version check so that the call to the API-24-only setLockWallPaper
                // is guarded even if the option were visible.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Analytics.onEvent(
                        this@WallPaperPreviewActivity,
                        "V219_wallpaperDetails_set"
                    )
                    setLockWallPaper()
                    dialog.dismiss()
                }
            }
            // Below Android 7.0 the lock-screen option is hidden, because setLockWallPaper needs
            // that API level.
            visibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) View.VISIBLE else View.GONE
        }
        dialog.findViewById<TextView>(R.id.tvSetDesk)?.apply {
            setOnClickListener {
                Analytics.onEvent(
                    this@WallPaperPreviewActivity,
                    "V219_wallpaperDetails_set"
                )
                setWallpaper()
                dialog.dismiss()
            }
        }
        dialog.findViewById<TextView>(R.id.tvCancel)?.apply { setOnClickListener { dialog.dismiss() } }
        dialog.show()
    }

    override fun initBinding(binding: AlcActivityWallpaperPreviewBinding) = Unit

    /**
     * Forwarding to PermissionsUtils is what triggers the onGranted or onDenied callback set in
     * the download handler.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionUtils?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
