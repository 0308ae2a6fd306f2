/*
 * Shows a compass screen. LuoPanViewModel loads the compass faces, audio items and page blocks,
 * and LiveData observers pass each result to its adapter or container. CompassSensorManager pushes
 * azimuth and two tilt readings into compassView and the text labels. Picking a face in the
 * horizontal list either draws its picture through Glide or opens the purchase screen. Setup that
 * depends on layout waits for global-layout callbacks, full-screen mode switches visibility,
 * scrolling, touch handling and rgDirection's constraints together, and setIndex values are read
 * only later, when layout completes and when the list arrives.
 */
package com.velviria.almanac.almanac.luopan

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.content.Intent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.adapter.LuoPanAdapter
import com.velviria.almanac.almanac.adapter.LuoPanAudioAdapter
import com.velviria.almanac.almanac.databinding.AlcFmLuopanBinding
import com.velviria.almanac.base.bean.Compass
import com.velviria.almanac.base.bean.LuoPanViewModel
import com.velviria.almanac.base.bean.createPageAdapter
import com.velviria.almanac.base.bean.getDefaultBlockView
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.expansion.selectorDrawable
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.luopan.CompassSensorManager
import com.velviria.almanac.state.LoadingState
import com.bumptech.glide.request.target.Target
import java.util.Calendar
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import analytics.Analytics
import app.text2.appendColor
import app.vip.VipManager
import util.DensityUtil

class NewLuoPanFragment : BaseBindingFragment<AlcFmLuopanBinding>() {

    internal val viewModel by viewModels<LuoPanViewModel>()

