/*
 * Shows a compass dial driven by the device's orientation sensor. It also shows tilt readouts, the
 * almanac date in the title, a list of selectable compass faces gated by membership, and an
 * optional floating ad. start packs a date, index and keyword into the intent, and initBinding
 * hands them to viewModel.init and binds the adapters. initViews then wires the clicks, the sensor
 * listener and the LiveData observers before calling loadData, whose results come back through
 * those observers into compassView. Full-screen state lives in ivFullScreen.isSelected and the
 * visibility of blockFullExit, while ivLock.isSelected decides whether sensor readings update the
 * screen.
 */
package com.velviria.almanac.almanac.luopan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.adapter.LuoPanAudioAdapter
import com.velviria.almanac.almanac.databinding.AlcItemLuopanBinding
import com.velviria.almanac.almanac.databinding.AlmanacActivityCompassBinding
import com.velviria.almanac.almanac.luopan.activity.CompassAiActivity
import com.velviria.almanac.almanac.luopan.activity.CompassSkinActivity
import com.velviria.almanac.almanac.luopan.vm.CompassViewModel
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.Compass
import com.velviria.almanac.base.bean.DirectionType
import com.velviria.almanac.base.bean.createBlockAdapter
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.broadcast.BroadcastManager
import com.velviria.almanac.expansion.appendWithSpan
import com.velviria.almanac.expansion.click
import com.velviria.almanac.expansion.formatCalendar
import com.velviria.almanac.expansion.parcelableToJson
import com.velviria.almanac.expansion.toContext
import com.velviria.almanac.glide.loadThumbnail
import com.velviria.almanac.glide.loadUrl
import com.velviria.almanac.glide.loadWithCallback
import com.velviria.almanac.luopan.CompassSensorManager
import com.velviria.almanac.util.res.ResourceUtils
import com.velviria.almanac.widget.NewCompassView
import analytics.Analytics
import util.DensityUtil
import storage.KeyValueStore
import app.vip.VipManager as MemberManager
import oms.mmc.fast.multitype.RAdapter
import java.util.Calendar
import kotlin.math.sin

/**
 * 罗盘界面
 */
class CompassActivity : BindingBaseUI<AlmanacActivityCompassBinding>() {
    /**
     * Only filled through resetNotify when audiosLiveData emits a new list.
     */
    private val audioAdapter by lazy { LuoPanAudioAdapter() }
    /**
     * The same instance is bound to the layout as vm and is the source of every LiveData observed
     * in initViews.
     */
    internal val viewModel: CompassViewModel by viewModels()

    //指南针传感器
    private val compassSensorManager by lazy { CompassSensorManager(this) }

    //广告位配置
    internal val pageConfig by lazy { getDefaultPageConfig() }

    /**
     * When the stored flag reads true, which is also the result for an unset key, the guide image
     * is skipped and the dialog opens at once. Otherwise the guide image loads and only becomes
     * clickable once its bitmap arrives, so a tap cannot dismiss a blank view.
     */
    private fun initGuide() {
        val compassGuideKey = "compass_guide"
        viewBinding.ivGuide.isClickable = false
        if (KeyValueStore.getBoolean(compassGuideKey, true)) {
            viewModel.showDialog(this)
            return
        }
        viewBinding.ivGuide.loadWithCallback("https://img-fe.cdn.example/other/8605db9d094a4f-750x1678.webp",
                afterBitmap = {
                    viewBinding.ivGuide.isClickable = true
                })
        viewBinding.ivGuide.click {
            KeyValueStore.put(compassGuideKey, true)
            viewBinding.ivGuide.isVisible = false
            viewModel.showDialog(this@CompassActivity)
        }
    }

    /**
     * 加载数据
     */
    private fun loadData() {
        viewModel.loadCompassData()
    }

    /**
     * ivFullScreen.isSelected stores the current mode, so its click handler can toggle by negating
     * it. In full screen the scroll view stops scrolling and the compass view takes touch events,
     * so drags reach the dial instead of the page.
     */
    private fun showAndExitFull(fullShow: Boolean) {
        viewBinding.ivFullScreen.isSelected = fullShow
        viewBinding.blockBottom.visibility = if (fullShow) View.GONE else View.VISIBLE
        viewBinding.blockFullExit.visibility = if (fullShow) View.VISIBLE else View.GONE
        viewBinding.ivCompassDirectionBg.visibility = if (fullShow) View.VISIBLE else View.GONE
        viewBinding.scrollView.setScrollingEnabled(!fullShow)
        viewBinding.compassView.setIsNeedHandleTouchEvent(fullShow)
        if (fullShow) {
            viewBinding.ivFullScreen.text = "复位"
            viewBinding.compassView.scale(0f)
            viewBinding.rgDirection.isVisible = false
            viewBinding.tvDirection.isVisible = false
        } else {
            viewBinding.ivFullScreen.text = "全屏"
            viewBinding.compassView.restore()
            // On leaving full screen the direction controls come back only if fang wei display is
            // on, matching the rule in the ivLuck handler.
            if (viewBinding.compassView.isFangWeiEnable()) {
                viewBinding.rgDirection.isVisible = true
                viewBinding.tvDirection.isVisible = true
            }
        }
    }


