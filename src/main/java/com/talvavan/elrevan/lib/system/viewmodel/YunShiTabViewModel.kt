/*
 * Builds the fortune tab by registering its four item binders, mapping ad blocks to them by flag,
 * and filling each block's ext with fetched data. onLoadData starts four requests concurrently:
 * contact info, ad blocks, daily fortune, and a lunar date range with an image link. After all
 * four finish, it rebuilds the shared list and passes it to handleData. isDataLoading blocks
 * overlapping loads. onCleared cancels fortune requests by the tag used when they were sent.
 */
package com.talvavan.elrevan.lib.system.viewmodel

import ad.request.AdRepository
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.contact.ContactCache
import com.drakeet.multitype.ItemViewDelegate
import com.velviria.alg.lunar.LunarCalculator
import com.talvavan.elrevan.lib.system.bean.YunShiUserBean
import com.talvavan.elrevan.lib.system.bean.ElreVanHomeViewBean
import com.talvavan.elrevan.lib.system.ui.adapter.YunShiBannerBinder
import com.talvavan.elrevan.lib.system.ui.adapter.YunShiLiuNianLiuYueBinder
import com.talvavan.elrevan.lib.system.ui.adapter.YunShiMessageBinder
import com.talvavan.elrevan.lib.system.ui.adapter.YunShiTodayBinder
import com.talvavan.elrevan.lib.system.utils.YunShiTimeUtils
import com.velviria.almanac.base.bean.getDefaultPageConfig
import config.ConfigManager
import http.HttpResponse
import kotlin.coroutines.resume
import kotlin.reflect.KClass
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import app.lunar.LunarFormatter
import callback.JsonCallback
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.bcpage.viewmodel.BaseBCPageViewModel
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiDailyYunChengBean
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiDataBean
import oms.mmc.fortunetelling.independent.ziwei.net.ZiWeiCoreRequestManager
import oms.mmc.fortunetelling.independent.ziwei.net.ZiWeiRequestType
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdDataModel
import oms.mmc.util.JsonParser2
import refresh.RefreshLayout
import user.UserManager
import java.util.ArrayList
import java.util.Calendar

class YunShiTabViewModel : BaseBCPageViewModel() {

    companion object {
        /**
         * These flags are matched against AdBlockModel.flag in moreClassLinker to pick a binder
         * and in onLoadData to choose which fetched result becomes the block's ext.
         */
        const val YUNSHI_TOP_BANNER = "elrevan_yunshi_topbanner"//运势顶部标题
        const val YUNSHI_LIUNIAN_BANNER = "elrevan_yunshi_tools"//流年 流月
        const val YUNSHI_CARD = "elrevan_yunshi_content"//运势卡片
        const val YUNSHI_USER_MESSAGE = "elrevan_yunshi_user"//用户信息

    }
    /**
     * 是否正在加载数据
     */
    internal var isDataLoading = false


    /**
     * Created once on first use, so the banner binder and the year/month binder receive the same
     * config object.
     */
    private val pageConfig: BCPageConfig by lazy {
        getDefaultPageConfig()
    }
    /**
     * The same list instance is reused on every load; onLoadData clears and refills it before
     * passing it to handleData.
     */
    private val list: MutableList<Any> = ArrayList()
    /**
     * Each binder class added here must match a class that moreClassLinker can return, or the
     * linked items have no delegate.
     */
    protected override fun moreViewDelegate(
        activity: FragmentActivity,
        list: MutableList<ItemViewDelegate<AdBlockModel, *>>,
    ) {
        list.add(YunShiBannerBinder(pageConfig))
        list.add(YunShiMessageBinder(activity))
        list.add(YunShiTodayBinder(activity))
        list.add(YunShiLiuNianLiuYueBinder(pageConfig))

    }

