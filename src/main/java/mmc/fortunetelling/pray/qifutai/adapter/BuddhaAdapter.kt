/*
 * Builds the Android RecyclerView item for an offering-table scene and runs its looping
 * animations. `convertData` loads every slot image from a `BuddhaItem` and sets which stars, smoke
 * views and head rings are visible. When the item view attaches, `dealAnim` builds one
 * `AnimatorSet` from several builders and starts it. Those builders read the visibilities that
 * binding set, so binding must come first. Sets are stored in `mAnimMap` by adapter position,
 * cancelled on detach or on lifecycle destroy, and rebuilt on the next attach. `mIsShowLight` is a
 * single adapter-wide flag that the blinking listener reads and flips.
 */
package mmc.fortunetelling.pray.qifutai.adapter

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.view.View
import com.velviria.almanac.base.baserainadapter.BaseRvViewHolder
import com.velviria.almanac.base.baserainadapter.BaseXRvBindingAdapter
import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.base.ext.cdfDp2px
import com.velviria.almanac.base.ext.setViewsVisibility
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.LjPlugQfAdapterBuddhaBinding
import com.velviria.almanac.util.GlideUtil
import imageloader.ImageLoaderHolder
import imageloader.ImageLoader2
import material.AnimatorFactory
import mmc.fortunetelling.pray.qifutai.util.AnimationListener
import galmerio.view.FloatingShapeEntity as FlowShapeEntity

/**
 * 佛像的 Adapter
 */