    /**
     * 判断当前指针水平或垂直状态
     * @param textView
     * @param falge 水平或者是垂直
     * @param flagenValue 具体的角度计算值
     */
    private fun appendOrientation(start: Float, end: Float, textView: TextView, falge: String, flagenValue: Float) {
        textView.text = falge
        // Both bounds are exclusive: with -10 and 10, a reading of 5 gets the green 正常 suffix,
        // while exactly 10 or -12 gets the red 倾斜 suffix.
        if (flagenValue > start && flagenValue < end) {
            textView.appendWithSpan("正常", Color.parseColor("#4C9F36"))
        } else {
            textView.appendWithSpan("倾斜", Color.parseColor("#ff3600"))
        }
    }

    /**
     * Missing extras fall back to the current time for DATE and 0 for INDEX; NAME may be null and
     * is passed on as is.
     */
    override fun initBinding(binding: AlmanacActivityCompassBinding) {
        val timeMillis = intent.getLongExtra("DATE", Calendar.getInstance().timeInMillis)
        val index = intent.getIntExtra("INDEX", 0)
        val keyword = intent.getStringExtra("NAME")

        viewModel.init(timeMillis, index, keyword)

        binding.vm = viewModel

        val compassAdapter = RAdapter()
        // isAllow is computed per item when it is bound, and the view model decides what a click
        // on a locked face does.
        compassAdapter.register(Compass::class.java, CompassBinder { compass, isAllow ->
            viewModel.onCompassClick(this, compass, isAllow)
        })
        binding.compassAdapter = compassAdapter


        binding.blockAdapter = createBlockAdapter(this, RAdapter(), pageConfig)

    }

