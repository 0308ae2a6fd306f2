/*
 * Builds a horizontally scrollable screen of six tappable building images. Each tap logs an
 * analytics event and then opens a page through a service provider, an activity launch or the
 * launcher. initViews wires the clicks and starts a looping float animation on each image. It also
 * sets up a horizontal bottom list fed by the view model's pageBottomData and shows the user's
 * fude value from userFude. loadPageData runs once when the views are built, while loadFuDe runs
 * on every onResume. Animators are kept in resAnims so onDestroyView can cancel them.
 */
package com.velviria.almanac.torranix.fragment

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.glide.loadImage
import com.velviria.almanac.torranix.R
import com.velviria.almanac.torranix.activity.FangShengActivity
import com.velviria.almanac.torranix.activity.TorraNixActivity
import com.velviria.almanac.torranix.adapter.SlgBottomAdapter
import com.velviria.almanac.torranix.databinding.SlgMainFragmentBinding
import com.velviria.almanac.torranix.vm.TorraNixVm
import analytics.Analytics
import service.ServiceLocator
import screen.ScreenUtils
import launcher.ActivityLauncher
import oms.mmc.repository.dto.model.AdContentModel

class TorraNixFragment : BaseBindingFragment<SlgMainFragmentBinding>() {

    private val viewModel by viewModels<TorraNixVm>()
    /**
     * Width in pixels that initScroll compares with the screen width; on screens at least this
     * wide no scroll offset is applied.
     */
    private val BG_WIDTH = 2130
    /**
     * Collects every animator started by doResAnim; they repeat forever, so onDestroyView needs
     * this list to stop them.
     */
    private val resAnims = mutableListOf<ObjectAnimator>()

    override fun initViews() {
        Analytics.onEvent(activity, "V222_slg_show")
        initScroll()
        viewBinding.ivTop.loadImage("https://img-fe.example/image/0779cc5a77665074fbe205c7ee8e8d62-2078x200.gif")
        viewBinding.ivBack.setOnClick {
            activity?.finish()
        }

        viewBinding.ivYingCaiShen.setOnClick {
            Analytics.onEvent(activity, "V222_slg_caishen_click")
            ServiceLocator.getInstance().getCaishenProvider().openAlmanacDetail(requireActivity())
        }
        viewBinding.ivDianDengGe.setOnClick {
            Analytics.onEvent(activity, "V222_slg_deng_click")
            ServiceLocator.getInstance().getQiFuProvider().openGalmeRioPage(activity, "")
        }
        viewBinding.ivCangBaoGe.setOnClick {
            Analytics.onEvent(activity, "V222_slg_cbg_click")
            ServiceLocator.getInstance().getQiFuProvider().openCbgChoicePage(activity, 0)
        }
        viewBinding.ivFangShengChi.setOnClick {
            Analytics.onEvent(activity, "V222_slg_fsc_click")
            val intent = Intent(activity, FangShengActivity::class.java)
            intent.putExtra("FROM", 1)
            activity?.startActivity(intent)
            // The transition override is called right after startActivity so the custom enter and
            // exit animations apply to this launch.
            activity?.overridePendingTransition(
                R.anim.activity_fangsheng_enter,
                R.anim.activity_fangsheng_exit
            )
        }
        viewBinding.ivQiFuDian.setOnClick {
            Analytics.onEvent(activity, "V222_slg_qft_click")
            ServiceLocator.getInstance().getQiFuProvider().openBuddhaPage(activity, 9, null)
        }
        viewBinding.ivQingFuGe.setOnClick {
            Analytics.onEvent(activity, "V222_slg_fu_click")
            ServiceLocator.getInstance().getQiFuProvider().openDalroZaPage(activity, 0)
        }
        viewBinding.tvFuDe.setOnClick {
            ActivityLauncher.openFuDePage(activity)
        }

        // Each image gets its own random duration and delay, so the six images bob out of step
        // with one another.
        doResAnim(viewBinding.ivYingCaiShen)
        doResAnim(viewBinding.ivDianDengGe)
        doResAnim(viewBinding.ivCangBaoGe)
        doResAnim(viewBinding.ivFangShengChi)
        doResAnim(viewBinding.ivQiFuDian)
        doResAnim(viewBinding.ivQingFuGe)

        viewBinding.rvBottom.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        val bottomAdapter = SlgBottomAdapter()
        viewBinding.rvBottom.adapter = bottomAdapter

        viewModel.loadPageData()

        // The ad list is copied into a new list; a null model or null adList passes an empty list
        // to resetNotify.
        viewModel.pageBottomData.observe(this) {
            val list = mutableListOf<AdContentModel>()
            it?.adList?.let { adList ->
                adList.forEach { model -> list.add(model) }
            }
            bottomAdapter.resetNotify(list)
        }

        viewModel.userFude.observe(this) {
            // A null user result is shown as 0.
            val fude = it?.fude ?: 0
            viewBinding.tvFuDe.text = "福德值 " + formatFuDe(fude)
        }

        // Inside TorraNixActivity the back button is shown and these three icons sit 100 lower
        // than when hosted elsewhere.
        if (activity is TorraNixActivity) {
            setViewMarginTop(viewBinding.ivQingFuGe, 1030)
            setViewMarginTop(viewBinding.ivDianDengGe, 1000)
            setViewMarginTop(viewBinding.ivYingCaiShen, 1150)
            viewBinding.ivBack.visibility = View.VISIBLE
        } else {
            setViewMarginTop(viewBinding.ivQingFuGe, 930)
            setViewMarginTop(viewBinding.ivDianDengGe, 900)
            setViewMarginTop(viewBinding.ivYingCaiShen, 1050)
            viewBinding.ivBack.visibility = View.GONE
        }
    }

