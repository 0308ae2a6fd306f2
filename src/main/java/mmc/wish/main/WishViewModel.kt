/*
 * Backs the wish/prayer main screen with LiveData for the merit value, prayer and fulfilment
 * counts, marquee text, login state and three red-dot flags. configData must run first: it
 * registers a receiver for four actions, restores the saved rule count and sets the dots from
 * stored visit flags. The receiver then appends marquee text, refreshes login and merit, requests
 * festival data or raises a refresh flag. Each request method runs a blocking HTTP GET inside an
 * IO coroutine, wraps the outcome in a CoroutineResultBean, and then updates LiveData on the UI
 * coroutine before reporting to an optional callback. onCleared unregisters the receiver from the
 * context it was registered on.
 */
package mmc.wish.main

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.AlmanacApplication
import com.velviria.almanac.base.basemvp.BaseSuperXViewModel
import com.velviria.almanac.base.ext.CoroutineResultBean
import convert.JsonConverter
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.ext.createLauncher
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.activity.QiFuMainActivity
import service.ServiceLocator
import http.ErrorParser
import http.HttpRequestHub
import config.ApiConfig
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import mmc.fortunetelling.pray.qifutai.http.PlusNetManager
import mmc.fortunetelling.pray.qifutai.util.BroadcastController
import mmc.fortunetelling.pray.qifutai.util.PrefsUtil
import mmc.fortunetelling.pray.qifutai.util.QiFuNavigator
import mmc.fortunetelling.pray.qifutai.util.StatisticsUtil
import mmc.gongdebang.rankintro.RankIntroActivity
import mmc.wish.main.bean.FuDeBean
import mmc.wish.main.bean.QFNotificationBean
import mmc.wish.main.bean.QFNumBean
import mmc.wish.main.bean.QFNumContent
import storage.KeyValueStore
import material.QifuImages
import material.ShieldStore
import launcher.ActivityLauncher
import module.router.ModuleRouter
import user.UserManager
import ua.AlmanacSettings
import ua.SettingsCallback

class WishViewModel : BaseSuperXViewModel() {

    /**
     * 屏幕展示的地方
     */
    fun onDealViewShow() {
        // Only login state is refreshed when the view shows; the counts and marquee keep their
        // last values until a request method runs.
        updateLoginStatus()
    }

    /**
     * 页面的代码位置
     */
    fun getLocation(): String {
        // ShieldStore.isShielded is read on every call, so the location string follows the current
        // shield state.
        return if (ShieldStore.isShielded) {
            "shield-qifu-tab"
        } else {
            "qifu-tab"
        }
    }

    /**
     * 请求通知跑马灯
     */
    val ACTION_MARQUEE_XUWISH_BC = "lingji_xuwish_broadcast"

    /**
     * Holds display text rather than a number: the merit value, the loading string while
     * requestFDNumber runs, or "0" on failure or when there is no user.
     */
    val mFDNumber = MutableLiveData("")

    val mQFNumber = MutableLiveData("")

    /**
     * The merit-update broadcast sets this to true, and the start of requestFDNumber sets it back
     * to false.
     */
    val mIsNeedUpdateQFNumber = MutableLiveData(false)

    /**
     * The broadcast handler appends to this text, while requestQFNotify replaces all of it.
     */
    val mNotificationMsg = MutableLiveData("")

    val mCSList = MutableLiveData<List<Any>>()

    val mLoginStatus = MutableLiveData(false)

    val mFestivalStr = MutableLiveData("")


    /**
     * 获取愿力图标
     * @param wishPower 1.用户祝福 2.许愿树 3.点灯阁 4.藏宝阁 5.灵签阁
     */
    fun getWishPowerIcon(wishPower: Int): Int {
        // Unknown codes give 0, which is not a valid drawable id, so callers should check for 0
        // before setting an image.
        return when (wishPower) {
            1 -> R.drawable.lj_plug_wish_yonghuzhufu
            2 -> R.drawable.lj_plug_wish_xuyuanshu
            3 -> R.drawable.lj_plug_wish_diandengge
            4 -> R.drawable.lj_plug_wish_cangbaoge
            5 -> R.drawable.lj_plug_wish_lingqiange
            else -> 0
        }
    }

    /**
     * 获取愿力图标地址
     * @param wishPower 1.用户祝福 2.许愿树 3.点灯阁 4.藏宝阁 5.灵签阁
     */
    fun getWishPowerIconUrl(wishPower: Int): String {
        // The same 1 to 5 codes are passed straight to QifuImages, which resolves them to an
        // address.
        return QifuImages.getImageUrl(wishPower)
    }

