/*
 * Hosts the almanac compare fragment under a title bar and turns ad-block data from the view model
 * into a right-side title icon. initBinding wires the back button, observes the icon data,
 * attaches the fragment and then asks the view model to load the page. Each emission either clears
 * the icon or sizes, loads and wires it from the first ad entry.
 */
package com.velviria.almanac.almanac.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacActivityHuangliCompareBinding
import com.velviria.almanac.almanac.fragment.AlmanacCompareFragment
import com.velviria.almanac.almanac.vm.AlmanacCompareVm
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.glide.loadImage
import util.DensityUtil

class AlmanacCompareActivity : BindingBaseUI<AlmanacActivityHuangliCompareBinding>() {
    private val viewModel by viewModels<AlmanacCompareVm>()
    /**
     * Built on first use, which is the first click on the title icon.
     */
    private val pageConfig by lazy { getDefaultPageConfig() }

    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, AlmanacCompareActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private fun attachFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.frameLayout, AlmanacCompareFragment())
            .commitAllowingStateLoss()
    }

    override fun initBinding(binding: AlmanacActivityHuangliCompareBinding) {
        viewBinding.titleBar.setLeftIconClick {
            onBackPressed()
        }
        viewModel.titleIconObserver.observe(this) { adBlockModel ->
            if (adBlockModel.adList.isNullOrEmpty()) {
                viewBinding.titleBar.setRightIcon(null)
            } else {
                viewBinding.titleBar.fullBinding.rightImage.visibility = View.VISIBLE
                val adModel = adBlockModel.adList!![0]
                // Zeroing padding lets the image fill exactly the size set from the ad's dp
                // values.
                viewBinding.titleBar.fullBinding.rightImage.setPadding(0, 0, 0, 0)
                val layoutParams = viewBinding.titleBar.fullBinding.rightImage.layoutParams as ViewGroup.MarginLayoutParams
                // Width, height and end margin come from the ad data in dp and are converted to
                // pixels before being applied.
                layoutParams.width = DensityUtil.dpToPx(adModel.width)
                layoutParams.height = DensityUtil.dpToPx(adModel.height)
                layoutParams.marginEnd = DensityUtil.dpToPx(adBlockModel.right)
                viewBinding.titleBar.fullBinding.rightImage.layoutParams = layoutParams

                viewBinding.titleBar.fullBinding.rightImage.loadImage(adModel.img)
                // 图片之前的色调加上就取消
                viewBinding.titleBar.fullBinding.rightImage.imageTintList = null
                viewBinding.titleBar.setRightIconClick {
                    // Passes the whole block, index 0 and the shown ad to the page config's
                    // listener; if there is no listener, the click does nothing.
                    pageConfig.itemClickListener?.onItemClick(adBlockModel, 0, adModel)
                }
            }
        }
        attachFragment()
        viewModel.loadPageData()
    }
}
