/*
 * Runs the animal release screen: the user picks an animal from the bottom list, pays for it, then
 * watches a release animation, a finish dialog and a one-shot success animation. Control passes
 * from an adapter click to showAnimalDialog, then the payment callback, showBeginDialog,
 * showFangShengAnim, GlobalLayoutListener, AnimalFinishListener, showFinishDialog and finally
 * showSuccess. Two fields are shared along this chain. isAniming blocks new picks, the records
 * button and back navigation. currentAnimal supplies the icon that the layout listener spawns.
 * Looping background music is started in initViews and follows the pause, resume and destroy
 * lifecycle.
 */
package com.velviria.almanac.torranix.activity

import android.content.Intent
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import billing.PayCallback
import com.android.billingclient.api.Purchase
import com.talvavan.pay.bean.GmProductDetails
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.glide.loadSvga
import com.velviria.almanac.torranix.R
import com.velviria.almanac.torranix.adapter.BottomAnimalAdapter
import com.velviria.almanac.torranix.bean.AnimalConfig
import com.velviria.almanac.torranix.bean.AnimalPay
import com.velviria.almanac.torranix.databinding.SlgActivityFangshengBinding
import com.velviria.almanac.torranix.dialog.BeginFangShengDialog
import com.velviria.almanac.torranix.dialog.FangShengDialog
import com.velviria.almanac.torranix.dialog.FangShengFinishDialog
import com.velviria.almanac.torranix.view.AnimalView
import com.velviria.almanac.torranix.vm.FangShengViewModel
import com.velviria.almanac.util.MediaPlayerUtil
import com.opensource.svgaplayer.SVGACallback
import analytics.Analytics
import screen.ScreenUtils

/**
 * 顺利放生
 */
class FangShengActivity : BindingBaseUI<SlgActivityFangshengBinding>() {

    private val viewModel: FangShengViewModel by viewModels()
    /**
     * The click supplies the tapped animal and a coordinate array, and xy[0] and xy[1] become the
     * point the release animation starts from; taps are dropped while isAniming is true.
     */
    private val adapter = BottomAnimalAdapter { animal, xy -> if (!isAniming) showAnimalDialog(animal, xy[0], xy[1]) }
    /**
     * 动画是否正在执行
     */
    private var isAniming = false
    /**
     * Set in showAnimalDialog and read later by GlobalLayoutListener for icon_url, so the
     * animation uses whichever animal was picked last; if it is null, a null icon is passed.
     */
    private var currentAnimal: AnimalConfig? = null

    //媒体播放器
    private var mediaUtil: MediaPlayerUtil? = null

    //来自于哪里：为 1 时关闭使用顺利宫的转场动画
    private var from = 0

    //声音地址
    private val musicUrl =
        "https://img.example/file/d5e07a7b-fda8-4030-b27e-4cb621624821.MP3"

    override fun initViews() {
        // Defaults to 0 when the extra is absent; only the value 1 changes the transition used in
        // finish.
        from = intent.getIntExtra("FROM", 0)
        viewModel.asyncRecords()

        Analytics.onEvent(this, "V222_fsc_show")

        viewBinding.ivBack.setOnClickListener { onBackPressed() }
        //适配鱼
        val screenHeight = ScreenUtils.screenHeight(this)
        val layoutParams =
            viewBinding.sivFish.layoutParams as ConstraintLayout.LayoutParams
        // Places the fish just above mid-screen, for example screenHeight 2000 and a 40dp offset
        // of 120px gives topMargin 1000 - 120 = 880.
        layoutParams.topMargin =
            1 * (screenHeight) / 2 - ScreenUtils.dp2px(40f)
        // Integer math: a width of 1080 gives 6480 / 7 = 925px height.
        layoutParams.height = 6 * ScreenUtils.screenWidth() / 7
        viewBinding.sivFish.layoutParams = layoutParams
        viewBinding.sivFish.loadSvga("fangsheng_fish.svga")

        viewBinding.rvBottom.adapter = adapter
        loadData()

        setOnClick(viewBinding.tvRecords) {
            if (isAniming) return@setOnClick
            startActivity(Intent(this, FangShengRecordActivity::class.java))
        }

        mediaUtil = MediaPlayerUtil()
        // The music is paused in onPause, resumed in onResume and released in onDestroy.
        mediaUtil?.play(this, musicUrl, 0, true)
    }

    override fun initBinding(binding: SlgActivityFangshengBinding) {
    }

    private fun loadData() {
        viewModel.loadAnimalData()
        // Each emission of animalList replaces the whole adapter contents.
        viewModel.animalList.observe(this) { adapter.resetNotify(it) }
    }