    /**
     * Order matters here: showAndExitFull(false) sets the initial non-full-screen state after all
     * handlers are wired, and loadData runs last so every observer is already attached when data
     * arrives.
     */
    override fun initViews() {
        Analytics.onEvent(this, "V213_luopan_main")
        initGuide()
        viewBinding.titleBar.setLeftIconClick {
            finish()
        }
        viewBinding.titleBar.setTitleClick {
            viewModel.showDatePickerDialog(this)
            Analytics.onEvent(this, "V213_luopan_title")
        }
        viewBinding.titleBar.setRightMenuClick {
            Analytics.onEvent(this, "V213_luopan_right")
            viewModel.showFeiXingUI(it.context)
        }
        viewBinding.titleBar.fullBinding.titleText.apply {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.base_title_text_indicator, 0)
            TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(ResourceUtils.getColor(R.color.alc_base_black)))
        }

        viewBinding.statusView.setOnRetryClickListener { loadData() }

        // Hides the almanac info block on the first root layout; the listener removes itself so
        // this runs once.
        viewBinding.root.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        viewBinding.root.viewTreeObserver.removeGlobalOnLayoutListener(this)
                        viewBinding.apply {
                            layoutAlmanacInfo.alpha = 0f
                        }
                    }
                }
        )

        // Makes the almanac info block visible again once the measure helper has been laid out; it
        // also removes itself after one call.
        viewBinding.vCompassMeasureHelper.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        viewBinding.vCompassMeasureHelper.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        viewBinding.layoutAlmanacInfo.alpha = 1f
                    }
                }
        )
        viewBinding.compassView.setOnFullScreenListener(object : NewCompassView.OnFullScreenListener {
            override fun onScaleStart() {}
            override fun onScaleEnd() {

            }

            // Only entering full screen is mirrored here; leaving it goes through btnFullExit or
            // ivFullScreen.
            override fun onFullScreenChanged(fullShow: Boolean) {
                if (fullShow) {
                    showAndExitFull(fullShow)
                }
            }
        })
        viewBinding.btnAiCompass.click {
            // The current compass data is sent as JSON, or null if it has not loaded yet.
            CompassAiActivity.start(it.context, viewModel.compassData.value?.parcelableToJson())
        }
        viewBinding.ivScaleBig.click {
            //放大罗盘尺寸
            viewBinding.compassView.scale(1.1f)
            Analytics.onEvent(toContext(), "V213_luopan_big")
        }
        viewBinding.ivScaleSmall.click {
            //缩小罗盘尺寸
            viewBinding.compassView.scale(0.9f)
            Analytics.onEvent(toContext(), "V213_luopan_small")
        }
        viewBinding.ivBaseLine.click {
            //开启和关闭基准线
            viewBinding.compassView.setOpenBaseLine(!viewBinding.compassView.isOpenBaseLine())
        }
        viewBinding.ivCompassSkin.click {
            CompassSkinActivity.start(it.context)
            Analytics.onEvent(toContext(), "V213_luopan_theme")
        }
        viewBinding.ivFullScreen.click {
            showAndExitFull(!viewBinding.ivFullScreen.isSelected)
            Analytics.onEvent(toContext(), "V213_luopan_full")
        }
        //默认是开启吉神方位
        viewBinding.compassView.setFangWeiEnable(true)
        // blockFullExit being visible is used as the full-screen test. In full screen the
        // direction controls stay hidden whatever the toggle says; otherwise they follow the new
        // fang wei state.
        viewBinding.ivLuck.click {
            Analytics.onEvent(toContext(), "V213_luopan_jishen")
            //是否显示吉神方位
            viewBinding.compassView.setFangWeiEnable(!viewBinding.compassView.isFangWeiEnable())
            if (viewBinding.blockFullExit.visibility == View.VISIBLE) {
                //全屏
                viewBinding.rgDirection.isVisible = false
                viewBinding.tvDirection.isVisible = false
            } else {
                //非全屏
                if (viewBinding.compassView.isFangWeiEnable()) {
                    viewBinding.rgDirection.isVisible = true
                    viewBinding.tvDirection.isVisible = true
                } else {
                    viewBinding.rgDirection.isVisible = false
                    viewBinding.tvDirection.isVisible = false
                }
            }
        }
        viewBinding.ivCalibration.click {
            CompassCalibrateUI.start(it.context)
            Analytics.onEvent(toContext(), "V213_luopan_jiaozhun")
        }
        viewBinding.btnFullExit.click {
            //退出全屏
            showAndExitFull(false)
            Analytics.onEvent(toContext(), "V213_luopan_fullexit")
        }
        viewBinding.ivLock.click {
            Analytics.onEvent(toContext(), "V213_luopan_lock")
            // The clicked view is ivLock itself, so this flips its selection; while selected, the
            // sensor listener returns early and the readouts freeze.
            viewBinding.ivLock.isSelected = !it.isSelected
            viewBinding.ivLock.text = if (viewBinding.ivLock.isSelected) "解鎖" else "鎖定"
        }
        viewBinding.checkYing.click {
            // The chosen type comes back through directionData, where it is turned into the index
            // the compass view uses.
            viewModel.onChangeDirection(DirectionType.Yin)
            Analytics.onEvent(toContext(), "V213_luopan_yin")
        }
        viewBinding.checkYang.click {
            viewModel.onChangeDirection(DirectionType.Yang)
            Analytics.onEvent(toContext(), "V213_luopan_yang")
        }
        viewBinding.checkXi.click {
            viewModel.onChangeDirection(DirectionType.Xi)
            Analytics.onEvent(toContext(), "V213_luopan_xi")
        }
        viewBinding.checkSheng.click {
            viewModel.onChangeDirection(DirectionType.Sheng)
            Analytics.onEvent(toContext(), "V213_luopan_sheng")
        }
        viewBinding.checkCai.click {
            viewModel.onChangeDirection(DirectionType.Cai)
            Analytics.onEvent(toContext(), "V213_luopan_cai")
        }
        showAndExitFull(false)

        // The first two values are fed to the level readouts with a tolerance of ±10, and azimuth
        // drives the direction text, the position text and the dial rotation.
        compassSensorManager.setOnSensorChangedListener { azimuth, pitch, roll ->
            if (viewBinding.ivLock.isSelected) return@setOnSensorChangedListener
            appendOrientation(-10f, 10f, viewBinding.tvLevelHorizontal, "水平:", pitch)
            appendOrientation(-10f, 10f, viewBinding.tvLevelVertical, "垂直:", roll)
            viewBinding.tvCompassDirection.text = viewModel.getDirection(azimuth)
            viewBinding.tvCompassPosition.text = viewModel.getFangWei(azimuth)
            // Roll comes first and pitch second; for example, a roll of 30 degrees gives sin(π/6)
            // = 0.5, and a pitch of 0 gives 0.
            val valuesStar = doubleArrayOf(sin(Math.toRadians(roll.toDouble())), sin(Math.toRadians(pitch.toDouble())))
            viewBinding.compassView.updateOrientation(azimuth, valuesStar)
        }

        //设置黄历数据
        viewModel.almanacData.observe(this) {
            viewBinding.titleBar.setBarTitle(it.solar.formatCalendar("yyyy年MM月dd日"))
            // Each almanac update refreshes both the title date and the fang wei marks on the
            // dial.
            viewBinding.compassView.setFangWei(viewModel.getFangWei(it))
        }
        viewModel.directionData.observe(this) {
            // Yin maps to 0, Yang to 1, Xi to 2 and Sheng to 3; any other type, including Cai,
            // maps to 4.
            when (it) {
                DirectionType.Yin -> viewBinding.compassView.setDirection(0)
                DirectionType.Yang -> viewBinding.compassView.setDirection(1)
                DirectionType.Xi -> viewBinding.compassView.setDirection(2)
                DirectionType.Sheng -> viewBinding.compassView.setDirection(3)
                else -> viewBinding.compassView.setDirection(4)
            }
        }
        // If the picture is missing, the default compass picture from resources is used.
        viewModel.compassBitmap.observe(this) {
            //设置罗盘图片，附带默认图
            viewBinding.compassView.setCompassBitmap(it, R.mipmap.almanac_luopan_default, false)
        }
        viewModel.audiosLiveData.observe(this) {
            audioAdapter.resetNotify(it)
        }
        viewModel.floatingData.observe(this) {
            // Hidden when the list is null or empty. Otherwise only the first ad is used, and its
            // width, height and the floating data's margins are converted from dp to pixels before
            // the layout params are set back.
            viewBinding.ivFloating.isVisible = !it.adList.isNullOrEmpty()
            if (it.adList.isNullOrEmpty()) return@observe
            val adModel = it.adList!![0]
            viewBinding.ivFloating.loadUrl(adModel.img)
            (viewBinding.ivFloating.layoutParams as ViewGroup.MarginLayoutParams).apply {
                width = DensityUtil.dpToPx(adModel.width)
                height = DensityUtil.dpToPx(adModel.height)
                rightMargin = DensityUtil.dpToPx(it.right)
                bottomMargin = DensityUtil.dpToPx(it.bottom)
                viewBinding.ivFloating.layoutParams = this
            }
            viewBinding.ivFloating.click { _ ->
                pageConfig.adClickListener?.onAdClick(it, 0, adModel)
            }
        }
        //监听会员信息，刷新数据
        MemberManager.fengshuiAccessLive.observe(this) {
            // When access is true the compass face list is hidden. Every item is then re-bound so
            // CompassBinder recomputes isAllow and the lock overlay for each face.
            viewBinding.rvCompass.visibility = if (it) View.GONE else View.VISIBLE
            viewBinding.compassAdapter?.notifyItemRangeChanged(0, viewBinding.compassAdapter?.itemCount ?: 0)
        }
        //罗盘图片选择
        BroadcastManager.registerCompassListener(this) {
            // A compass picked elsewhere and delivered by broadcast is applied with isAllow set to
            // true.
            viewModel.onCompassClick(viewBinding.root.context, it, true)
        }

        //初始化所有数据
        loadData()
    }

    /**
     * Binds one compass face per row. Locked faces get a translucent black filter and a lock icon
     * but stay clickable, passing isAllow to onPicker.
     */
    private class CompassBinder(
            val onPicker: (compass: Compass, isAllow: Boolean) -> Unit
    ) : ItemBinder<Compass, AlcItemLuopanBinding>() {
        override fun onBindViewHolder(binding: AlcItemLuopanBinding, item: Compass, holder: RecyclerHolder) {
            val isAllow = MemberManager.canUseBiaopan(item.tag)
            binding.ivLuoPan.setColorFilter(if (isAllow) Color.TRANSPARENT else Color.parseColor("#99000000"))
            binding.ivLock.isVisible = !isAllow
            binding.ivLuoPan.loadThumbnail(item.thumbnail)
            binding.tvName.text = item.title
            binding.root.click {
                onPicker(item, isAllow)
            }
        }

        override fun onCreateViewBinding(inflater: LayoutInflater, parent: ViewGroup): AlcItemLuopanBinding {
            return AlcItemLuopanBinding.inflate(inflater, parent, false)
        }
    }

    companion object {
        /**
         * Writes the same extra keys that initBinding reads back.
         */
        fun start(context: Context, startTimeMillis: Long, index: Int, keyword: String?) {
            val intent = Intent(context, CompassActivity::class.java).apply {
                putExtra("DATE", startTimeMillis)
                putExtra("INDEX", index)
                putExtra("NAME", keyword)
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK, so it is added only in that case.
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