    fun preloadQFTData() {
    }


    /**
     * A dot value of 1 shows the dot until the page's stored flag turns true, which gives 0. For
     * example, a new install has no flags, so all three dots are 1. Passing true recomputes only
     * the daily-practice dot, as updateRuleNum does.
     */
    private fun checkRedDot(isOnlyCheckRedDot: Boolean = false) {
        if (!isOnlyCheckRedDot) {
            mQFDotNum.value = if (KeyValueStore.getBoolean(KV_LJ_WISH_IS_GO_WODEQIFU, false)) 0 else 1
            mFDBDotNum.value = if (KeyValueStore.getBoolean(KV_LJ_WISH_IS_GO_FUDEBANG, false)) 0 else 1
        }
        mRuleDotNum.value = if (KeyValueStore.getBoolean(KV_LJ_WISH_IS_GO_MEIRIXIUXING, false)) 0 else 1
    }


    fun requestCSData(url: String?) {}

    fun requestFestivalData() {}

    fun updateFDNum(fdNum: Int) {
        // The LiveData receives the text form, while the store keeps the Int under
        // KV_LJ_WISH_FUDE_NUM.
        mFDNumber.value = fdNum.toString()
        KeyValueStore.put(KV_LJ_WISH_FUDE_NUM, fdNum)
    }

    fun updateLoginStatus() {
        mLoginStatus.value = UserManager.getInstance().isLogin()
    }

    ///福德数量
    val KV_LJ_WISH_FUDE_NUM = "kv_lj_wish_fude_num"

    /**
     * Store key for the rule count. configData reads it into mRuleCount and updateRuleNum writes
     * it.
     */
    val KV_LJ_WISH_RESULT_NUM = "kv_lj_wish_result_num"

    /**
     * 刷新用户道具数量
     */
    val ACTION_QFT_MAIN_UPDATE_USER_PROP_NUM = "lj_action_qft_main_update_user_prop_num"

    val ACTION_WISH_MAIN_FUDENUM_UPDATE = "lj_action_wish_main_fudenum_update"

    /**
     * The receiver and the context it was registered on are kept as a pair, so onCleared
     * unregisters from that same context.
     */
    private var mBR: BroadcastReceiver? = null
    private var mBRContext: Context? = null

    /**
     * The last counts passed to updateQFNum, which formats them into mQFNumber.
     */
    private var mHYCount = 0
    private var mQFCount = 0

    /**
     * 软件启动时接口需要的参数*/
    private var mRuleCount = 0

    /**
     * 配置Data参数
     */
    fun configData() {
        // One filter covers all four actions, so a single receiver dispatches on the intent
        // action.
        val filter = IntentFilter().apply {
            addAction(ACTION_MARQUEE_XUWISH_BC)
            addAction("mmc.talvavan.login.action")
            addAction(Intent.ACTION_DATE_CHANGED)
            addAction(ACTION_WISH_MAIN_FUDENUM_UPDATE)
        }
        // The same activity is used for registration below; unregistering from any other context
        // would fail to find the receiver.
        mBRContext = activity
        mBR = registerBroadcastReceiver(activity, filter) { _, it ->
            when (it?.action) {
                ACTION_MARQUEE_XUWISH_BC -> {
                    // New text is appended to the existing text, so "A" followed by a broadcast
                    // carrying "B" gives "AB". If the extra is missing, the text is set again
                    // unchanged.
                    val str: StringBuffer = StringBuffer()
                    mNotificationMsg.value?.let { str.append(it) }
                    it?.getStringExtra("makestrcast")?.let { str.append(it) }
                    mNotificationMsg.value = str.toString()
                }
                "mmc.talvavan.login.action" -> {
                    // The broadcast counts only when its package extra equals this app's package
                    // name; then login state and merit are refreshed together.
                    if (activity?.packageName.equals(it?.getStringExtra("talvavan_login_pkg"))) {
                        updateLoginStatus()
                        requestFDNumber()
                    }
                }
                // A date change asks for new festival data.
                Intent.ACTION_DATE_CHANGED -> requestFestivalData()
                // Only the flag is raised here; the observer decides when to call requestFDNumber,
                // which clears the flag.
                ACTION_WISH_MAIN_FUDENUM_UPDATE -> mIsNeedUpdateQFNumber.value = true
            }
        }

        //黄历设置项目监听
        AlmanacSettings.registerListener(object : SettingsCallback {
        })
        // The saved rule count must be restored before the red-dot check and before any
        // requestFDNumber call, which pushes it to AlmanacSettings.
        mRuleCount = KeyValueStore.getInt(KV_LJ_WISH_RESULT_NUM, 0)
        // A full check here sets all three dots, not only the daily-practice one.
        checkRedDot()
    }

