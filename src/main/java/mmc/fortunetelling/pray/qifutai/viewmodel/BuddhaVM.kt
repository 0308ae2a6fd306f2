package mmc.fortunetelling.pray.qifutai.viewmodel

import androidx.lifecycle.MutableLiveData
import android.view.View
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.velviria.almanac.base.util.SuperSVGAManage
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.base.basemvp.BaseSuperXViewModel
import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.base.ext.showToast
import com.velviria.almanac.dialog.LoadingDialog
import com.velviria.almanac.qifu.databinding.LjPlugQfActivityBuddhaBinding
import com.velviria.almanac.util.MediaPlayerUtil
import approute.AlcRouteManager
import com.velviria.almanac.base.ext.getOrNullAt
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import launcher.ActivityLauncher
import mmc.fortunetelling.pray.qifutai.dialog.BuddhaByeDialog
import mmc.fortunetelling.pray.qifutai.dialog.BuddhaOfferFinishDialog
import mmc.fortunetelling.pray.qifutai.dialog.BuddhaOfferListDialog
import mmc.fortunetelling.pray.qifutai.dialog.BuddhaSupportDialog
import mmc.fortunetelling.pray.qifutai.util.BuddhaDataManage
import mmc.fortunetelling.pray.qifutai.util.PrefsUtil
import mmc.fortunetelling.pray.qifutai.util.QiFuNavigator
import mmc.fortunetelling.pray.qifutai.util.StatisticsUtil
import service.ServiceLocator
import kotlinx.coroutines.async
import mmc.fortunetelling.pray.qifutai.adapter.BuddhaAdapter.BuddhaItem
import mmc.fortunetelling.pray.qifutai.dao.BuddhaMainIconBean
import mmc.fortunetelling.pray.qifutai.dao.God
import mmc.fortunetelling.pray.qifutai.util.GodDataManager
import oms.mmc.actresult.launcher.StartActivityLauncher
import user.UserManager

/**
 * The Buddha (qifutai) screen: one altar per god the user has enshrined plus an empty altar to
 * invite the next god. It loads the gods and offerings (base data), the user's gods and held
 * offerings, turns them into the altar items, and keeps the user's score (福币) and merit (福德).
 */
class BuddhaVM : BaseSuperXViewModel() {

    companion object {
        /** How long a placed offering stays lit on the altar. */
        const val OFFER_LIT_MS = 24 * 60 * 60 * 1000L
    }

    /** The altars shown, in pager order. */
    val mBuddhaList = MutableLiveData<List<BuddhaItem>>()

    /** The altar the pager is to show. */
    val mShowGodIndex = MutableLiveData<Int>()

    /** The user's merit (福德), the sum over the enshrined gods. */
    val mQFNum = MutableLiveData<Long>()

    /** The user's score (福币). */
    val mQFCoinNum = MutableLiveData<Int>()

    val mIsCheckShowScreenAnim = MutableLiveData<Boolean>()

    /** Set when the user's gods changed elsewhere and must be read again from the server. */
    val mIsNeedShowRefreshUserGodNet = MutableLiveData<Boolean>()

    /** Set when the user's held offerings changed elsewhere and must be read again from the server. */
    val mIsNeedShowRefreshUserPropNet = MutableLiveData<Boolean>()

    /** The pager's current altar. */
    var mCurrentBuddhaPosition = 0

    lateinit var startActivityLauncher: StartActivityLauncher

    private var binding: LjPlugQfActivityBuddhaBinding? = null
    private var loadingDialog: LoadingDialog? = null
    private var mediaPlayer: MediaPlayerUtil? = null

    /** The server's icons of the screen (the altars' top corners). */
    private var mIconBean: BuddhaMainIconBean? = null

    /** The chant played on the screen, as the server's icon data names it. */
    var mMusicUrl: String? = null

    fun initBR(launcher: StartActivityLauncher, binding: LjPlugQfActivityBuddhaBinding) {
        this.startActivityLauncher = launcher
        this.binding = binding
    }

