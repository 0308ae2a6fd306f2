/*
 * Shows a wallpaper preview screen. start opens it with an id extra, and onCreate passes that id
 * to WallpaperVm as the default wallpaper before requesting the first load. The layout binding
 * receives the vm and a multi-type adapter, and WallpaperBinder renders each Wallpaper item and
 * forwards taps to the vm. The vm's selected wallpaper is what the intro dialog shows and the
 * download button saves.
 */
package com.velviria.almanac.feature.wallpaper.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import com.drakeet.multitype.ItemViewDelegate
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.WallpaperActivityPreviewBinding
import com.velviria.almanac.feature.databinding.WallpaperBinderPreviewBinding
import com.velviria.almanac.feature.wallpaper.bean.Wallpaper
import com.velviria.almanac.feature.wallpaper.dialog.WallpaperIntroDialog
import com.velviria.almanac.feature.wallpaper.vm.WallpaperVm

class WallpaperPreviewActivity : BindingBaseUI<WallpaperActivityPreviewBinding>() {

    private val wallpaperVm: WallpaperVm by viewModels()

    companion object {
        // A context that is not an Activity, such as the application context, has no task to start
        // into, so FLAG_ACTIVITY_NEW_TASK is added in that case.
        fun start(context: Context, id: String?) {
            val intent = Intent(context, WallpaperPreviewActivity::class.java)
            intent.putExtra("ID", id)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ToastUtils.setStatusBarTranslucent(this, true)

        wallpaperVm.init(this)
        wallpaperVm.defaultWallpaperId = intent.getStringExtra("ID")

        // 返回事件
        viewBinding.btnBack.let {
            // The status bar height is added to the button's existing top margin so it sits below
            // the translucent status bar; a 16px margin with a 24px status bar becomes 40px.
            val layoutParams = it.layoutParams as? ViewGroup.MarginLayoutParams
            val topMargin = (layoutParams?.topMargin ?: 0) + ToastUtils.getStatusBarHeight(this)
            if (it.layoutParams != null) {
                (it.layoutParams as ViewGroup.MarginLayoutParams).topMargin = topMargin
                it.requestLayout()
            }

            it.setOnClick { finish() }
        }

        // Retry follows the same path as the first load: show the loading state, then ask the vm
        // to load.
        viewBinding.stateView.setOnRetryClickListener { loadData() }

        viewBinding.btnIntro.setOnClick { showIntroDialog() }
        viewBinding.btnDownload.setOnClick { wallpaperVm.downloadPicture(this, viewBinding.drawView) }

        // 第一次加載數據
        loadData()
    }

    override fun initBinding(binding: WallpaperActivityPreviewBinding) {
        binding.vm = wallpaperVm
        binding.adapter = BaseMultiTypeAdapter().apply {
            register(Wallpaper::class.java, WallpaperBinder())
        }
    }

    private fun loadData() {
        viewBinding.stateView.showLoading(getString(R.string.base_status_loading))
        wallpaperVm.loadWallpaper()
    }

    private fun showIntroDialog() {
        // The intro button stays selected while the dialog is open, and the dialog's callback
        // clears it.
        viewBinding.btnIntro.isSelected = true

        wallpaperVm.selectWallpaper.value?.let { wallpaper ->
            WallpaperIntroDialog(wallpaper) {
                viewBinding.btnIntro.isSelected = false
            }.show(supportFragmentManager)
        }
    }

    inner class WallpaperBinder : ItemViewDelegate<Wallpaper, RecyclerHolder>() {

        override fun onBindViewHolder(holder: RecyclerHolder, item: Wallpaper) {
            // Selection is read from the vm on every bind because holders are reused for different
            // items.
            holder.itemView.isSelected = wallpaperVm.isSelect(item)

            val binderBinding = holder.binding as WallpaperBinderPreviewBinding
            binderBinding.data = item

            holder.itemView.setOnClick {
                // A tap on the item that is already selected does nothing. Otherwise the item is
                // marked selected right away, and the vm is told, receiving the delegate's
                // adapter.
                if (holder.itemView.isSelected) {
                    return@setOnClick
                }

                holder.itemView.isSelected = true
                wallpaperVm.onSelectWallpaper(adapter, item)
            }
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup): RecyclerHolder {
            // attachToRoot is false because the RecyclerView attaches item views itself.
            val binderBinding = WallpaperBinderPreviewBinding.inflate(
                parent.getLayoutInflater(), parent, false
            )
            return RecyclerHolder(binderBinding)
        }

    }

}