    /**
     * Lazy, so the sensor manager is built on first access, which happens when onDataObserver
     * registers its listener.
     */
    private val compassSensorManager by lazy { CompassSensorManager(this) }
    /**
     * Lazy, and it calls requireActivity, so it must first be read while the fragment is attached;
     * initViews is where that happens.
     */
    private val pageAdapter by lazy { requireActivity().createPageAdapter() }
    private lateinit var audioAdapter: LuoPanAudioAdapter
    private lateinit var luoPanAdapter: LuoPanAdapter
    /**
     * On success the bitmap goes to compassView, mirrored for every tag except "zhinanzhenpan".
     * Returning true marks the resource as handled, so Glide delivers it to no target. Returning
     * false on failure leaves Glide's normal failure handling in place.
     */
    internal fun bindLuoPanPicture(luoPan: Compass) {
        Glide.with(this).asBitmap().load(luoPan.img).listener(object : RequestListener<Bitmap> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                return false
            }
            override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                // A null resource leaves the current picture unchanged.
                if(resource != null) {
                    viewBinding.compassView.setLuoPanBitmap(resource, defaultRes = R.mipmap.almanac_luopan_default, isMirror = luoPan.tag != "zhinanzhenpan")
                }
                return true
            }
        }).submit()
    }

    private var initLuoPan: String? = null
    var index = -1
    /**
     * Returns this so it can be chained at creation. The default index -1 is later clamped to 0,
     * and 7 would become 5.
     */
    fun setIndex(index: Int = -1, initLuoPan: String? = null): NewLuoPanFragment {
        this.index = index
        this.initLuoPan = initLuoPan
        return this
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment creation and is given the activity.
        viewModel.showDialog(requireActivity())
    }

    override fun onLazyLoad() {
        // Guards against a second load while one is running; the retry button calls this method
        // again.
        if (viewBinding.statusView.isLoading()) return
        viewBinding.statusView.showLoading(getString(R.string.loading))
        viewModel.loadLuoPan()
    }

    override fun initViews() {
        // Starts outside full screen, so visibility and rgDirection constraints begin in their
        // normal state.
        showAndExitFull(false)

        audioAdapter = LuoPanAudioAdapter()
        onDataObserver()
        viewBinding.root.apply {
            viewTreeObserver.addOnGlobalLayoutListener(RootGlobalLayoutListener(this, viewBinding))
        }

        viewBinding.statusView.setOnRetryClickListener { onLazyLoad() }
        viewBinding.blockFmData.adapter = audioAdapter
        // Stays hidden until audiosLiveData delivers a non-empty list.
        viewBinding.blockFmData.visibility = View.GONE

        // Runs on each selection. rgDirection is hidden for the "zhinanzhenpan" tag, and the
        // compass direction overlay is enabled only while rgDirection shows. Locked faces open the
        // purchase screen instead of loading a picture.
        luoPanAdapter = LuoPanAdapter { luoPan, isUnLock ->
            viewBinding.rgDirection.isGone = luoPan.tag == "zhinanzhenpan"
            viewBinding.compassView.setFangWeiEnable(!viewBinding.rgDirection.isGone)
            if (!isUnLock!!) {
                openLuoPanBuyDetailsUI()
            } else {
                bindLuoPanPicture(luoPan)
            }
        }
        viewBinding.rvLuoPan.layoutManager = LinearLayoutManager(context, OrientationHelper.HORIZONTAL, false)
        viewBinding.rvLuoPan.addItemDecoration(
            LinearDecoration()
                .setSizeDp(10f)
                .setBorder(DensityUtil.dp2px(20), 0, DensityUtil.dp2px(20), 0)
        )
        viewBinding.rvLuoPan.adapter = luoPanAdapter
        // Early layout passes can report a zero width, so setup waits for a measured width. It
        // then passes the size and edges, the direction array for the current time, and the
        // clamped index. The listener removes itself so this runs once.
        viewBinding.vCompassMeasureHelper.apply {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (width > 0) {
                        viewBinding.compassView.setMeasureSize(width, height, top, bottom)
                        viewBinding.compassView.setFangWeiArray(viewModel.getFangWeiArray(requireContext(), Calendar.getInstance()))
                        viewBinding.compassView.setDirectionIndex(max(0, min(index, 5)))
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
        }
        viewBinding.rvPageBlock.adapter = pageAdapter
        // The "more" button is shown only while access is missing.
        viewBinding.btnMoreCompass.isGone = VipManager.hasFengshuiAccess()
        // The selector switches between the lock and unlock images on isSelected, which the click
        // below toggles.
        viewBinding.ivLock.setImageDrawable(
            requireContext().selectorDrawable(
                R.mipmap.almanac_luopan_lock,
                R.mipmap.almanac_luopan_unlock
            )
        )
        // Each tap passes a fixed factor: 1.1 to enlarge, 0.9 to shrink.
        viewBinding.ivScaleBig.setOnClick { viewBinding.compassView.scale(1.1f) }
        viewBinding.ivScaleSmall.setOnClick { viewBinding.compassView.scale(0.9f) }
        viewBinding.ivFullScreen.setOnClick { showAndExitFull(isFull = true) } // 全屏显示
        viewBinding.btnFullExit.setOnClick { showAndExitFull(isFull = false) } // 退出全屏
        // 锁定方位
        viewBinding.ivLock.setOnClick {
            // The sensor listener reads this selected state and skips updates while it is set,
            // freezing the readings.
            it.isSelected = !it.isSelected
        }
        // 开通查看更多，进购买页面
        viewBinding.btnMoreCompass.setOnClick { openLuoPanBuyDetailsUI() }
        // The five checks map to direction indices 0 to 4; only setIndex can reach 5, through its
        // clamp.
        viewBinding.checkYing.setOnClick {
            this.checkDirection(viewBinding.checkYing, 0)
        }
        viewBinding.checkYang.setOnClick {
            this.checkDirection(viewBinding.checkYang, 1)
        }
        viewBinding.checkXi.setOnClick {
            this.checkDirection(viewBinding.checkXi, 2)
        }
        viewBinding.checkSheng.setOnClick {
            this.checkDirection(viewBinding.checkSheng, 3)
        }
        viewBinding.checkCai.setOnClick {
            this.checkDirection(viewBinding.checkCai, 4)
        }

        // Redraws every list item so lock states follow access changes.
        VipManager.fengshuiAccessLive.observe(viewLifecycleOwner) {
            viewBinding.btnMoreCompass.isGone = VipManager.hasFengshuiAccess()
            // 通知更新
            luoPanAdapter.notifyItemRangeChanged(0, luoPanAdapter.itemCount)
        }
    }

    /**
     * Makes the five checks behave as a single-choice group. Tapping the one already checked
     * changes nothing. Otherwise all five are cleared, the tapped one is checked and its index
     * goes to the compass.
     */
    private fun checkDirection(check: Checkable, index: Int) {
        if(check.isChecked) {
            return
        }

        viewBinding.checkYing.isChecked = false
        viewBinding.checkYang.isChecked = false
        viewBinding.checkXi.isChecked = false
        viewBinding.checkSheng.isChecked = false
        viewBinding.checkCai.isChecked = false
        check.isChecked = true

        viewBinding.compassView.setDirectionIndex(index)
    }

    private fun onDataObserver() {
        // The item count is read when SUCCESS arrives, so the empty text appears only if no faces
        // reached the adapter by then. Any other state shows an error with the message, or with
        // empty text when the message is null.
        viewModel.pullState.observe(this) {
            if (it.state == LoadingState.SUCCESS) {
                if(luoPanAdapter.itemCount == 0) {
                    viewBinding.statusView.showEmpty("更多罗盘准备中...")
                } else {
                    viewBinding.statusView.showContent()
                }
            } else {
                viewBinding.statusView.showError(it.message ?: "")
            }
        }
        viewModel.audiosLiveData.observe(this) {
            viewBinding.blockFmData.isGone = it.isNullOrEmpty()
            audioAdapter.resetNotify(it)
        }
        viewModel.luoPanLiveData.observe(this) {
            luoPanAdapter.resetNotify(it, initLuoPan = initLuoPan)
        }
        // While locked, readings are dropped, so the labels and compass keep the last values.
        compassSensorManager.setOnSensorChangedListener { azimuth, target, hitThumb ->
            if(viewBinding.ivLock.isSelected) {
                return@setOnSensorChangedListener
            }
            // The bounds are exclusive: a tilt of exactly 10 or -10 counts as tilted.
            viewBinding.tvLevelHorizontal.appendOrientation(-10f, 10f, "水平:", target)
            viewBinding.tvLevelVertical.appendOrientation(-10f, 10f, "垂直:", hitThumb)

            val direction = viewModel.getDirection(azimuth)
            viewBinding.tvCompassDirection.text = direction

            val position = viewModel.getFangWei(azimuth)
            viewBinding.tvCompassPosition.text = position
            // Tilt angles are sent as sines of their radian values, hitThumb first, so 30 degrees
            // becomes 0.5.
            viewBinding.compassView.updateOrientation(azimuth,
                doubleArrayOf(
                    sin(Math.toRadians(hitThumb.toDouble())),
                    sin(Math.toRadians(target.toDouble()))
                )
            )
        }

        viewModel.pageListData.observe(this) {
            viewBinding.rvPageBlock.isGone = it.isNullOrEmpty()
            // A null list is swapped for an empty one, so the adapter always gets a list.
            pageAdapter.swapData(it ?: ArrayList<Any>())
        }

        // One adapter serves every emission. The old block view is removed and a fresh one is
        // built on each update.
        val adapter = requireActivity().createPageAdapter()
        viewModel.buttonPageData.observe(this) {
            viewBinding.blockPageData.removeAllViews()
            viewBinding.blockPageData.addView(
                requireActivity().getDefaultBlockView(
                    adapter,
                    parent = viewBinding.blockPageData,
                    data = it
                ),
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                )
            )
        }
    }

    /**
     * Replaces the text with the tag and then appends one of two colored status words.
     */
    private fun TextView.appendOrientation(min: Float, max: Float, tag: String, value: Float) {
        text = tag
        if (value > min && value < max) {
            appendColor("正常", Color.parseColor("#4C9F36"))
        } else {
            appendColor("倾斜", Color.parseColor("#ff3600"))
        }
    }

    internal fun openLuoPanBuyDetailsUI() {
        Analytics.onEvent(context, "V213_luopan_main_buy_click")
        // Logs the click event first, then starts the purchase screen with request code 100.
        startActivityForResult(Intent(context, LuoPanBuyActivity::class.java), 100)
    }

    // 是否全屏显示，方向选择等
    private fun showAndExitFull(isFull: Boolean) {

        // Full screen hides the toggle button and the bottom block and shows the exit block and
        // the direction background. The icon background appears only when rgDirection is also
        // visible. Scrolling is disabled and compassView handles touches only in full screen.
        viewBinding.ivFullScreen.isGone = isFull
        viewBinding.blockBottom.isGone = isFull
        viewBinding.blockFullExit.isGone = !isFull
        viewBinding.ivCompassDirectionBg.isGone = !isFull
        viewBinding.ivDirectionIconBg.isGone = !isFull || viewBinding.rgDirection.isGone
        viewBinding.scrollView.setScrollingEnabled(!isFull)

        viewBinding.compassView.setIsNeedHandleTouchEvent(isFull)


        // 更新 rgDirection 位置，全屏显示时要更改约束布局的位置
        val layoutParams = viewBinding.rgDirection.layoutParams as ConstraintLayout.LayoutParams
        // Each branch clears the opposite anchor before setting its own, so rgDirection is never
        // tied both above blockFullExit and below the measuring view. Leaving full screen resets
        // the compass transform.
        if (isFull) {
            viewBinding.compassView.scale(0f)

            layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
            layoutParams.bottomToTop = viewBinding.blockFullExit.id
        } else {
            viewBinding.compassView.resetTransform()
            layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET
            layoutParams.topToBottom = viewBinding.vCompassMeasureHelper.id
        }

        // Assigning the params back requests a layout, so the changed constraints take effect.
        viewBinding.rgDirection.layoutParams = layoutParams
    }

}