    /**
     * Loads the gods and the offerings together; answers success only when both loaded, else the
     * first failure's message.
     */
    fun requestBaseData(callback: (Boolean, String?) -> Unit) {
        doUILaunchX {
            val gods = async { BuddhaBeanLoader(this@BuddhaVM)() }
            val props = async { PropBeanLoader(this@BuddhaVM)() }
            val icons = async(Dispatchers.IO) { requestUserDataIconBean() }
            val godResult = gods.await()
            val propResult = props.await()
            // The icons only dress the altars, so their failure fails nothing.
            icons.await().bean?.let {
                mIconBean = it
                mMusicUrl = it.music_url
            }
            when {
                !godResult.isSuccess -> callback(false, godResult.msg)
                !propResult.isSuccess -> callback(false, propResult.msg)
                else -> callback(true, null)
            }
        }
    }

    /**
     * Loads the user's gods (locally first when isFirstFormDB, from the server too when
     * isMustRefreshNet) and rebuilds the altars; the gods' names are loaded first when missing.
     */
    fun requestUserData(isFirstFormDB: Boolean, isMustRefreshNet: Boolean, callback: ((Boolean, String?) -> Unit)? = null) {
        doUILaunchX {
            if (GodDataManager.getGodsByType(1).isEmpty() && GodDataManager.getGodsByType(2).isEmpty()) {
                BuddhaBeanLoader(this@BuddhaVM)()
            }
            val result = requestUserBuddhaBean(isFirstFormDB, isMustRefreshNet)
            if (result.isSuccess) {
                buildBuddhaList(result.bean ?: emptyList())
            }
            callback?.invoke(result.isSuccess, result.msg)
        }
    }

    /** Loads the offerings the user holds. */
    fun requestUserPropData(isFirstFormDB: Boolean, isMustRefreshNet: Boolean) {
        doUILaunchX {
            requestUserPropBean(isFirstFormDB, isMustRefreshNet)
        }
    }

    /** Reads the user's gods again from the server, with a loading dialog when isShowLoading. */
    fun updateUserGodData(isShowLoading: Boolean = false, callback: ((Boolean, String?) -> Unit)? = null) =
        updateUserGodData(isShowLoading, callback, 0)

    /**
     * As above; type 1 (a god was sent off) then shows the first altar, as the sent god's altar is
     * gone.
     */
    fun updateUserGodData(isShowLoading: Boolean, callback: ((Boolean, String?) -> Unit)?, type: Int) {
        if (isShowLoading) showLoading()
        mIsNeedShowRefreshUserGodNet.value = false
        requestUserData(false, true) { isSuccess, msg ->
            if (isShowLoading) hideLoading()
            if (isSuccess && type == 1) {
                mCurrentBuddhaPosition = 0
                mShowGodIndex.value = 0
            }
            callback?.invoke(isSuccess, msg)
        }
    }

    /** Reads the user's held offerings again (from the server), with a loading dialog when isShowLoading. */
    fun updateBuySendPropNum(isShowLoading: Boolean) {
        if (isShowLoading) showLoading()
        mIsNeedShowRefreshUserPropNet.value = false
        doUILaunchX {
            requestUserPropBean(false, true)
            if (isShowLoading) hideLoading()
        }
    }

    /** Shows the user's score; with isRefresh the account and its coins are read again, then shown. */
    fun updateScore(isRefresh: Boolean) {
        val show = Runnable { mQFCoinNum.value = UserManager.getInstance().userInfo?.score ?: 0 }
        if (isRefresh) UserManager.getInstance().refresh()
        if (isRefresh) UserManager.getInstance().loadScore(show)
        show.run()
    }

    /** Adds (or with a negative value takes) score locally, after a purchase the server booked. */
    fun addScore(score: Int) {
        val info = UserManager.getInstance().userInfo
        if (info != null) {
            info.score = info.score + score
        }
        mQFCoinNum.value = (mQFCoinNum.value ?: 0) + score
    }