    /**
     * Only blocks with layoutType 6 are remapped. For example, layoutType 6 with flag
     * "elrevan_yunshi_user" goes to YunShiMessageBinder. Any other layoutType, or an unknown flag,
     * keeps the class from super.
     */
    protected override fun moreClassLinker(item: AdBlockModel): KClass<out ItemViewDelegate<AdBlockModel, *>> {
        var cls = super.moreClassLinker(item)
        if (item.layoutType == 6) {
            when (item.flag) {
                YUNSHI_USER_MESSAGE -> {
                    cls = YunShiMessageBinder::class
                }
                YUNSHI_CARD -> {
                    cls = YunShiTodayBinder::class
                }
                YUNSHI_LIUNIAN_BANNER -> {
                    cls = YunShiLiuNianLiuYueBinder::class
                }
                YUNSHI_TOP_BANNER -> {
                    cls = YunShiBannerBinder::class
                }
                else -> {

                }
            }
        }
        return cls
    }

    override fun onCleared() {
        super.onCleared()
        // Uses the same tag passed to request() in requestElreVanUserYunShi, so pending
        // daily-fortune requests are dropped with this ViewModel.
        ZiWeiCoreRequestManager.getInstance().cancel(YunShiTabViewModel.javaClass.name)
    }

    /**
     * page is not used. The flag check makes a refresh that arrives during a load return at once
     * instead of starting a second set of requests.
     */
    override fun onLoadData(recyclerView: RefreshLayout, page: Int) {
        if (isDataLoading) {
            return
        }
        isDataLoading = true
        doUILaunch {
            // All four async blocks start before any await, so the requests overlap. The awaits
            // finish only when the slowest request finishes.
            val userInfoAsync = async {
                requestElreVanUserInfo()
            }
            val bannerAsync = async {
                requestAdData()
            }
            val todayAsync = async {
                requestElreVanUserYunShi()
            }
            val liuYueTimeAsync = async {
                requestElreVanHomeView()
            }
            val userInfo = userInfoAsync.await()
            val adDataModel = bannerAsync.await()
            val todayBean = todayAsync.await()
            val liuYueTime = liuYueTimeAsync.await()
            // Clearing first stops a repeated refresh from appending duplicate blocks.
            list.clear()
            // If the ad fetch gives null or an empty list, the list stays empty, but handleData is
            // still called and the flag is still reset.
            if (adDataModel?.data?.isNotEmpty() == true) {
                adDataModel.data.forEach {
                    // Blocks whose flag is not one of the four are added unchanged, with their ext
                    // untouched.
                    when (it.flag) {
                        YUNSHI_CARD -> it.ext = todayBean
                        YUNSHI_LIUNIAN_BANNER -> it.ext = liuYueTime
                        YUNSHI_USER_MESSAGE -> it.ext = userInfo
                        // The top banner takes the adList of the first block in data, whatever
                        // that block's flag is.
                        YUNSHI_TOP_BANNER -> it.ext = adDataModel.data[0].adList
                    }
                    list.add(it)
                }
            }
            handleData(list)
            // Resetting here, after handleData, lets the next onLoadData call proceed.
            isDataLoading = false
        }

    }

    internal suspend fun requestAdData(): AdDataModel? {
        // Wraps the callback-style fetch as a suspend call and resumes with whatever the callback
        // delivers, which may be null. The call passes "342" and the current user id.
        val adDataModel = suspendCancellableCoroutine<AdDataModel?> { continuation ->
            AdRepository.fetchAd(
                false,
                "342", UserManager.getInstance().userId, false
            ) { adDataModel -> continuation.resume(adDataModel) }
        }
        return adDataModel
    }

    /**
     * 获取紫微流年 流月
     */
    internal suspend fun requestElreVanHomeView(): ElreVanHomeViewBean? {
        // No I/O happens here; the block computes its values and resumes at once. The range comes
        // from today's lunar date, and the image link is read from the "homeMainYear" JSON config
        // entry.
        return suspendCancellableCoroutine<ElreVanHomeViewBean?> { continuation ->
            val lunar = LunarCalculator.toLunar(Calendar.getInstance())
            val dateLimit = LunarFormatter.formatShortRange(lunar)
            val string = ConfigManager.getInstance()
                .getString("homeMainYear", "")
            val liuNianRuKouImgUrl =
                JsonParser2.parseObject(string).optString("liuNianRuKouImg")
            continuation.resume(ElreVanHomeViewBean(dateLimit, liuNianRuKouImgUrl))
        }
    }

