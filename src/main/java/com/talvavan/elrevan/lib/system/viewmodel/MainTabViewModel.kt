/*
 * Builds the home tab's list by loading four things at once: the current contact's daily fortune,
 * the server's ad block list, a lunar-date banner and a Google-ad switch. onLoadData starts the
 * four suspend requests with async, awaits them all, then attaches each result to the ad block
 * whose flag matches before passing the list to handleData. Callback-based APIs are wrapped with
 * suspendCancellableCoroutine so each request resumes exactly where it is awaited. moreClassLinker
 * and moreViewDelegate route the three custom flags to their binders. The isDataLoading flag,
 * shared with the request callback, keeps loads from overlapping.
 */
package com.talvavan.elrevan.lib.system.viewmodel

import callback.JsonCallback
import android.text.SpannableStringBuilder
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.contact.ContactCache
import ad.request.AdRepository
import com.drakeet.multitype.ItemViewDelegate
import com.talvavan.elrevan.lib.system.bean.ElreVanHomeViewBean
import com.talvavan.elrevan.lib.system.bean.ElreVanTopYunShiBean
import com.talvavan.elrevan.lib.system.ui.adapter.HomeGoogleAdBinder
import com.talvavan.elrevan.lib.system.ui.adapter.YunShiUserBinder
import com.talvavan.elrevan.lib.system.ui.adapter.ElreVanLiuYueBinder
import com.talvavan.elrevan.lib.system.utils.YunChengSpanBuilder
import com.talvavan.elrevan.lib.system.utils.YunShiTimeUtils
import config.ConfigManager
import http.HttpResponse
import app.lunar.LunarFormatter
import kotlin.coroutines.resume
import kotlin.reflect.KClass
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import oms.mmc.bcpage.viewmodel.BaseBCPageViewModel
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiDataBean
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiweiContact
import oms.mmc.fortunetelling.independent.ziwei.net.ZiWeiCoreRequestManager
import oms.mmc.fortunetelling.independent.ziwei.net.ZiWeiRequestType
import com.velviria.alg.lunar.LunarCalculator
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdDataModel
import oms.mmc.util.JsonParser2
import refresh.RefreshLayout
import user.UserManager
import java.util.Calendar
import elrevan.pay.UnlockManager

class MainTabViewModel : BaseBCPageViewModel() {
    /**
     * Set true when a load starts and reset after the list is handed off, or early when there is
     * no contact or the fortune request fails, so onLoadData ignores calls while a load is
     * running.
     */
    var isDataLoading = false
    /**
     * Reused between loads and cleared before each refill, so handleData always gets only the
     * latest blocks.
     */
    private val list = mutableListOf<Any>()

    /**
     * Suspends until YunShiRequestCallback resumes the continuation with the built bean.
     */
    private suspend fun requestElreVanUserYunShi(): ElreVanTopYunShiBean? {
        return suspendCancellableCoroutine { cont ->
            val contact = ContactCache.getInstance()?.contact
            if (contact == null) {
                isDataLoading = false
                cont.resume(null)
                return@suspendCancellableCoroutine
            }
            val birthday = contact.birthday
            // Drops the last four characters of the birthday string, so the birthday must have at
            // least four characters or substring throws.
            val birthdayShort = birthday.substring(0, birthday.length - 4)
            // Only gender 1 maps to male; any other value is sent as female.
            val sex: String = if (contact.gender == 1) "male" else "female"
            val time = YunShiTimeUtils.getYunShiTime(Calendar.getInstance())
            // Tagging the request with the companion class name lets onCleared cancel it by the
            // same tag.
            ZiWeiCoreRequestManager.getInstance().request(activity as AppCompatActivity?, contact.name, birthdayShort, sex, 0, -1, time, ZiWeiRequestType.dailyYunCheng.toString(), Companion::class.java.name)
                .execute(YunShiRequestCallback(contact, this, cont))
        }
    }

    /**
     * Turns the JSON request callback into the continuation's result, building display text from
     * the contact and the daily fortune data.
     */
    private class YunShiRequestCallback(private val contact: ZiweiContact, private val model: MainTabViewModel, private val continuation: CancellableContinuation<ElreVanTopYunShiBean?>) :
        JsonCallback<ZiWeiDataBean?>() {
        // Cached results are handled the same way as network results
        override fun onCacheSuccess(response: HttpResponse<ZiWeiDataBean?>?) {
            super.onCacheSuccess(response)
            onSuccess(response)
        }

        override fun onSuccess(response: HttpResponse<ZiWeiDataBean?>?) {
            val body = response?.body()
            val bean = body?.data
            if (bean != null) {
                // The icon follows the contact's gender, with the same rule of 1 meaning male as
                // the request.
                val sexResId = if (contact.gender == 1) R.drawable.elrevan_plug_male else R.drawable.elrevan_plug_female
                val liuRiYunCheng = YunChengSpanBuilder.buildLiuRiYunCheng(model.activity, bean.dailyYunCheng, contact)
                val liuRiMingGong = YunChengSpanBuilder.buildLiuRiMingGong(model.activity, bean.dailyYunCheng, contact)
                // Content counts as fully unlocked only for a real contact who has unlocked it,
                // never for the example contact.
                val isUnlockAll = UnlockManager.getInstance().hasUnlockedContent(contact) && !contact.isExample
                if (continuation.isActive) continuation.resume(ElreVanTopYunShiBean(
                    sexResId,
                    isUnlockAll,
                    contact.isExample,
                    liuRiMingGong,
                    liuRiYunCheng
                ))
            } else {
                resumeWithPlaceholder()
            }
        }

        override fun onError(response: HttpResponse<ZiWeiDataBean?>) {
            super.onError(response)
            // On error the load still finishes with a placeholder: the male icon, locked state and
            // empty text spans.
            model.isDataLoading = false
            resumeWithPlaceholder()
        }

        /** The male icon, locked state and empty text spans, for a reply without a fortune. */
        private fun resumeWithPlaceholder() {
            if (continuation.isActive) continuation.resume(ElreVanTopYunShiBean(
                R.drawable.elrevan_plug_male, 
                false,
                contact.isExample,
                SpannableStringBuilder(),
                SpannableStringBuilder()))
        }
    }