    /** Shows the altar of this god, when the user has enshrined it. */
    fun showBuddhaIndexForGodId(godId: Int?) {
        godId ?: return
        val index = mBuddhaList.value?.indexOfFirst { it.isHasGod && it.godId == godId } ?: -1
        if (index >= 0) {
            mCurrentBuddhaPosition = index
            mShowGodIndex.value = index
        }
    }

    fun checkItem(position: Int) {
        mCurrentBuddhaPosition = position
    }

    /** The first altar whose god has no incense lit today, else the empty altar. */
    fun showFirstNoOfferGod() {
        val list = mBuddhaList.value ?: return
        var index = list.indexOfFirst { it.isHasGod && it.incenseImg.isNullOrEmpty() }
        if (index < 0) index = list.indexOfFirst { !it.isHasGod }
        if (index >= 0) {
            mCurrentBuddhaPosition = index
            mShowGodIndex.value = index
        }
    }

    /** Opens the altar of the god offered to last, so a returning user finds it. */
    fun checkLastOfferGod() {
        val list = mBuddhaList.value ?: return
        val last = list.filter { it.isHasGod }.maxByOrNull { it.userGod?.update_time ?: 0L } ?: return
        val index = list.indexOf(last)
        if (index > 0) {
            mCurrentBuddhaPosition = index
            mShowGodIndex.value = index
        }
    }

