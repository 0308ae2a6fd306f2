/*
 * Loads the user's paged currency records from /v3/user/currency and the current score, and
 * exposes both as LiveData. requestData chooses the page, runs the GET off the UI side and wraps
 * every outcome, including exceptions, in a CoroutineResultBean. RefreshHelper.dispatchConvert
 * then settles the page, and the rows are turned into adapter entries. mShowType filters the
 * request and is read when each request is built.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import androidx.lifecycle.MutableLiveData
import http.HttpRequestHub
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.R
import com.velviria.almanac.base.basemvp.BaseSuperXViewModel
import com.velviria.almanac.base.ext.CalendarExt
import com.velviria.almanac.base.ext.CoroutineResultBean
import convert.JsonConverter
import config.ApiConfig
import http.ErrorParser
import material.RefreshHelper
import mmc.fortunetelling.pray.qifutai.adapter.BuddhaNumRecordAdapter
import mmc.fortunetelling.pray.qifutai.dao.UserScoreRecordBean
import mmc.fortunetelling.pray.qifutai.dao.UserScoreRecordListBean
import mmc.fortunetelling.pray.qifutai.http.PlusNetManager
import mmc.fortunetelling.pray.qifutai.util.DateUtils
import user.UserManager
import java.util.Date

class UserScoreRecordVM() : BaseSuperXViewModel() {
    /**
     * Holds every row loaded so far. Loading more appends to it, and a refresh replaces it.
     */
    val mItemList = MutableLiveData<List<BuddhaNumRecordAdapter.BuddhaNumRecordEntity>>()
    val mScore = MutableLiveData<Int>(0)

    //0 全部 1 收入 2 支出
    var mShowType = 0
    /**
     * The page is 1-based and changes before each request. dispatchConvert then overwrites it with
     * the page number it reports.
     */
    private var page = 1
    private val pageSize = 15
    fun requestData(isRefresh: Boolean,
                    callback: ((curPage: Int, data: List<UserScoreRecordListBean>?, unknow: String?) -> Unit)? = null) {
        doUILaunchX {
            // From page 3, loading more requests page 4, while a refresh goes back to page 1.
            page = if (isRefresh) 1 else page + 1
            val resultBean: CoroutineResultBean<UserScoreRecordBean> = doIOAsyncAndAwaitX {
                val header: HttpHeaders? = PlusNetManager.getHeaders()
                val params = HttpParams()

                params.put("user_id", UserManager.getInstance()?.getUserId())
                // Type 0 sends no action parameter, so the server returns both income and
                // spending.
                if (mShowType == 1 || mShowType == 2) {
                    params.put("action", mShowType)
                }
                params.put("page", page)
                params.put("per_page", pageSize)

                val request = HttpRequestHub.get<UserScoreRecordBean>(ApiConfig.getBaseUrl() + "/v3/user/currency")
                request.params(params)
                if(header!=null){
                    request.headers(header)
                }

                request.converter(
                        JsonConverter(
                                object : TypeToken<UserScoreRecordBean>() {}.type
                        )
                )
                try {
                    val response = request.adapt().execute()
                    // Success needs a non-null body. A response without a body goes through
                    // ErrorParser even if its status is successful.
                    return@doIOAsyncAndAwaitX if (response?.isSuccessful() == true && (response.body() != null)) {
                        CoroutineResultBean(response.body(), true)
                    } else if (response != null) {
                        val httpError = ErrorParser.parseError(response)
                        CoroutineResultBean(null, false, httpError.message, httpError.code)
                    } else {
                        CoroutineResultBean(null, false, CalendarExt.getString(R.string.alc_data_error), -1)

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any exception becomes a failure with code -1 and the generic data-error
                    // message.
                    return@doIOAsyncAndAwaitX CoroutineResultBean(null, false, CalendarExt.getString(R.string.alc_data_error), -1)

                }
            }
            //处理数据
            RefreshHelper.dispatchConvert(isRefresh, page, pageSize, resultBean.bean?.list, resultBean.msg, convertCallback = { curPage, pageNum, data, msg ->
                page = pageNum
                val itemList = mutableListOf<BuddhaNumRecordAdapter.BuddhaNumRecordEntity>()
                if (!isRefresh) {
                    // Load-more starts from the current rows, while a refresh starts from an empty
                    // list.
                    mItemList.value?.let { itemList.addAll(it) }
                }
                data?.forEach {
                    // created_at is read as seconds and multiplied by 1000 into milliseconds. A
                    // null or non-numeric value gives an empty time string.
                    val timeStr = it.created_at?.toLongOrNull()?.let { seconds ->
                        DateUtils.formatDateWithPattern("yyyy-MM-dd", Date(seconds * 1000L))
                    } ?: ""
                    // Action "1" is prefixed "+". Anything else gets "- " with a space, so amount
                    // 5 with action "2" shows "- 5".
                    itemList.add(BuddhaNumRecordAdapter.BuddhaNumRecordEntity(timeStr, it.title, "${if (it.action == "1") "+" else "- "}${it.amount}"))
                }
                mItemList.value = itemList
                callback?.invoke(curPage, data, msg)
            })

        }
    }


    /**
     * The score is read back from UserManager's cached user info only after loadScore calls back.
     * A null user info or score also yields 0.
     */
    fun requestNum() {
        // Reads the user's coins from the server; 0 when nobody is signed in.
        UserManager.getInstance().loadScore { mScore.value = UserManager.getInstance()?.getUserInfo()?.score ?: 0 }
    }
}