class BuddhaAdapter(
    val clickCallback: (position: Int, data: BuddhaAdapter.BuddhaItem) -> Unit
) : BaseXRvBindingAdapter<BuddhaAdapter.BuddhaItem, LjPlugQfAdapterBuddhaBinding>() {

    /**
     * A mutable row model for one scene. A null or empty image URL for a candle, flower, cup,
     * fruit, cake, food or incense slot makes that slot blink between the built-in lit and unlit
     * drawables. A non-empty URL instead turns on the matching star or flame effect. `buddhaType`
     * 2 selects the alternate screen, stool and ring drawables, and `animBuddhaHeadType` (default
     * -1, meaning no rings) selects which head rings are shown.
     */
    data class BuddhaItem(
        var lunarDay: Int = 0,// 农历初几
        var userGod: UserGod? = null,//用户已供奉的神明类
        var isHasGod: Boolean = false, // 是否已供奉
        var godId: Int = -1,// 神明 id
        var userGodId: Long = 0,// 用户拥有的 god id
        var isNeedWish: Boolean = true,
        var godName: String? = null, //神明名称
        var godType: String? = null, //神明分类
        var buddhaType: Int = 1, //视图样式类型
        var screenImg: String? = null, //屏风 imgUrl
        var leftBuddhaImg: String? = null, //左边佛像 imgUrl
        var centerBuddhaImg: String? = null, //中间佛像 imgUrl
        var rightBuddhaImg: String? = null, //右边佛像 imgUrl
        var leftCandleImg: String? = null, //左边蜡烛点亮的 imgUrl
        var rightCandleImg: String? = null, //右边蜡烛点亮的 imgUrl
        var leftTopResImg: String? = null, //左上资源
        var rightTopResImg: String? = null, //右上资源
        var flowerImg: String? = null, //花的点亮状态 imgUrl
        var incenseImg: String? = null, //香的点亮状态 imgUrl
        var showYanIncenseType: Int = -1, // 烟效果类型
        var incenseWidth: Float? = 0f,
        var incenseHeight: Float? = 0f,
        var foodImg: String? = null, //食物 imgUrl
        var cakeImg: String? = null,
        var fruitImg: String? = null,
        var cupImg: String? = null,
        var cbgImg: String? = null,
        var lampImg: String? = null,
        var animBuddhaHeadType: Int = -1, //佛像头光晕 光效类型
        var continueDays: Int = 0,
        var isShowGiftAnim: Boolean = false,
        var qfNum: Long = 0,
    ) {
        /**
         * Lists every property in declaration order under the prefix "Item(" instead of the
         * generated class name.
         */
        override fun toString(): String =
            "Item(lunarDay=$lunarDay, userGod=$userGod, isHasGod=$isHasGod, godId=$godId, userGodId=$userGodId" +
                ", isNeedWish=$isNeedWish, godName=$godName, godType=$godType, buddhaType=$buddhaType" +
                ", screenImg=$screenImg, leftBuddhaImg=$leftBuddhaImg, centerBuddhaImg=$centerBuddhaImg" +
                ", rightBuddhaImg=$rightBuddhaImg, leftCandleImg=$leftCandleImg, rightCandleImg=$rightCandleImg" +
                ", leftTopResImg=$leftTopResImg, rightTopResImg=$rightTopResImg, flowerImg=$flowerImg" +
                ", incenseImg=$incenseImg, showYanIncenseType=$showYanIncenseType, incenseWidth=$incenseWidth" +
                ", incenseHeight=$incenseHeight, foodImg=$foodImg, cakeImg=$cakeImg, fruitImg=$fruitImg" +
                ", cupImg=$cupImg, cbgImg=$cbgImg, lampImg=$lampImg, animBuddhaHeadType=$animBuddhaHeadType" +
                ", continueDays=$continueDays, isShowGiftAnim=$isShowGiftAnim, qfNum=$qfNum)"
    }

    /**
     * Set only by `dealLifeStart` just before it re-notifies the attached row. The next detach of
     * that same position clears it and skips cancelling that position's `AnimatorSet`.
     */
    private var isStarNotify = false
    /**
     * Shared by every row's blinking listener. Each repeat applies the current value to the empty
     * slots and then flips it, so one call shows unlit and the next shows lit.
     */
    private var mIsShowLight = false
    /**
     * Holds at most one `AnimatorSet` per adapter position. `dealAnim` cancels any existing entry
     * before replacing it, and `dealLifeDestroy` cancels and clears them all.
     */
    private val mAnimMap = mutableMapOf<Int, AnimatorSet>()
    /**
     * Last position seen by `dealViewAttachedToWindow`; -1 until the first attach, which makes
     * `dealLifeStart` do nothing.
     */
    private var mCurrentAttachedPosition = -1

    /**
     * Passes `flag` through unchanged as the callback's position argument; `binding.adapter` is
     * set to this adapter in `convertData`.
     */
    public fun clickUI(flag:Int,bean:BuddhaItem) {
        this.clickCallback.invoke(flag,bean)
    }

    /**
     * Cancelling here stops the infinite animators so they stop updating the bound views. Clearing
     * the map lets a later attach rebuild from scratch.
     */
    override fun dealLifeDestroy() {
        for ((_, value) in mAnimMap) {
            value.cancel()
        }
        mAnimMap.clear()
    }

    /**
     * Re-binds only the most recently attached row, and sets `isStarNotify` first so that row's
     * next detach keeps its animation set instead of cancelling it.
     */
    override fun dealLifeStart() {
        super.dealLifeStart()
        if (mCurrentAttachedPosition >= 0) {
            isStarNotify = true
            notifyItemChanged(mCurrentAttachedPosition)
        }
    }

    override fun getLayoutViewId(): Int = R.layout.lj_plug_qf_adapter_buddha

    /**
     * Sets only static state: images, drawables and visibilities. The animations that depend on
     * this state are started later from the attach callback. Each branch sets both outcomes of a
     * visibility, so a recycled view never keeps a previous row's state.
     */
    override fun convertData(
        holder: BaseRvViewHolder,
        binding: LjPlugQfAdapterBuddhaBinding?,
        t: BuddhaItem,
        position: Int
    ) {
        // Null when the holder's context is not an Activity; that null is passed on to every
        // image-load call below.
        val activity = holder?.context as? Activity
        binding?.item = t
        binding?.adapter = this
        //屏风
        val screenImg = t.screenImg
        // `buddhaType` 2 picks `gp_151`, any other value picks `gp_149`, and the choice is passed
        // as the last argument alongside `screenImg`.
        val screenName = if (t.buddhaType == 2) R.drawable.gp_151 else R.drawable.gp_149
        ImageLoader2.getInstance().displayImage(activity, screenImg, binding?.vACIVScreen, screenName)

        //左神明
        val leftBuddhaImg = t.leftBuddhaImg
        ImageLoader2.getInstance().displayImage(activity, leftBuddhaImg, binding?.vACIVLeftBuddha, R.drawable.qifu_qingxian)

        //右神明
        val rightBuddhaImg = t.rightBuddhaImg
        ImageLoader2.getInstance().displayImage(activity, rightBuddhaImg, binding?.vACIVRightBuddha, R.drawable.qifu_qingxian)

        //中间神明
        val centerBuddhaImg = t.centerBuddhaImg
        ImageLoader2.getInstance().displayImage(activity, centerBuddhaImg, binding?.vACIVCenterBuddha, R.drawable.qifu_qingxian)
        // 神台（包括佛、道）
        val buddhaStoolRes = if (t.buddhaType == 2) R.drawable.qifu_shentai_2 else R.drawable.qifu_shentai_1
        // All three stools share one drawable chosen by `buddhaType`, in the same way as the
        // screen above.
        binding?.vACIVLeftBuddhaStool?.setImageResource(buddhaStoolRes)
        binding?.vACIVRightBuddhaStool?.setImageResource(buddhaStoolRes)
        binding?.vACIVCenterBuddhaStool?.setImageResource(buddhaStoolRes)
        // 左蜡烛
        val leftCandleImg = t.leftCandleImg
        ImageLoader2.getInstance().displayImage(activity, leftCandleImg, binding?.vACIVCandleLeft, R.drawable.lingji_qifutai_lazhu)
        // 右蜡烛
        val rightCandleImg = t.rightCandleImg
        ImageLoader2.getInstance().displayImage(activity, rightCandleImg, binding?.vACIVCandleRight, R.drawable.lingji_qifutai_lazhu)
        //花
        val flowerImg = t.flowerImg
        // One flower URL and one resource serve both vase views, so the left and right vases
        // always match.
        ImageLoaderHolder.getInstance().displayPair(
            activity,
            flowerImg,
            binding?.vACIVFlowerLeft,
            R.drawable.lingji_qifutai_vase,
            binding?.vACIVFlowerRight
        )
        //香 - 动画
        val incenseImg = t.incenseImg
        // No incense URL: the static incense view stays visible (INVISIBLE rather than GONE keeps
        // its space otherwise) so the blinking listener can toggle its background, and the SVGA
        // view is removed. With a URL the two swap roles.
        binding?.vViewIncense?.visibility = if (incenseImg.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE
        binding?.vSIVIncense?.visibility = if (incenseImg.isNullOrEmpty()) View.GONE else View.VISIBLE
        //香 --- 烟
        when (t.showYanIncenseType) {
            // Type 1 gives all three smoke views style 3 at 8dp; types 2 and 3 give style 1 at
            // 20dp. The 0 and 8 passed to `setViewsVisibility` equal `View.VISIBLE` and
            // `View.GONE`. `showCustomAnim` starts smoke only on views left visible here.
            1 -> {
                binding?.vYanAnimView?.setSmokeStyle(3, 8f.cdfDp2px())
                binding?.vYanAnimView1?.setSmokeStyle(3, 8f.cdfDp2px())
                binding?.vYanAnimView2?.setSmokeStyle(3, 8f.cdfDp2px())
                listOf(binding?.vYanAnimView, binding?.vYanAnimView1, binding?.vYanAnimView2).setViewsVisibility(0)
            }
            2, 3 -> {
                binding?.vYanAnimView?.setSmokeStyle(1, 20f.cdfDp2px())
                binding?.vYanAnimView1?.setSmokeStyle(1, 20f.cdfDp2px())
                binding?.vYanAnimView2?.setSmokeStyle(1, 20f.cdfDp2px())
                listOf(binding?.vYanAnimView, binding?.vYanAnimView1, binding?.vYanAnimView2).setViewsVisibility(0)
            }
            else -> {
                listOf(binding?.vYanAnimView, binding?.vYanAnimView1, binding?.vYanAnimView2).setViewsVisibility(8)
            }
        }


        // The stars depend on the incense URL. Without one all three star frames are gone. With
        // one, the center frame shows, its third star appears only on lunar days 1 and 15, and
        // each side frame follows its own candle URL. For example, lunarDay 15 with only a left
        // candle image shows the center frame with three stars plus the left frame.
        if (t.incenseImg.isNullOrEmpty()) {
            binding?.vFlCenterBuddhaStar?.visibility = View.GONE
            binding?.vFlLeftBuddhaStar?.visibility = View.GONE
            binding?.vFlRightBuddhaStar?.visibility = View.GONE
        } else {
            binding?.vFlCenterBuddhaStar?.visibility = View.VISIBLE
            // 初一、十五显示第三颗星
            binding?.vAIvCenterBuddhaStar3?.visibility =
                if (t.lunarDay == 1 || t.lunarDay == 15) View.VISIBLE else View.GONE
            // 左右星
            binding?.vFlLeftBuddhaStar?.visibility =
                if (t.leftCandleImg.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding?.vFlRightBuddhaStar?.visibility =
                if (t.rightCandleImg.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        //左上角
        val leftTopResImg = t.leftTopResImg
        // The top corners (the gift and the shop unless the server sets its own icon) always take taps.
        ImageLoader2.getInstance().displayImage(activity, leftTopResImg, binding?.vAIvLeftRes, 0)
        //右上角
        val rightTopResImg = t.rightTopResImg
        // Both corner images pass 0 where the other slots pass a drawable resource.
        ImageLoader2.getInstance().displayImage(activity, rightTopResImg, binding?.vAIvRightRes, 0)
        //食物
        val foodImg = t.foodImg
        // `buddhaType` 2 hides the food slot with INVISIBLE, keeping its layout space; the image
        // is still loaded either way.
        binding?.vACIVFood?.visibility = if (t.buddhaType == 2) View.INVISIBLE else View.VISIBLE
        ImageLoader2.getInstance().displayImage(activity, foodImg, binding?.vACIVFood, R.drawable.lj_plug_qf_shengli)
        //糕点
        val cakeImg = t.cakeImg
        ImageLoader2.getInstance().displayImage(activity, cakeImg, binding?.vACIVCake, R.drawable.lj_plug_qf_gaoli)
        //水果
        val fruitImg = t.fruitImg
        ImageLoader2.getInstance().displayImage(
            activity,
            fruitImg,
            binding?.vACIVFruit,
            R.drawable.lingji_qifutai_plate_empty
        )
        //杯子
        val cupImg = t.cupImg
        ImageLoader2.getInstance().displayImage(activity, cupImg, binding?.vACIVCup, R.drawable.qifu_cup)
        //藏宝阁
        val cbgImg = t.cbgImg
        ImageLoader2.getInstance().displayImage(activity, cbgImg, binding?.vACIVCbg, R.drawable.qifu_cangbaoge)
        //灯笼
        val lampImg = t.lampImg
        ImageLoader2.getInstance().displayImage(activity, lampImg, binding?.vACIVLamp, R.drawable.lamp_default)
        //祈愿
        binding?.vACIVWish?.setImageResource(if(t.isNeedWish) R.drawable.qifu_wish_belt_lighting else R.drawable.qifu_wish_belt)
        //帧动画
        val drawable = binding?.vIvDade?.background as AnimationDrawable?
        drawable?.start()
        //佛像背光头光
        setUpBuddhaHeadBg(binding, t)
    }

    /**
     * Records this row as the current one and builds its animations only when
     * `getListPositionBean` returns an item for the holder.
     */
    override fun dealViewAttachedToWindow(
        holder: BaseRvViewHolder,
        binding: LjPlugQfAdapterBuddhaBinding?
    ) {
        mCurrentAttachedPosition = holder.adapterPosition
        getListPositionBean(holder)?.let {
            dealAnim(holder, binding, it)
        }
    }

    /**
     * Stops the incense SVGA and all three smoke views on every detach. The animator set is kept
     * only for the single detach that follows a `dealLifeStart` re-notify of the same position;
     * every other detach cancels the position's set.
     */
    override fun dealViewDetachedFromWindow(
        holder: BaseRvViewHolder,
        binding: LjPlugQfAdapterBuddhaBinding?
    ) {
        when {
            isStarNotify && mCurrentAttachedPosition == holder.adapterPosition -> isStarNotify = false
            else -> mAnimMap[holder.adapterPosition]?.cancel()
        }
        //view pause
        binding?.vSIVIncense?.stopAnimation()
        binding?.vYanAnimView?.stopSmoke()
        binding?.vYanAnimView1?.stopSmoke()
        binding?.vYanAnimView2?.stopSmoke()
    }

    /**
     * Returns early without a binding, so no set is stored for that position. Otherwise it cancels
     * the old set at this position, adds every animator list to one new set, starts it, starts the
     * custom views, stores the set, and loads the incense SVGA.
     */
    private fun dealAnim(holder: BaseRvViewHolder, binding: LjPlugQfAdapterBuddhaBinding?, t: BuddhaItem) {
        binding ?: return
        //取消原来的动画
        mAnimMap[holder.adapterPosition]?.cancel()
        //put buddha anim
        val animatorSet = AnimatorSet()
        // All groups are added with `playTogether` and none is chained, so every animator starts
        // when the set starts; the builders are infinite, so the set runs until it is cancelled.
        animatorSet.playTogether(getAnimForLightEmpty(binding, t))//所有 item 属性值切换
        animatorSet.playTogether(getAnimForActiveBg(binding, t))
        animatorSet.playTogether(getAnimForIncenseBuddhaGod(binding, t))
        // The gift list and the ring lists can be empty (gift animation off, or no visible ring at
        // that index), so they are added only when non-empty.
        getAnimForGiftBg(binding, t).let { if (it.isNotEmpty()) animatorSet.playTogether(it) }
        // Each call covers one ring level across center, left and right. Only rings made visible
        // by `setUpBuddhaHeadBg` during binding get animators.
        getAnimForBuddhaHeadBg(listOf(binding.vACIVCenterBuddhaLightHead1, binding.vACIVLeftBuddhaLightHead1, binding.vACIVRightBuddhaLightHead1), t, 1).let { if (it.isNotEmpty()) animatorSet.playTogether(it) }
        getAnimForBuddhaHeadBg(listOf(binding.vACIVCenterBuddhaLightHead2, binding.vACIVLeftBuddhaLightHead2, binding.vACIVRightBuddhaLightHead2), t, 2).let { if (it.isNotEmpty()) animatorSet.playTogether(it) }
        getAnimForBuddhaHeadBg(listOf(binding.vACIVCenterBuddhaLightHead3, binding.vACIVLeftBuddhaLightHead3, binding.vACIVRightBuddhaLightHead3), t, 3).let { if (it.isNotEmpty()) animatorSet.playTogether(it) }
        getAnimForBuddhaHeadBg(listOf(binding.vACIVCenterBuddhaLightHead4, binding.vACIVLeftBuddhaLightHead4, binding.vACIVRightBuddhaLightHead4), t, 4).let { if (it.isNotEmpty()) animatorSet.playTogether(it) }
        getAnimForBuddhaHeadBg(listOf(binding.vACIVCenterBuddhaLightHead5, binding.vACIVLeftBuddhaLightHead5, binding.vACIVRightBuddhaLightHead5), t, 5).let { if (it.isNotEmpty()) animatorSet.playTogether(it) }
        // Starting before the set is stored means a set replaced here has already been cancelled
        // at the top of this method.
        animatorSet.start()

        // Shape flows, smoke and candle fire are started directly on their views rather than
        // through the animator set, so cancelling the set does not stop them.
        showCustomAnim(binding, t)//放在 start 之后

        //put
        mAnimMap[holder.adapterPosition] = animatorSet

        // Runs on every attach with the item's incense URL and size fields plus a 93dp value, so
        // the SVGA is reloaded after each detach stops it.
        GlideUtil.loadSvga(holder.context, t.incenseImg, binding.vSIVIncense, 0, null, 93f.cdfDp2px().toFloat(), t.incenseWidth, t.incenseHeight, true)
    }

    /**
     * 佛 像 的 光 晕 +光 点
     */
    private fun setUpBuddhaHeadBg(binding: LjPlugQfAdapterBuddhaBinding?, t: BuddhaItem) {
        //头光（佛）
        listOf(
            binding?.vACIVCenterBuddhaLightHead1, binding?.vACIVCenterBuddhaLightHead2, binding?.vACIVCenterBuddhaLightHead3, binding?.vACIVCenterBuddhaLightHead4, binding?.vACIVCenterBuddhaLightHead5,
            binding?.vACIVLeftBuddhaLightHead1, binding?.vACIVLeftBuddhaLightHead2, binding?.vACIVLeftBuddhaLightHead3, binding?.vACIVLeftBuddhaLightHead4, binding?.vACIVLeftBuddhaLightHead5,
            binding?.vACIVRightBuddhaLightHead1, binding?.vACIVRightBuddhaLightHead2, binding?.vACIVRightBuddhaLightHead3, binding?.vACIVRightBuddhaLightHead4, binding?.vACIVRightBuddhaLightHead5
        ).setViewsVisibility(View.GONE)
        // Shows center rings by type: 0 or 1 shows ring 1; 2 shows rings 2–3; 3 shows rings 1–3; 4
        // shows rings 2–4; 5 and above shows rings 2–5; negative values show none. Side rings copy
        // the center's set only when that side's image URL is non-empty.
        when (t.animBuddhaHeadType) {
            0, 1 -> {
                listOf(binding?.vACIVCenterBuddhaLightHead1).setViewsVisibility(View.VISIBLE)
                if (!t.leftBuddhaImg.isNullOrEmpty()) {
                    listOf(binding?.vACIVLeftBuddhaLightHead1).setViewsVisibility(View.VISIBLE)
                }
                if (!t.rightBuddhaImg.isNullOrEmpty()) {
                    listOf(binding?.vACIVRightBuddhaLightHead1).setViewsVisibility(View.VISIBLE)
                }
            }
            2 -> {
                listOf(binding?.vACIVCenterBuddhaLightHead2, binding?.vACIVCenterBuddhaLightHead3).setViewsVisibility(View.VISIBLE)
                if (!t.leftBuddhaImg.isNullOrEmpty()) {
                    listOf(binding?.vACIVLeftBuddhaLightHead2, binding?.vACIVLeftBuddhaLightHead3).setViewsVisibility(View.VISIBLE)
                }
                if (!t.rightBuddhaImg.isNullOrEmpty()) {
                    listOf(binding?.vACIVRightBuddhaLightHead2, binding?.vACIVRightBuddhaLightHead3).setViewsVisibility(View.VISIBLE)
                }
            }
            3 -> {
                listOf(binding?.vACIVCenterBuddhaLightHead1, binding?.vACIVCenterBuddhaLightHead2, binding?.vACIVCenterBuddhaLightHead3).setViewsVisibility(View.VISIBLE)
                if (!t.leftBuddhaImg.isNullOrEmpty()) {
                    listOf(binding?.vACIVLeftBuddhaLightHead1, binding?.vACIVLeftBuddhaLightHead2, binding?.vACIVLeftBuddhaLightHead3).setViewsVisibility(View.VISIBLE)
                }

                if (!t.rightBuddhaImg.isNullOrEmpty()) {
                    listOf(binding?.vACIVRightBuddhaLightHead1, binding?.vACIVRightBuddhaLightHead2, binding?.vACIVRightBuddhaLightHead3).setViewsVisibility(View.VISIBLE)
                }
            }
            4 -> {
                listOf(binding?.vACIVCenterBuddhaLightHead2, binding?.vACIVCenterBuddhaLightHead3, binding?.vACIVCenterBuddhaLightHead4).setViewsVisibility(View.VISIBLE)
                if (!t.leftBuddhaImg.isNullOrEmpty()) {
                    listOf(binding?.vACIVLeftBuddhaLightHead2, binding?.vACIVLeftBuddhaLightHead3, binding?.vACIVLeftBuddhaLightHead4).setViewsVisibility(View.VISIBLE)
                }
                if (!t.rightBuddhaImg.isNullOrEmpty()) {
                    listOf(binding?.vACIVRightBuddhaLightHead2, binding?.vACIVRightBuddhaLightHead3, binding?.vACIVRightBuddhaLightHead4).setViewsVisibility(View.VISIBLE)
                }
            }
            else -> {
                // This branch also receives every negative type, including the default -1; the `>=
                // 5` check leaves all rings hidden for those.
                if (t.animBuddhaHeadType >= 5) {
                    listOf(binding?.vACIVCenterBuddhaLightHead2, binding?.vACIVCenterBuddhaLightHead3, binding?.vACIVCenterBuddhaLightHead4, binding?.vACIVCenterBuddhaLightHead5).setViewsVisibility(View.VISIBLE)
                    if (!t.leftBuddhaImg.isNullOrEmpty()) {
                        listOf(binding?.vACIVLeftBuddhaLightHead2, binding?.vACIVLeftBuddhaLightHead3, binding?.vACIVLeftBuddhaLightHead4, binding?.vACIVLeftBuddhaLightHead5).setViewsVisibility(View.VISIBLE)
                    }
                    if (!t.rightBuddhaImg.isNullOrEmpty()) {
                        listOf(binding?.vACIVRightBuddhaLightHead2, binding?.vACIVRightBuddhaLightHead3, binding?.vACIVRightBuddhaLightHead4, binding?.vACIVRightBuddhaLightHead5).setViewsVisibility(View.VISIBLE)
                    }
                }
            }
        }
        // Rings 2 and 3 share a drawable but spin in opposite directions. Ring 4 depends on
        // `buddhaType`. Ring 5 depends on the head type: up to 5 uses `guangquan7`, exactly 6 uses
        // `guangquan8`, and 7 or more uses `guangquan6`.
        val draw4 = if (t.buddhaType == 2) R.drawable.lingji_qifu_guangquan5_1 else R.drawable.lingji_qifu_guangquan5
        val draw5: Int = when {
            t.animBuddhaHeadType <= 5 -> R.drawable.lingji_qifu_guangquan7
            t.animBuddhaHeadType == 6 -> R.drawable.lingji_qifu_guangquan8
            else -> R.drawable.lingji_qifu_guangquan6
        }
        val draw2 = R.drawable.lingji_qifu_guangquan4
        val draw1 = R.drawable.lingji_qifu_guangquan3

        // Drawables are assigned to every ring, hidden or not, so a recycled view never shows a
        // previous row's images.
        binding?.vACIVCenterBuddhaLightHead1?.setImageResource(draw1)
        binding?.vACIVCenterBuddhaLightHead2?.setImageResource(draw2)
        binding?.vACIVCenterBuddhaLightHead3?.setImageResource(draw2)
        binding?.vACIVCenterBuddhaLightHead4?.setImageResource(draw4)
        binding?.vACIVCenterBuddhaLightHead5?.setImageResource(draw5)

        binding?.vACIVLeftBuddhaLightHead1?.setImageResource(draw1)
        binding?.vACIVLeftBuddhaLightHead2?.setImageResource(draw2)
        binding?.vACIVLeftBuddhaLightHead3?.setImageResource(draw2)
        binding?.vACIVLeftBuddhaLightHead4?.setImageResource(draw4)
        binding?.vACIVLeftBuddhaLightHead5?.setImageResource(draw5)

        binding?.vACIVRightBuddhaLightHead1?.setImageResource(draw1)
        binding?.vACIVRightBuddhaLightHead2?.setImageResource(draw2)
        binding?.vACIVRightBuddhaLightHead3?.setImageResource(draw2)
        binding?.vACIVRightBuddhaLightHead4?.setImageResource(draw4)
        binding?.vACIVRightBuddhaLightHead5?.setImageResource(draw5)
    }


    /**
     * Both flow views get ten entities, each with a random speed in [0, 70) and the fixed 0.3f,
     * only when the view has none. A re-attached view keeps its existing entities and simply
     * restarts.
     */
    private fun showCustomAnim(binding: LjPlugQfAdapterBuddhaBinding, t: BuddhaItem) {
        // 藏宝阁
        val vFlowShapeView = binding.vSuperShapeFlowViewCbg
        if (vFlowShapeView.getShapeEntity().isEmpty()) {
            val randomList = mutableListOf<FlowShapeEntity>()
            for (i in 0 until 10) {
                val speed = Math.random() * 70
                val shape = FlowShapeEntity(speed, 0.3f, vFlowShapeView)
                randomList.add(shape)
            }
            vFlowShapeView.setShapeEntity(randomList)
        }
        vFlowShapeView.startFlow()
        // 灯笼
        val vFlowShapeViewLamp = binding.vSuperShapeFlowViewLamp
        if (vFlowShapeViewLamp.getShapeEntity().isEmpty()) {
            val randomList = mutableListOf<FlowShapeEntity>()
            for (i in 0 until 10) {
                val speed = Math.random() * 70
                val shape = FlowShapeEntity(speed, 0.3f, vFlowShapeViewLamp)
                randomList.add(shape)
            }
            vFlowShapeViewLamp.setShapeEntity(randomList)
        }
        vFlowShapeViewLamp.startFlow()
        // Visibility here was set during binding from `showYanIncenseType`, so only the smoke
        // views that type enabled are started.
        if (binding.vYanAnimView.visibility == View.VISIBLE) {
            binding.vYanAnimView.startSmoke()
        }
        if (binding.vYanAnimView1.visibility == View.VISIBLE) {
            binding.vYanAnimView1.startSmoke()
        }
        if (binding.vYanAnimView2.visibility == View.VISIBLE) {
            binding.vYanAnimView2.startSmoke()
        }
        // A flame starts only for a candle with its own image. Candles without one are handled by
        // the blinking listener instead.
        if (!t.leftCandleImg.isNullOrEmpty()) {
            binding.vFireAnimViewCandleLeft.startFire()
        }
        if (!t.rightCandleImg.isNullOrEmpty()) {
            binding.vFireAnimViewCandleRight.startFire()
        }
    }

    /**
     * 循环切换未设置图片的物品的点亮状态
     */
    private fun getAnimForLightEmpty(binding: LjPlugQfAdapterBuddhaBinding, t: BuddhaItem): ValueAnimator {
        // The animated values 1→0 are never read. Only the repeat callback matters, firing every
        // 500ms forever, so the blinking period is 500ms per state and 1s for a full lit-and-unlit
        // cycle.
        val temLightEmpty = ValueAnimator.ofInt(1, 0)
        temLightEmpty.duration = 500
        temLightEmpty.repeatCount = ValueAnimator.INFINITE
        temLightEmpty.repeatMode = ValueAnimator.RESTART
        temLightEmpty.addListener(object : AnimationListener {
            // On the first repeat `mIsShowLight` is false, so the empty slots show their unlit
            // drawables and the flag flips to true. The next repeat, 500ms later, shows the lit
            // drawables.
            override fun onAnimationRepeat(animation: Animator) {
                // Each candle follows its own image when deciding whether to toggle.
                if (t.leftCandleImg.isNullOrEmpty()) {
                    binding.vACIVCandleLeft.setImageResource(if (mIsShowLight) R.drawable.lingji_qifutai_lazhulight else R.drawable.lingji_qifutai_lazhu)
                }
                if (t.rightCandleImg.isNullOrEmpty()) {
                    binding.vACIVCandleRight.setImageResource(if (mIsShowLight) R.drawable.lingji_qifutai_lazhulight else R.drawable.lingji_qifutai_lazhu)
                }
                if (t.flowerImg.isNullOrEmpty()) {
                    binding.vACIVFlowerLeft.setImageResource(if (mIsShowLight) R.drawable.lingji_qifutai_vase_light else R.drawable.lingji_qifutai_vase)
                    binding.vACIVFlowerRight.setImageResource(if (mIsShowLight) R.drawable.lingji_qifutai_vase_light else R.drawable.lingji_qifutai_vase)
                }
                if (t.cupImg.isNullOrEmpty()) {
                    binding.vACIVCup.setImageResource(if (mIsShowLight) R.drawable.lingji_qifutai_watercup1b else R.drawable.lingji_qifutai_watercup1)
                }
                if (t.fruitImg.isNullOrEmpty()) {
                    binding.vACIVFruit.setImageResource(
                        if (mIsShowLight) {
                            // The fruit plate lights up only when the flower has its own image.
                            // Otherwise it stays on the empty plate in both phases.
                            if (t.flowerImg.isNullOrEmpty()) R.drawable.lingji_qifutai_plate_empty else R.drawable.lingji_qifutai_plate_light
                        } else {
                            R.drawable.lingji_qifutai_plate_empty
                        })
                }
                if (t.cakeImg.isNullOrEmpty()) {
                    binding.vACIVCake.setImageResource(if (mIsShowLight) R.drawable.lj_plug_qf_gaoli_light else R.drawable.lj_plug_qf_gaoli)
                }
                if (t.foodImg.isNullOrEmpty()) {
                    binding.vACIVFood.setImageResource(if (mIsShowLight) R.drawable.lj_plug_qf_shengli_light else R.drawable.lj_plug_qf_shengli)
                }
                if (t.incenseImg.isNullOrEmpty()) {
                    binding.vViewIncense.setBackgroundResource(if (mIsShowLight) {
                        // In the same way, the static incense lights up only when the fruit has
                        // its own image.
                        if (t.fruitImg.isNullOrEmpty()) R.drawable.lingji_qifutai_xiang_empty else R.drawable.lingji_qifutai_xiang_light
                    } else {
                        R.drawable.lingji_qifutai_xiang_empty
                    })
                }
                // Runs only when `isNeedWish` is true. Otherwise the belt keeps the unlit drawable
                // that binding set.
                if (t.isNeedWish) {
                    binding.vACIVWish.setImageResource(if (mIsShowLight) R.drawable.qifu_wish_belt_lighting else R.drawable.qifu_wish_belt)
                }
                // The flip comes after all assignments, so every slot in one repeat uses the same
                // phase.
                mIsShowLight = !mIsShowLight
            }
        })
        return temLightEmpty
    }

    /**
     * 左上、右上资源的缩放动画
     */
    private fun getAnimForActiveBg(binding: LjPlugQfAdapterBuddhaBinding, t: BuddhaItem): MutableList<Animator> {
        // Each corner is scaled on X and Y with the same 1.0→0.8→1.0 curve over 1.5s. The two
        // corners differ only in the fifth argument, 0 for the left corner and 800 for the right.
        val duration: Long = 1500
        val animList = mutableListOf<Animator>()
        val leftTopResBgAnimX = AnimatorFactory.createFloatAnimator(binding.vCLResTopLeft, View.SCALE_X, duration, 0, ValueAnimator.INFINITE, ValueAnimator.RESTART, *floatArrayOf(1.0f, 0.8f, 1.0f))
        val leftTopResBgAnimY = AnimatorFactory.createFloatAnimator(binding.vCLResTopLeft, View.SCALE_Y, duration, 0, ValueAnimator.INFINITE, ValueAnimator.RESTART, *floatArrayOf(1.0f, 0.8f, 1.0f))
        val rightTopResBgAnimX = AnimatorFactory.createFloatAnimator(binding.vCLResTopRight, View.SCALE_X, duration, 800, ValueAnimator.INFINITE, ValueAnimator.RESTART, *floatArrayOf(1.0f, 0.8f, 1.0f))
        val rightTopResBgAnimY = AnimatorFactory.createFloatAnimator(binding.vCLResTopRight, View.SCALE_Y, duration, 800, ValueAnimator.INFINITE, ValueAnimator.RESTART, *floatArrayOf(1.0f, 0.8f, 1.0f))
        animList.add(leftTopResBgAnimX)
        animList.add(leftTopResBgAnimY)
        animList.add(rightTopResBgAnimX)
        animList.add(rightTopResBgAnimY)
        return animList
    }

    /**
     * 佛 像 头光的动画
     */
    private fun getAnimForBuddhaHeadBg(list: List<View?>, t: BuddhaItem, index: Int): MutableList<Animator> {
        val duration: Long = 5000
        val rotation = 10000L
        val buddhaHeadAnimList = mutableListOf<Animator>()
        list.forEach {
            // Scale and alpha are reset to 1 first, because a cancelled animator leaves the
            // property at whatever value it last reached.
            if (it?.visibility == View.VISIBLE) {
                it.scaleX = 1.0f
                it.scaleY = 1.0f
                it.alpha = 1.0f

                // Both rotation directions are built for every visible view, but at most one is
                // added: indices 2 and 4 turn 360→0, and 3 and 5 turn 0→360, each over 10s.
                val buddhaHeadAnimRotationS = AnimatorFactory.createObjectAnimator(
                    it,
                    View.ROTATION,
                    rotation,
                    360f,
                    0f,
                    0,
                    ValueAnimator.INFINITE,
                    ValueAnimator.RESTART
                )
                val buddhaHeadAnimRotationA = AnimatorFactory.createObjectAnimator(
                    it,
                    View.ROTATION,
                    rotation,
                    0f,
                    360f,
                    0,
                    ValueAnimator.INFINITE,
                    ValueAnimator.RESTART
                )
                // For ring 1, alpha holds at 1 for the first three quarters of its 5s cycle, then
                // fades to 0 over the last 1.25s. Only when the head type is above 0 does it also
                // grow from 0.2 to 1.2, so type 0 gets the fade alone.
                if (index == 1) {
                    //photoAlpha
                    val photoAlpha = AnimatorFactory.createFloatAnimator(it, View.ALPHA, duration, 0, ValueAnimator.INFINITE, ValueAnimator.RESTART, *floatArrayOf(1.0f, 1.0f, 1.0f, 1.0f, 0f))
                    if (t.animBuddhaHeadType > 0) {
                        //photoScale
                        val photoScaleX = AnimatorFactory.createFloatAnimator(it, View.SCALE_X, duration, 0, ValueAnimator.INFINITE, ValueAnimator.RESTART, *floatArrayOf(0.2f, 1.2f))
                        val photoScaleY = AnimatorFactory.createFloatAnimator(it, View.SCALE_Y, duration, 0, ValueAnimator.INFINITE, ValueAnimator.RESTART, *floatArrayOf(0.2f, 1.2f))
                        buddhaHeadAnimList.add(photoAlpha)
                        buddhaHeadAnimList.add(photoScaleX)
                        buddhaHeadAnimList.add(photoScaleY)
                    } else {
                        buddhaHeadAnimList.add(photoAlpha)
                    }
                } else {
                    when (index) {
                        2 -> buddhaHeadAnimList.add(buddhaHeadAnimRotationS)
                        3 -> buddhaHeadAnimList.add(buddhaHeadAnimRotationA)
                        4 -> buddhaHeadAnimList.add(buddhaHeadAnimRotationS)
                        5 -> buddhaHeadAnimList.add(buddhaHeadAnimRotationA)
                    }
                }
            }

        }
        return buddhaHeadAnimList
    }

    /**
     * 佛像星点动画
     */
    private fun getAnimForIncenseBuddhaGod(binding: LjPlugQfAdapterBuddhaBinding, t: BuddhaItem): MutableList<Animator> {

        // Each frame's stars 1 and 2 run opposite 2s alpha curves (1→0.2→1 versus 0.2→1→0.2), so
        // one dims while the other brightens. The center's third star, when visible, runs in step
        // with star 1.
        val duration: Long = 2000
        val incenseBuddhaGodAnimList = mutableListOf<Animator>()
        // The single-branch `when` acts as an `if`. The side checks below are separate, so the
        // side stars animate even when the center frame is hidden.
        when {
            ///中间
            binding.vFlCenterBuddhaStar.visibility == View.VISIBLE -> {
                val centerBuddhaStarAnim1 = AnimatorFactory.createFloatAnimator(
                    binding.vAIvCenterBuddhaStar1,
                    View.ALPHA,
                    duration,
                    0,
                    ValueAnimator.INFINITE,
                    ValueAnimator.RESTART,
                    *floatArrayOf(1f, 0.2f, 1f)
                )
                val centerBuddhaStarAnim2 = AnimatorFactory.createFloatAnimator(
                    binding.vAIvCenterBuddhaStar2,
                    View.ALPHA,
                    duration,
                    0,
                    ValueAnimator.INFINITE,
                    ValueAnimator.RESTART,
                    *floatArrayOf(0.2f, 1f, 0.2f)
                )
                incenseBuddhaGodAnimList.add(centerBuddhaStarAnim1)
                incenseBuddhaGodAnimList.add(centerBuddhaStarAnim2)
                if (binding.vAIvCenterBuddhaStar3.visibility == View.VISIBLE) {
                    val centerBuddhaStarAnim3 = AnimatorFactory.createFloatAnimator(
                        binding.vAIvCenterBuddhaStar3,
                        View.ALPHA,
                        duration,
                        0,
                        ValueAnimator.INFINITE,
                        ValueAnimator.RESTART,
                        *floatArrayOf(1f, 0.2f, 1f)
                    )
                    incenseBuddhaGodAnimList.add(centerBuddhaStarAnim3)
                }
            }
        }
        // Left and right frames are visible only when their candle URL is non-empty (and an
        // incense URL is set), following the visibility chosen during binding.
        if (binding.vFlLeftBuddhaStar.visibility == View.VISIBLE) {
            val leftBuddhaStarAnim1 = AnimatorFactory.createFloatAnimator(
                binding.vAIvLeftBuddhaStar1,
                View.ALPHA,
                duration,
                0,
                ValueAnimator.INFINITE,
                ValueAnimator.RESTART,
                *floatArrayOf(1f, 0.2f, 1f)
            )
            val leftBuddhaStarAnim2 = AnimatorFactory.createFloatAnimator(
                binding.vAIvLeftBuddhaStar2,
                View.ALPHA,
                duration,
                0,
                ValueAnimator.INFINITE,
                ValueAnimator.RESTART,
                *floatArrayOf(0.2f, 1f, 0.2f)
            )
            incenseBuddhaGodAnimList.add(leftBuddhaStarAnim1)
            incenseBuddhaGodAnimList.add(leftBuddhaStarAnim2)
        }
        if (binding.vFlRightBuddhaStar.visibility == View.VISIBLE) {
            val rightBuddhaStarAnim1 = AnimatorFactory.createFloatAnimator(
                binding.vAIvRightBuddhaStar1,
                View.ALPHA,
                duration,
                0,
                ValueAnimator.INFINITE,
                ValueAnimator.RESTART,
                *floatArrayOf(1f, 0.2f, 1f)
            )
            val rightBuddhaStarAnim2 = AnimatorFactory.createFloatAnimator(
                binding.vAIvRightBuddhaStar2,
                View.ALPHA,
                duration,
                0,
                ValueAnimator.INFINITE,
                ValueAnimator.RESTART,
                *floatArrayOf(0.2f, 1f, 0.2f)
            )
            incenseBuddhaGodAnimList.add(rightBuddhaStarAnim1)
            incenseBuddhaGodAnimList.add(rightBuddhaStarAnim2)
        }
        return incenseBuddhaGodAnimList
    }

    /**
     * 礼物背景动画
     */
    private fun getAnimForGiftBg(binding: LjPlugQfAdapterBuddhaBinding, t: BuddhaItem): MutableList<Animator> {
        // Returns an empty list when the gift flag is off, which `dealAnim` then skips adding.
        // Otherwise all three gift views pulse together, 1→0.3→1 in alpha over 3s, forever.
        val duration: Long = 3000
        val giftAnimList = mutableListOf<Animator>()
        if (!t.isShowGiftAnim) {
            return giftAnimList
        }
        //photoAlpha
        val giftAnim1 = AnimatorFactory.createFloatAnimator(binding.vACIVGiftAnim1, View.ALPHA, duration, 0, ValueAnimator.INFINITE, ValueAnimator.RESTART, *floatArrayOf(1f, 0.3f, 1f))
        val giftAnim2 = AnimatorFactory.createFloatAnimator(binding.vACIVGiftAnim2, View.ALPHA, duration, 0, ValueAnimator.INFINITE, ValueAnimator.RESTART, *floatArrayOf(1f, 0.3f, 1f))
        val giftAnim3 = AnimatorFactory.createFloatAnimator(binding.vACIVGiftAnim3, View.ALPHA, duration, 0, ValueAnimator.INFINITE, ValueAnimator.RESTART, *floatArrayOf(1f, 0.3f, 1f))
        giftAnimList.add(giftAnim1)
        giftAnimList.add(giftAnim2)
        giftAnimList.add(giftAnim3)
        return giftAnimList
    }

}