    /**
     * Plays the screen's opening animation (the app's qifu_buddha_screen.svga) once; the view hides
     * when it ends or cannot be played.
     */
    fun showScreenAnim(view: SVGAImageView?) {
        view ?: return
        mIsCheckShowScreenAnim.value = false
        val listener = SvgaAnimationCallback(view)
        val parser = SuperSVGAManage.parser
        if (parser == null) {
            listener.onFailed()
            return
        }
        parser.decodeFromAssets("qifu_buddha_screen.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                view.visibility = View.VISIBLE
                view.loops = 1
                view.callback = object : SVGACallback {
                    override fun onFinished() = listener.onComplete()
                }
                view.setImageDrawable(SVGADrawable(videoItem))
                view.startAnimation()
                listener.onStart()
            }

            override fun onError() = listener.onFailed()
        })
    }

    /** Warms the image cache with the altars' god images. */
    fun preLoadImg() {
        val act = activity ?: return
        GodDataManager.getGodsByType(1).plus(GodDataManager.getGodsByType(2)).forEach {
            if (!it.url.isNullOrEmpty()) {
                com.bumptech.glide.Glide.with(act).load(it.url).preload()
            }
        }
    }

    /**
     * The background chant: 0 starts it, 3 resumes it (screen back), 4 pauses it (screen left),
     * anything else stops it.
     */
    fun dealMusic(type: Int) {
        when (type) {
            0 -> {
                val player = mediaPlayer ?: MediaPlayerUtilFactory().also { mediaPlayer = it }
                player.play(activity, mMusicUrl, 0, true)
            }
            3 -> mediaPlayer?.resume()
            4 -> mediaPlayer?.pause()
            else -> {
                mediaPlayer?.release()
                mediaPlayer = null
            }
        }
    }

    /** Shows the god's altar (the current one without a god id) and opens its offering guide. */
    fun goToOfferGod(godId: Int?) {
        showBuddhaIndexForGodId(godId)
        val item = mBuddhaList.value.getOrNullAt(mCurrentBuddhaPosition) ?: return
        if (item.isHasGod) showOfferListDialog(1, item)
    }

    /**
     * A tap on an altar. On the empty altar any tap but the top corners invites a god. Else by area: 0 the god (its
     * detail), 1 flowers, 2 fruit, 3 incense, 5 holy water cup, 7 screen, 9 candles, 10 food,
     * 11 cakes (each that offering's list), 6 the wish belt (make a wish, while none is open),
     * 12 the lamp, 13 the treasure pavilion, 14 the god's offering ranking, 15 and 16 the top-left and
     * top-right icons (their links; without one, the daily gift and the offering shop).
     */
    fun dealClick(clickAreaType: Int?, item: BuddhaItem?) {
        val act = activity ?: return
        item ?: return
        if (!item.isHasGod && clickAreaType != 15 && clickAreaType != 16) {
            StatisticsUtil.onEvent("祈福台_神台_请神：v1024_qifutai_qingshen")
            QiFuNavigator.openStart(act, 100)
            return
        }
        when (clickAreaType) {
            0 -> showBuddhaDetailDialog(item)
            1, 2, 3, 5, 7, 9, 10, 11 -> showPropDialog(clickAreaType, item)
            6 -> if (item.isNeedWish) QiFuNavigator.openMakeWish(act, item.godId, item.userGodId, 200) else showPropDialog(7, item)
            15 -> mIconBean?.left_top?.url?.let { ServiceLocator.getInstance().getQiFuService()?.openUrlPage(act, it) } ?: ShowUserGiftDialogAction(act, this)()
            16 -> mIconBean?.right_top?.url?.let { ServiceLocator.getInstance().getQiFuService()?.openUrlPage(act, it) }
                ?: AlcRouteManager.getInstance().getProvider().openOfferShop(act, 0)
            12 -> AlcRouteManager.getInstance().getProvider().openLampPage(act, "")
            13 -> ServiceLocator.getInstance().getQiFuProvider()?.openCbgChoicePage(act, null)
            14 -> ActivityLauncher.openOfferRank(act, item.godId)
        }
    }

    /** The god's detail dialog (offer ranking, send off, bring home), once the god is found. */
    fun showBuddhaDetailDialog(item: BuddhaItem) {
        val act = activity ?: return
        doUILaunchX {
            val god = withContext(Dispatchers.IO) { ShowBuddhaDetailDialogGod(item)() }
            GodDetailCallback(act, item, this@BuddhaVM)(god)
        }
    }

    /** The offering list of this type for the altar's god, with the offerings the user holds. */
    fun showPropDialog(type: Int, item: BuddhaItem) {
        val act = activity ?: return
        showLoading()
        doUILaunchX {
            val props = withContext(Dispatchers.IO) { BuddhaPropLoader(type)() }
            val userProps = requestPropForTypeUserPropBean(act)
            hideLoading()
            if (props.isSuccess) {
                BuddhaSupportDialog(act, type, props.bean?.list ?: emptyList(), userProps.bean, PropSupportClickHandler(this@BuddhaVM, act, item, type)).showNow()
            } else {
                props.msg.showToast()
            }
        }
    }

    /** Reads the offerings of this type and the held ones again into the open offering list. */
    fun refreshSupportPropList(propType: Int, dialog: BuddhaSupportDialog) {
        doUILaunchX {
            val props = withContext(Dispatchers.IO) { BuddhaPropLoader(propType)() }
            val userProps = requestUserPropBean(false, true)
            dialog.updatePropData(props.bean?.list ?: dialog.propList, userProps.bean)
            hideLoading()
        }
    }

    /** The user's score is short: the page to buy score. */
    fun showBuyJiFenDialog() {
        ServiceLocator.getInstance().getQiFuProvider()?.openUserScore(activity)
    }

    /** Asks before sending the god off (送神); sent off, the altars are read again. */
    fun showByeBuddhaDialog(userGodId: Long, godId: Int, godName: String?) {
        val act = activity ?: return
        BuddhaByeDialog(act, godName) { popView ->
            popView.dismiss()
            showLoading()
            BuddhaDataManage.removeGod(act, userGodId, godId, ShowByeBuddhaDialogCallback(this))
        }.showNow()
    }

    /** The offering guide; its button opens the incense list of the altar's god. */
    fun showOfferListDialog(showType: Int, item: BuddhaItem) {
        val act = activity ?: return
        BuddhaOfferListDialog(act, showType) {
            showPropDialog(3, item)
        }.showNow()
    }

    /**
     * An offering was placed: the merit it added is shown, the god's data (when it changed) and the
     * held offerings are read again, and completing the day's offerings shows the finish dialog.
     */
    fun dealOfferSuccess(allAddScore: Int, finishOfferAddScore: Int, finishOfferAddPrizeScore: Int, isUpdate: Boolean, item: BuddhaItem) {
        val act = activity ?: return
        if (isUpdate) mIsNeedShowRefreshUserGodNet.value = true
        mIsNeedShowRefreshUserPropNet.value = true
        if (allAddScore > 0) mQFNum.value = (mQFNum.value ?: 0L) + allAddScore
        if (finishOfferAddScore > 0 || finishOfferAddPrizeScore > 0) {
            val dialog = BuddhaOfferFinishDialog(act, item.userGod, finishOfferAddScore, finishOfferAddPrizeScore, item.godName ?: "",
                FinishDialogChoiceCallback(act, this)::invoke)
            ShowFinishDialogAction(dialog)()
        }
    }

    /** The daily offering gift, offered once a day to a signed-in user. */
    fun showUserGiftDialog() {
        val act = activity ?: return
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        if (PrefsUtil.get(act, "qifu_gift_dialog_day", "") == today) return
        if (!UserManager.getInstance().isLogin) return
        PrefsUtil.put(act, "qifu_gift_dialog_day", today)
        ShowUserGiftDialogAction(act, this)()
    }

    fun showLoading() {
        val act = activity ?: return
        if (loadingDialog == null) loadingDialog = LoadingDialog(act)
        if (loadingDialog?.isShowing != true) loadingDialog?.show()
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
    }

    /** Turns the user's gods into the altars: one per god, then the empty altar. */
    private fun buildBuddhaList(userGods: List<UserGod>) {
        val lunarDay = Lunar.of(Calendar.getInstance()).lunarDay
        val now = System.currentTimeMillis()
        val list = ArrayList<BuddhaItem>()
        var fude = 0L
        userGods.forEach { userGod ->
            fude += userGod.god_fude
            list.add(buildItem(GodDataManager.getGod(userGod.godid), userGod, lunarDay, now))
        }
        list.add(BuddhaItem(lunarDay = lunarDay))
        mQFNum.value = fude
        mBuddhaList.value = list
    }

    private fun buildItem(god: God?, userGod: UserGod, lunarDay: Int, now: Long): BuddhaItem {
        fun lit(id: Int, time: Long): String? =
            if (id > 0 && now - time in 0 until OFFER_LIT_MS) GodDataManager.getGongPing(id)?.url else null
        val incense = lit(userGod.xiangId, userGod.xiangTime)
        val candle = lit(userGod.lazhuId, userGod.lazhuTime)
        return BuddhaItem(
            lunarDay = lunarDay,
            userGod = userGod,
            isHasGod = true,
            godId = userGod.godid,
            userGodId = userGod.id,
            isNeedWish = userGod.wishid == 0,
            godName = god?.name,
            godType = god?.type?.toString(),
            // Dao gods (type 1) stand on the second altar style.
            buddhaType = if (god?.type == 1) 2 else 1,
            centerBuddhaImg = god?.url,
            leftTopResImg = mIconBean?.left_top?.img,
            rightTopResImg = mIconBean?.right_top?.img,
            leftCandleImg = candle,
            rightCandleImg = candle,
            flowerImg = lit(userGod.flowerId, userGod.flowerTime),
            incenseImg = incense,
            showYanIncenseType = if (incense == null) -1 else 1,
            fruitImg = lit(userGod.friutId, userGod.friutTime),
            cupImg = lit(userGod.cupId, userGod.cupTime),
            // The halo grows with every week of unbroken worship, while incense burns.
            animBuddhaHeadType = if (incense == null) -1 else minOf(userGod.continue_days / 7, 6),
            continueDays = userGod.continue_days,
            qfNum = userGod.god_fude.toLong(),
        )
    }

    override fun onCleared() {
        super.onCleared()
        mediaPlayer?.release()
        mediaPlayer = null
        loadingDialog?.dismiss()
        loadingDialog = null
        binding = null
    }
}
