/*
 * A view model that loads the signed-in user's merit history page by page, and separately the
 * user's total merit, from two HTTP endpoints and exposes both through LiveData. Each method
 * builds and runs a blocking request inside doIOAsyncAndAwaitX, wraps the outcome in a
 * CoroutineResultBean, and then, back in the doUILaunchX block, writes the result into its
 * LiveData. The requestData method keeps the page counter between calls, and
 * RefreshHelper.dispatchConvert decides the final page and load state.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.R
import com.velviria.almanac.base.basemvp.BaseSuperXViewModel
import com.velviria.almanac.base.ext.CalendarExt
import com.velviria.almanac.base.ext.CoroutineResultBean
import convert.JsonConverter
import http.HttpRequestHub.get
import config.ApiConfig
import http.ErrorParser
import material.RefreshHelper
import user.UserManager
import java.util.Date
import mmc.fortunetelling.pray.qifutai.adapter.BuddhaNumRecordAdapter.BuddhaNumRecordEntity
import mmc.fortunetelling.pray.qifutai.dao.BuddhaNumRecordBean
import mmc.fortunetelling.pray.qifutai.dao.BuddhaNumRecordItem
import mmc.fortunetelling.pray.qifutai.http.PlusNetManager
import mmc.fortunetelling.pray.qifutai.util.DateUtils
import mmc.wish.main.bean.FuDeBean

class BuddhaNumRecordVM : BaseSuperXViewModel() {

    /**
     * One-based page of the last request. It is set before each request and then replaced by the
     * currentPage that dispatchConvert hands back.
     */
    private var page = 1
    private val pageSize  = 15
    val mItemList = MutableLiveData<List<BuddhaNumRecordEntity>>()
    val mFDNum = MutableLiveData(0)

    /**
     * 请求祈福数量明细
     */
    fun requestData(isRefresh: Boolean, callback: ((Int, List<BuddhaNumRecordItem>?, String?) -> Unit)? = null) {
        doUILaunchX {
            // The page changes before the request is built, so the request sends the new value. If
            // page is 2, a load-more sends page=3, while a refresh sends page=1.
            if (isRefresh) {
                page = 1
            } else {
                page += 1
            }
            val bean = doIOAsyncAndAwaitX {
                val httpParams = HttpParams()
                httpParams.put("user_id",UserManager.getInstance()?.userId)
                httpParams.put("page",page) //页码
                httpParams.put("per_page",pageSize) //每页显示条数

                val headers = PlusNetManager.headers()
                val get = get<BuddhaNumRecordBean>(ApiConfig.baseUrl() + "/v3/user/fude")
                        .params(httpParams)
                        .apply { headers?.let { headers(it) } }
                        .converter(JsonConverter(object : TypeToken<BuddhaNumRecordBean>() {}.type))


                try {
                    val response = get.adapt().execute()

                    // There are three failure paths: an error response, whose message and code
                    // come from ErrorParser; a null response; or an exception. The last two both
                    // give the generic data-error string with code -1.
                    if (response != null) {
                        if (response.isSuccessful() && response.body() != null) {
                            CoroutineResultBean(response.body(), true)
                        } else {
                            val error = ErrorParser.parse(response)
                            CoroutineResultBean(null, false, error.message, error.code)
                        }
                    } else {
                        CoroutineResultBean(null, false, CalendarExt.getString(R.string.alc_data_error), -1)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    CoroutineResultBean(null, false, CalendarExt.getString(R.string.alc_data_error), -1)
                }
            }
            // On failure, bean.bean is null, so dispatchConvert receives a null list together with
            // the error message.
            RefreshHelper.dispatchConvert(isRefresh, page,pageSize, bean.bean?.items, bean.msg)
            { state, currentPage, list, msg ->
                page = currentPage
                // A refresh starts from an empty list, and a load-more copies the current items so
                // that the new page is appended after them.
                val mutableList =  if (!isRefresh) mItemList.value?.toMutableList() ?: mutableListOf() else mutableListOf()
                list?.forEach {
                    // created_at is read as seconds and multiplied by 1000 for Date, so "60"
                    // becomes Date(60000). A null or non-numeric value gives an empty date string.
                    // An action of "add" with nums 5 shows "+5", and any other action shows "- 5".
                    mutableList.add(BuddhaNumRecordEntity(it.created_at?.toLongOrNull()?.let { DateUtils.formatDateWithPattern("yyyy-MM-dd", Date(it * 1000)) } ?: "",it.content, if (it.action == "add") "+" + it.nums else "- " + it.nums))
                }
                mItemList.value = mutableList
                // The callback runs after mItemList is updated and receives only this page's raw
                // items, not the merged list.
                callback?.invoke(state, list, msg)
            }
        }
    }


    /**
     * 请求福德总数
     */
    fun requestFDNum() {
        doUILaunchX {
            val bean = doIOAsyncAndAwaitX {
                val httpParams = HttpParams()
                httpParams.put("user_id",UserManager.getInstance().userId)

                val headers = PlusNetManager.headers()


                // This request uses apiBaseUrl rather than the baseUrl used for the record list.
                val get = get<FuDeBean>(ApiConfig.apiBaseUrl() + "/api/v1/user/fude/total")
                        .params(httpParams)
                        .apply { headers?.let { headers(it) } }
                        .converter(JsonConverter(object : TypeToken<FuDeBean>() {}.type))


                try {
                    val response = get.adapt().execute()

                    if (response != null) {
                        if (response.isSuccessful() && response.body() != null) {
                            CoroutineResultBean(response.body(), true)
                        } else {
                            val error = ErrorParser.parse(response)
                            CoroutineResultBean(null, false, error.message, error.code)
                        }
                    } else {
                        CoroutineResultBean(null, false, CalendarExt.getString(R.string.alc_data_error), -1)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    CoroutineResultBean(null, false, CalendarExt.getString(R.string.alc_data_error), -1)
                }
            }
            // fude arrives as a string. A failed request, a missing field or a non-numeric value
            // all set the total to 0.
            mFDNum.value = bean.bean?.data?.fude?.toIntOrNull() ?:0
        }
    }

}