    val KV_LJ_WISH_IS_GO_WODEQIFU = "kv_lj_wish_is_go_wodeqifu"
    val KV_LJ_WISH_IS_GO_FUDEBANG = "kv_lj_wish_is_go_fudebang"
    val KV_LJ_WISH_IS_GO_MEIRIXIUXING = "kv_lj_wish_is_go_meirixiuxing"

    val mQFDotNum = MutableLiveData<Int>(0)  //我的祈福红点

    val mFDBDotNum = MutableLiveData<Int>(0)  //福德榜红点

    val mRuleDotNum = MutableLiveData<Int>(0)  //每日修行红点

    /**
     * 跳转页面
     * @param pos 1=我的祈福、2=福德榜、3=每日修行、8=我的总福德值、9=祈福台，其余未匹配时打开登录
     */
    fun goUI(pos: Int) {
        // Navigation needs a real Activity; without one, every position does nothing.
        val act = activity as? Activity ?: return
        when (pos) {
            // Positions 1 to 3 clear their dot at once and store the visit flag, so later
            // checkRedDot calls keep the dot at 0.
            1 -> {
                StatisticsUtil.onEvent("V213_qifu_wodeqifu_click")
                QiFuNavigator.openQiFuPage(act, 100)
                mQFDotNum.value = 0  //用于显示在板块的"红点"通知。该变量的值控制红点的显示逻辑：
                KeyValueStore.put(KV_LJ_WISH_IS_GO_WODEQIFU, true)
            }
            2 -> {
                StatisticsUtil.onEvent("V213_qifu_fudebang_click")
                ActivityLauncher.openFuDeBang(act)
                mFDBDotNum.value = 0
                KeyValueStore.put(KV_LJ_WISH_IS_GO_FUDEBANG, true)
            }
            3 -> {
                ModuleRouter.openDailyWish(act)
                mRuleDotNum.value = 0
                KeyValueStore.put(KV_LJ_WISH_IS_GO_MEIRIXIUXING, true)
            }
            4 -> ModuleRouter.openFuCenter(act)
            5 -> {
                ModuleRouter.openLamp(act, "0")
            }
            6 -> {
                // The launch happens only when a host activity can be found from act.
                val hostActivity = ToastUtils.findHostActivity(act)
                if (hostActivity != null) {
                    hostActivity.createLauncher(
                        QiFuMainActivity::class.java, -1, 1
                    ).launch()
                }
            }
            7 -> {
                ServiceLocator.getInstance().archivesNavigator
                    ?.openLingQian(act)
            }
            8 -> {
                StatisticsUtil.onEvent("V213_qifu_wodezongfudezhi_click")
                // The rank intro page needs login; otherwise the login page opens instead.
                if (UserManager.getInstance().isLogin()) RankIntroActivity.launchActivity(act)
                else UserManager.getInstance().loginProvider.openLogin(act)
            }
            9 -> {
                StatisticsUtil.onEvent("V213_qifu_qifutai_click")
                ModuleRouter.openDailyWish(act)
            }
            // When moduleNavigator is null, nothing opens.
            10 -> ServiceLocator.getInstance().moduleNavigator?.openPage(act, 6)
            11 -> ModuleRouter.openFuCenter(act)
            else -> UserManager.getInstance().loginProvider?.openLogin(activity)
        }
    }

    override fun onCleared() {
        // Setting the fields to null after unregistering makes a second call do nothing, and lets
        // go of the activity reference.
        mBR?.let { mBRContext?.unregisterReceiver(it) }
        mBR = null
        mBRContext = null
        super.onCleared()
    }