    private fun showAnimalDialog(animalConfig: AnimalConfig, x: Int, y: Int) {
        this.currentAnimal = animalConfig
        FangShengDialog.create(animalConfig).apply {
            onAnimSelectListener = object : FangShengDialog.OnAnimSelectListener {
                override fun onSelect(animalPay: AnimalPay) {
                    Analytics.onEvent(this@FangShengActivity, "V222_fsc_animal_go_click")
                    // isAniming is not set here; it turns true only in onSuccess, while cancel and
                    // failure reset it to false so the list stays usable.
                    viewModel.payAnimal(
                        this@FangShengActivity, animalConfig, animalPay,
                        object : PayCallback {
                            override fun onCancel() {
                                isAniming = false
                            }

                            override fun onFail(msg: String?) {
                                ToastUtils.showToast(this@FangShengActivity, msg)
                                isAniming = false
                            }

                            override fun onSuccess(
                                serviceNo: String?,
                                purchase: Purchase?,
                                details: GmProductDetails?
                            ) {
                                isAniming = true
                                // A null animal_num becomes 0 and a null level becomes "low"
                                // before the begin dialog opens.
                                showBeginDialog(animalPay?.animal_num ?: 0, x, y, animalConfig.level ?: "low")
                            }
                        })
                }
            }
        }.showNow(supportFragmentManager)
    }

    private fun showBeginDialog(animalNum: Int, x: Int, y: Int, level: String) {
        BeginFangShengDialog().apply {
            // The animation starts only when the begin dialog's finish button is clicked, not when
            // the dialog closes some other way.
            onFinishClickListener = View.OnClickListener { showFangShengAnim(animalNum, x, y, level) }
        }.showNow(supportFragmentManager)
    }

    /**
     * 显示放生动画，布局完成后开始执行
     */
    private fun showFangShengAnim(animalNum: Int, x: Int, y: Int, level: String) {
        val animalView: AnimalView = viewBinding.avAnimal
        animalView.visibility = View.VISIBLE
        // The view is made visible first so that a layout pass runs; the listener then waits for
        // that pass to give the view a size.
        animalView.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListener(animalView, this, animalNum, x, y, level))


    }

    /**
     * Once the animal layer has a size, releases animalNum animals of the current kind from (x, y)
     * with the animation of level.
     */
    class GlobalLayoutListener(
        private val view: AnimalView, private val activity: FangShengActivity,
        private val animalNum: Int, private val x: Int, private val y: Int, private val level: String
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // While height is still 0 the call does nothing and the listener stays registered;
            // once height is positive it unregisters itself, so the spawn happens a single time.
            if (view.height > 0) {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // count is assigned before spawnAnimals so the spawn uses animalNum, for example 0
                // when the payment gave no number.
                view.count = animalNum
                view.spawnAnimals(activity.currentAnimal?.icon_url, x, y, level, AnimalFinishListener(activity))
            }
        }
    }

    class AnimalFinishListener(private val activity: FangShengActivity) : AnimalView.AnimationFinishListener {

        override fun onFinish() {
            // Hides the layer that showFangShengAnim made visible before the finish dialog
            // appears.
            activity.viewBinding.avAnimal.visibility = View.GONE
            activity. showFinishDialog()
        }
    }

    private fun showFinishDialog() {
        FangShengFinishDialog().apply {
            onFinishClickListener = View.OnClickListener { showSuccess() }
        }.showNow(supportFragmentManager)
    }

    private fun showSuccess() {
        viewBinding.sivSuccess.visibility = View.VISIBLE
        // With one loop, onFinished below runs after a single playthrough and ends the sequence.
        viewBinding.sivSuccess.loops = 1
        viewBinding.sivSuccess.loadSvga("fangsheng_success.svga")
        viewBinding.sivSuccess.callback = object : SVGACallback {
            override fun onFinished() {
                viewBinding.sivSuccess.stopAnimation()
                viewBinding.sivSuccess.visibility = View.GONE
                // This is the only place the success path clears isAniming, which re-enables
                // picks, records and back navigation.
                isAniming = false
            }

            override fun onStep(frame: Int, percentage: Double) {
            }

            override fun onRepeat() {
            }

            override fun onPause() {
            }

        }
    }

    override fun onBackPressed() {
        // Back presses are swallowed during the paid animation sequence, including the dialogs
        // between its steps.
        if (isAniming) return
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaUtil?.release()
    }

    override fun finish() {
        super.finish()
        // Applied after super.finish so the custom exit animation replaces the default one when
        // the screen was opened with FROM set to 1.
        if (from == 1) overridePendingTransition(R.anim.slg_torranix_enter, R.anim.slg_torranix_exit)
    }

    override fun onPause() {
        super.onPause()
        mediaUtil?.pause()
    }

    override fun onResume() {
        super.onResume()
        mediaUtil?.resume()
    }
}