    private suspend fun requestAdData(): AdDataModel? {
        return suspendCancellableCoroutine { cont ->
            AdRepository.fetchAd(false, "117", UserManager.getInstance().getUserId(), true) {
                cont.resume(it)
            }
        }
    }


    /**
     * The page argument is not used, so every call rebuilds the whole list. The four requests run
     * at the same time, and each await only waits on its own result.
     */
    override fun onLoadData(recyclerView: RefreshLayout, page: Int) {
        if (isDataLoading) return
        isDataLoading = true
        doUILaunch {
            val yunShiRequest = async { requestElreVanUserYunShi() }
            val adRequest = async { requestAdData() }
            val homeViewRequest = async { requestElreVanHomeView() }
            val showGoogleAdRequest = async { requestIsShowGoogleAd() }
            val elrevanUserYunShi = yunShiRequest.await()
            val adDataModel = adRequest.await()
            val homeView = homeViewRequest.await()
            val showGoogleAd = showGoogleAdRequest.await()

            list.clear()
            // When ad data is missing or empty, nothing is added and handleData gets an empty
            // list.
            if (adDataModel != null && !adDataModel.data.isNullOrEmpty()) {
                val models = adDataModel.data
                for (model in models) {
                    // Blocks with any other flag are added without an ext value, and the list
                    // keeps the server's order.
                    when (model.flag) {
                        USER_MESSAGE -> model.ext = elrevanUserYunShi
                        BANNER_LIUYUE -> model.ext = homeView
                        ELREVAN_GOOGLE_AD -> model.ext = showGoogleAd
                    }
                    list.add(model)
                }
            }
            handleData(list)
            isDataLoading = false
        }

    }

    /**
     * Always resumes with false, so the Google-ad block always gets false as its ext.
     */
    private suspend fun requestIsShowGoogleAd(): Boolean {
        return suspendCancellableCoroutine { cont ->
            cont.resume(false)
        }
    }

    private suspend fun requestElreVanHomeView(): ElreVanHomeViewBean? {
        return suspendCancellableCoroutine { cont ->
            val calendar = LunarCalculator.toLunar(Calendar.getInstance())
            val timeMsg = LunarFormatter.formatShortRange(calendar)
            // The entry image comes from the remote config value "homeMainYear", read as JSON.
            val string = ConfigManager.getInstance().getString("homeMainYear", "")
            val jsonObject = JsonParser2.toJsonObject(string)
            cont.resume(ElreVanHomeViewBean(timeMsg, jsonObject.optString("liuNianRuKouImg")))
        }
    }

    /**
     * Only layoutType 6 blocks with one of the three custom flags get a custom binder. The
     * user-message block falls back to the base class when no contact is cached.
     */
    override fun moreClassLinker(item: AdBlockModel): KClass<out ItemViewDelegate<AdBlockModel, *>> {
        val kClass = super.moreClassLinker(item)
        if (item.layoutType == 6) {
            if (item.flag == USER_MESSAGE) {
                if (ContactCache.getInstance()?.contact != null) {
                    return YunShiUserBinder::class
                }
            } else if (item.flag == BANNER_LIUYUE) {
                return ElreVanLiuYueBinder::class
            } else if (item.flag == ELREVAN_GOOGLE_AD) {
                return HomeGoogleAdBinder::class
            }
        }
        return kClass
    }

    /**
     * Registers one instance of each custom binder, so the classes returned by moreClassLinker can
     * be resolved to delegates.
     */
    override fun moreViewDelegate(activity: FragmentActivity, list: MutableList<ItemViewDelegate<AdBlockModel, *>>) {
        list.add(YunShiUserBinder(activity))
        list.add(ElreVanLiuYueBinder(activity))
        list.add(HomeGoogleAdBinder(activity))
    }

    /**
     * Flag values matched against AdBlockModel.flag, both when attaching data and when choosing
     * binders.
     */
    companion object {
        const val ELREVAN_GOOGLE_AD = "home_google_ad"
        const val BANNER_LIUYUE: String = "home_banner_liuyue"
        const val USER_MESSAGE = "home_user_message"
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels any pending fortune request made under this tag, so the callback does not run
        // after the model is cleared.
        ZiWeiCoreRequestManager.getInstance().cancel(Companion::class.java.name)
    }

}