    /**
     * 查询通知跑马灯
     */
    fun requestQFNotify(onRequestResult: ((Boolean, String?) -> Unit)? = null) {
        // The request body runs in doIOAsyncAndAwaitX, and the result is handled back in
        // doUILaunchX, where LiveData can be set.
        doUILaunchX {
            val msg = doIOAsyncAndAwaitX {
                val params = HttpParams()
                params.put("type", "votive")
                val headers = PlusNetManager.getHeaders()
                val request = HttpRequestHub.get<QFNotificationBean>(ApiConfig.qifuBaseUrl() + "/api/v4/broadcast/show")
                // Each branch resumes exactly once. A successful response with a body gives the
                // bean and true. An unsuccessful response or missing body gives ErrorParser's
                // message and code. A null response or an exception gives the generic data-error
                // string with code -1.
                suspendCoroutine<CoroutineResultBean<QFNotificationBean>> { continuation ->
                    val type = object : TypeToken<QFNotificationBean>() {}.type
                    request.params(params)
                    if (headers != null) {
                        request.headers(headers)
                    }
                    request.converter(JsonConverter<QFNotificationBean>(type))
                    try {
                        val response = request.adapt().execute()
                        if (response != null) {
                            if (response.isSuccessful && response.body() != null) {
                                continuation.resume(CoroutineResultBean(response.body(), true))
                            } else {
                                val errorInfo = ErrorParser.parse(response)
                                continuation.resume(CoroutineResultBean(null, false, errorInfo.msg, errorInfo.code))
                            }
                        } else {
                            continuation.resume(CoroutineResultBean(null, false, getStr(com.velviria.almanac.base.R.string.alc_data_error), -1))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        continuation.resume(CoroutineResultBean(null, false, getStr(com.velviria.almanac.base.R.string.alc_data_error), -1))
                    }
                }
            }

            // Success depends only on content.data being present, not on the result's success
            // flag; an empty list still counts as success and clears the marquee.
            val dataList = msg.bean?.content?.data
            if (dataList != null) {
                val result: StringBuffer = StringBuffer()
                // Each item is followed by twelve &nbsp markers as spacing. For example, items "a"
                // and "b" give "a", the markers, "b", the markers.
                dataList.forEachIndexed { _, item ->
                    result.append(item.content)
                        .append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp")
                }
                // The whole marquee is replaced here, unlike the broadcast path, which appends.
                mNotificationMsg.value = result.toString()
                onRequestResult?.invoke(true, null)
            } else {
                onRequestResult?.invoke(false, msg.msg)
            }
        }
    }

    /**
     * 请求祈福数量
     */
    fun requestQFNumber(onRequestResult: ((Boolean, String?) -> Unit)? = null) {
        doUILaunchX {
            val msg = doIOAsyncAndAwaitX {
                val params = HttpParams()
                // Same request-and-resume pattern as requestQFNotify, but with type "pray" against
                // the statistics endpoint.
                params.put("type", "pray")
                val headers = PlusNetManager.getHeaders()
                val request = HttpRequestHub.get<QFNumBean>(ApiConfig.qifuBaseUrl() + "/api/v4/statistics/show")
                suspendCoroutine<CoroutineResultBean<QFNumBean>> { continuation ->
                    val type = object : TypeToken<QFNumBean>() {}.type
                    request.params(params)
                    if (headers != null) {
                        request.headers(headers)
                    }
                    request.converter(JsonConverter<QFNumBean>(type))
                    try {
                        val response = request.adapt().execute()
                        if (response != null) {
                            if (response.isSuccessful && response.body() != null) {
                                continuation.resume(CoroutineResultBean(response.body(), true))
                            } else {
                                val errorInfo = ErrorParser.parse(response)
                                continuation.resume(CoroutineResultBean(null, false, errorInfo.msg, errorInfo.code))
                            }
                        } else {
                            continuation.resume(CoroutineResultBean(null, false, getStr(com.velviria.almanac.base.R.string.alc_data_error), -1))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        continuation.resume(CoroutineResultBean(null, false, getStr(com.velviria.almanac.base.R.string.alc_data_error), -1))
                    }
                }
            }
            var content: QFNumContent? = null
            msg.bean?.content?.let {
                content = it
            }
            content?.let {
                // These defaults are used when a total is missing or not an integer. For example,
                // prayed "12a" keeps 886256, while votive "40" becomes 40.
                var rQFCount = 886256
                var rHYCount = 386
                it.total?.prayed?.toIntOrNull()?.let { value -> rQFCount = value }
                it.total?.votive?.toIntOrNull()?.let { value -> rHYCount = value }
                updateQFNum(rQFCount, rHYCount)
                onRequestResult?.invoke(true, null)
            } ?: onRequestResult?.invoke(false, msg.msg)
        }
    }

    /**
     * 用户福德数量
     */
    fun requestFDNumber(onRequestResult: ((Boolean, String?) -> Unit)? = null) {
        doUILaunchX {
            // The refresh flag is cleared before the request starts, so a broadcast that arrives
            // during the request raises it again.
            mIsNeedUpdateQFNumber.value = false
            //清空缓存的福德数，并同步规则数
            AlmanacSettings.setFuDeNum(0)
            AlmanacSettings.setRuleNum(mRuleCount)

            //将加载中样式显示在福德数区
            mFDNumber.value = getStr(R.string.qifuzhuye_getting_data)

            val userId = UserManager.getInstance().userId
            // With no user id, no request is made: the merit shows "0" and the callback gets the
            // please-login message.
            if (userId.isNullOrEmpty()) {
                mFDNumber.value = "0"
                onRequestResult?.invoke(false, getStr(R.string.lingji_please_login))
                return@doUILaunchX
            }

            val msg = doIOAsyncAndAwaitX {
                val params = HttpParams()
                params.put("user_id", UserManager.getInstance().userId)
                val headers = PlusNetManager.getHeaders()
                val request = HttpRequestHub.get<FuDeBean>(ApiConfig.userBaseUrl() + "/api/v1/user/fude/total")
                suspendCoroutine<CoroutineResultBean<FuDeBean>> { continuation ->
                    val type = object : TypeToken<FuDeBean>() {}.type
                    request.params(params)
                    if (headers != null) {
                        request.headers(headers)
                    }
                    request.converter(JsonConverter<FuDeBean>(type))
                    try {
                        val response = request.adapt().execute()
                        if (response != null) {
                            if (response.isSuccessful && response.body() != null) {
                                continuation.resume(CoroutineResultBean(response.body(), true))
                            } else {
                                val errorInfo = ErrorParser.parse(response)
                                continuation.resume(CoroutineResultBean(null, false, errorInfo.msg, errorInfo.code))
                            }
                        } else {
                            continuation.resume(CoroutineResultBean(null, false, getStr(com.velviria.almanac.base.R.string.alc_data_error), -1))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        continuation.resume(CoroutineResultBean(null, false, getStr(com.velviria.almanac.base.R.string.alc_data_error), -1))
                    }
                }
            }

            // The merit arrives as a string and is shown as is whenever it is present.
            val num = msg.bean?.data?.fude

            if (num != null) {
                // Only integer strings reach the settings and prefs. For example, "1,200" is still
                // displayed, but the settings keep the 0 set above.
                val int = num.toIntOrNull()
                if (int != null) {
                    AlmanacSettings.setFuDeNum(int)
                    PrefsUtil.put(AlmanacApplication.getInstance(), "gongdezhi_number", num)
                }
                mFDNumber.value = num
                onRequestResult?.invoke(true, null)
            } else {
                mFDNumber.value = "0" //查询福德数量失败时福德值为 0
                // The server's own message in the bean takes priority over the transport message.
                onRequestResult?.invoke(false, msg.bean?.msg ?: msg.msg)
            }
        }
    }

    /**
     * 更新规则数量并刷新红点
     */
    fun updateRuleNum(rNum: Int) {
        // The count is both held and stored; then only the daily-practice dot is recomputed, and
        // the other two dots are left as they are.
        mRuleCount = rNum
        KeyValueStore.put(KV_LJ_WISH_RESULT_NUM, mRuleCount)
        checkRedDot(true)
    }

    /**
     * 更新祈福数量与还愿数量
     */
    fun updateQFNum(rQFCount: Int, rHYCount: Int) {
        mQFCount = rQFCount
        mHYCount = rHYCount
        // Both counts fill the same string resource as text. If activity is null, the LiveData
        // becomes null.
        mQFNumber.value = activity?.getString(
            R.string.qifu_main_entrance_text,
            mQFCount.toString(),
            mHYCount.toString()
        )
    }

    /**
     * 去评分
     */
    private var mIsShowGoodDialog = false
    /**
     * mIsShowGoodDialog becomes true at most once per ViewModel, and only when activity is an
     * Activity and the user is logged in; once set, it stays true.
     */
    fun checkGoodComment() {
        val activity = activity
        if (activity is Activity
            && !mIsShowGoodDialog
            && UserManager.getInstance().isLogin()
        ) {
            mIsShowGoodDialog = true
        }
    }

    /**
     * The callback is wrapped in a receiver. On API 33 and above, it is registered with
     * RECEIVER_NOT_EXPORTED. Below that, senders must hold the package name plus
     * NOT_EXPORTED_PERMISSION. With a null context nothing is registered, but the receiver is
     * still returned.
     */
    fun registerBroadcastReceiver(
        context: Context?,
        intentFilter: IntentFilter,
        receiveCallback: ((c: Context?, i: Intent?) -> Unit)
    ): BroadcastReceiver {
        val br = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                receiveCallback(context, intent)
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context?.registerReceiver(br, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context?.registerReceiver(br, intentFilter, context.packageName + BroadcastController.NOT_EXPORTED_PERMISSION, null);
        }
        return br
    }
}