    /**
     * 获取紫微用户信息
     */
    internal suspend fun requestElreVanUserInfo(): YunShiUserBean? {
        return suspendCancellableCoroutine<YunShiUserBean?> { continuation ->
            val bean = ContactCache.getInstance().contact
            // With no cached contact, this clears isDataLoading and resumes with null, so the
            // message block gets a null ext.
            if (bean == null) {
                isDataLoading = false
                continuation.resume(null)
                return@suspendCancellableCoroutine
            }
            // Gender 1 maps to 男 and any other value maps to 女.
            val sex = if (bean.gender == 1) "男" else "女"
            val birthday = bean.getBirthdaySolarString(activity)
            continuation.resume(
                YunShiUserBean(
                    bean.name,
                    sex,
                    birthday,
                    bean.isExample
                )
            )
        }
    }

    /**
     * 获取运势数据
     */
    internal suspend fun requestElreVanUserYunShi(): ZiWeiDailyYunChengBean? {
        val instance = Calendar.getInstance()
        val year = instance.get(Calendar.YEAR)
        // Calendar.MONTH starts at zero, so March reads 2 and becomes 3.
        val month = instance.get(Calendar.MONTH) + 1
        val day = instance.get(Calendar.DAY_OF_MONTH)
        var dailyYunCheng = suspendCancellableCoroutine<ZiWeiDailyYunChengBean?> { continuation ->
            val bean = ContactCache.getInstance().contact
            if (bean == null) {
                isDataLoading = false
                continuation.resume(null)
                return@suspendCancellableCoroutine
            }
            var birthday = bean.birthday
            // Drops the last four characters; a 12-character birthday keeps its first 8. The
            // birthday must be at least four characters long, or substring throws.
            birthday = birthday.substring(0, birthday.length - 4)
            val sex = if (bean.gender == 1) "male" else "female"
            // Without an activity, no request is sent and the result is null.
            if (activity != null) {
                val yunShiTime =
                    YunShiTimeUtils.getYunShiTime(year, month, day)
                // The class-name tag is the same one onCleared cancels with. The values 0 and -1
                // are passed through as given.
                ZiWeiCoreRequestManager.getInstance().request(activity as AppCompatActivity,
                    bean.name, birthday, sex, 0, -1, yunShiTime,
                    ZiWeiRequestType.dailyYunCheng.toString(), YunShiTabViewModel.javaClass.name).execute(
                        object :
                            JsonCallback<ZiWeiDataBean>() {
                            override fun onError(response: HttpResponse<ZiWeiDataBean>) {
                                super.onError(response)
                                isDataLoading = false
                                // The isActive check skips resuming a continuation that an earlier
                                // callback already resumed, because resuming twice throws
                                // IllegalStateException.
                                if (continuation.isActive) continuation.resume(null)
                            }

                            override fun onSuccess(response: HttpResponse<ZiWeiDataBean>) {
                                val body = response.body()
                                // Resumes with the daily fortune when both the body and its data are present, otherwise with null.
                                if (body != null && body.data != null) {
                                    continuation.resume(body.data.dailyYunCheng)
                                } else if (continuation.isActive) {
                                    continuation.resume(null)
                                }
                            }

                            // A cached response goes through the same path as a network one, so
                            // whichever arrives first resumes the caller.
                            override fun onCacheSuccess(response: HttpResponse<ZiWeiDataBean>) {
                                super.onCacheSuccess(response)
                                onSuccess(response)
                            }
                        })
            } else {
                continuation.resume(null)
            }
        }


        // Null here means there was no contact, no activity, a request error, or a body without
        // data.
        return dailyYunCheng
    }

}