    private fun setViewMarginTop(view: View, topMargin: Int) {
        // The cast assumes the view's parent is a ConstraintLayout. Assigning layoutParams back
        // makes the new margin take effect.
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = topMargin
        view.layoutParams = layoutParams
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every resume, so the fude text refreshes when the user returns from a page
        // opened here.
        viewModel.loadFuDe()
    }

    /**
     * Values above 99999 are divided by 10000 and suffixed "w" with one decimal, so 150000 shows
     * "15.0w" and 99999 shows "99999". String.format uses the default locale, so the separator may
     * be a comma.
     */
    private fun formatFuDe(fude: Int) = if (fude > 99999) String.format("%.1f",
        (fude * 1.0 / 10000).toFloat()) + "w" else "" + fude

    // Centre the wide background horizontally when the screen is narrower than it
    private fun initScroll() {
        val screenWidth = ScreenUtils.getScreenWidth()
        // post delays the scroll until the container has been laid out. For example, a 1080 px
        // screen gives x = (2130 - 1080) / 2 = 525, which centres the background.
        viewBinding.hvContainer.post {
            if (screenWidth < BG_WIDTH) {
                val x = (BG_WIDTH - ScreenUtils.getScreenWidth()) / 2
                viewBinding.hvContainer.scrollTo(x, 0)
            }
        }
    }

    private fun doResAnim(view: View) {
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null) //开启硬加速
        val waterWaveWidth = 20f
        // The keyframes 0, -20, 0, 20, 0 move the view up 20 px, back, down 20 px and back in one
        // linear cycle that then restarts.
        val transAnim =
            ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, -waterWaveWidth, 0f, waterWaveWidth, 0f)
        // Duration is random in the range 2000 to under 12000 ms, and the start delay is random
        // from 0 to under 2000 ms.
        transAnim.duration = (2000 + 10000 * Math.random()).toLong()
        transAnim.repeatMode = ValueAnimator.RESTART
        transAnim.repeatCount = ValueAnimator.INFINITE
        transAnim.interpolator = LinearInterpolator()
        transAnim.startDelay = (2000 * Math.random()).toLong()
        resAnims.add(transAnim)
        transAnim.start()
    }

    override fun onDestroyView() {
        // Cancelling the animators before super stops them from driving views that are being
        // destroyed.
        resAnims.forEach { it.cancel() }
        resAnims.clear()
        super.onDestroyView()
    }

}
