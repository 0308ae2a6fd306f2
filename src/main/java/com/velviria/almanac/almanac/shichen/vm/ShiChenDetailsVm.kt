/*
 * Holds the state for the time-period details screen, shared by the activity and its fragments.
 * initShiChen is the entry point: it derives the period names, the selected index and the
 * per-period ShiChen data from a Calendar. It then starts two independent loads, the folklore
 * request and the ad list, whose results arrive later through folkloreData, titleIconData and
 * pageListData. Fragments read the shared lists and pick their own item with getShiChenInfo and
 * getFolkloreList, which return null instead of failing when data is missing.
 */
package com.velviria.almanac.almanac.shichen.vm

import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

import com.google.gson.reflect.TypeToken
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpParams
import com.velviria.alg.lunar.LunarCalculator
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.ShiChen
import com.velviria.almanac.base.bean.folklore.Folklore
import com.velviria.almanac.base.bean.folklore.FolkloreData
import com.velviria.almanac.base.bean.getDefaultDialogConfig
import com.velviria.almanac.coroutine.other.handleResultWithError
import com.velviria.almanac.expansion.getShiChenList
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.util.res.ResourceUtils

import java.util.Calendar

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

import oms.mmc.bcdialog.manager.BCDialogManager
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdDataModel

import http.HttpRequestHub

import convert.JsonConverter

import com.velviria.almanac.almanac.R

/**
 *
 * 类描述：时辰详情ViewModel类
 */
class ShiChenDetailsVm : LoadingViewModel() {

    val mShichenList = MutableLiveData<List<String>>()

    val shiChenInfo = MutableLiveData<List<ShiChen>>()

    val folkloreData = MutableLiveData<FolkloreData>()

    val selectPosition = MutableLiveData<Int>()

    val titleIconData = MutableLiveData<AdBlockModel>()

    val pageListData = MutableLiveData<List<AdBlockModel>>()

    /**
     * Returns null for a null or empty list and for an index at or past the end, e.g. a 12-item
     * list with index 12.
     */
    fun getShiChenInfo(data: List<ShiChen>?, index: Int): ShiChen? {
        if (data.isNullOrEmpty()) return null
        //如果列表长度不大于index则返回null，否则会越界crash
        if (data.size <= index) return null

        return data[index]
    }


    /**
     * 从FolkloreData中取出index对应的民俗列表
     */
    fun getFolkloreList(data: FolkloreData?, index: Int): List<Folklore>? {
        // Null data, such as folkloreData before any successful load, gives null.
        if (data == null) return null
        return data.getFolkloreList(index)
    }

    /**
     * 初始化时辰信息
     */
    fun initShiChen(context: Context, calendar: Calendar) {
        val lunar = LunarCalculator.solarToLunar(calendar)
        val shichenList = ResourceUtils.getStringArray(R.array.oms_mmc_di_zhi).asList()
        val data = AlmanacCalculator.getAlmanacData(context, calendar)
        // A lunarTime of 12 is folded to index 0; any other value, e.g. 3, is used as the index
        // unchanged.
        val position = if (lunar.lunarTime == 12) 0 else lunar.lunarTime

        // These are set synchronously before the loads start, so observers get the period data
        // without waiting for the network.
        shiChenInfo.value = data.getShiChenList(context)
        mShichenList.value = shichenList
        selectPosition.value = position

        loadData()
        loadPageData()
    }

    /**
     * 加载网络数据
     */
    fun loadData() {

        doUILaunch {
            val result = doIOResult {
                val httpParams = HttpParams()
                httpParams.put("encryption", "no")
                val request = HttpRequestHub.get<BaseBean<FolkloreData>>(
                    ApiClient.buildUrl(ApiClient.fxzHost) + "/algorithm/omen/hour"
                )
                // Bridges the blocking execute() call into the coroutine: a successful response
                // resumes with its body, and anything else resumes with the response's exception,
                // or UnknownError when there is no response or no exception.
                suspendCancellableCoroutine<BaseBean<FolkloreData>> { continuation ->
                    request
                        .apply {
                            params(httpParams)
                            cacheMode(CacheMode.VALID_FOR_TODAY)
                            cacheTime(2)
                            converter(
                                JsonConverter(
                                    object : TypeToken<BaseBean<FolkloreData>>() {}.type
                                )
                            )
                        }
                        .adapt().execute().run {
                            if (this != null && this.isSuccessful) continuation.resume(this.body())
                            else continuation.resumeWithException(this?.exception ?: UnknownError())
                        }
                }
            }

            // Only a successful result updates folkloreData; failures go to errorConsumer with
            // showError = false and leave the previous value in place.
            result.handleResultWithError(
                dataConsumer {
                    folkloreData.value = it
                },
                errorConsumer(showToast = false)
            )

        }

    }

    /**
     * 广告数据加载
     */
    fun loadPageData() {
        // A null model ends the load without touching either live data.
        ApiClient.loadAd("250") { model: AdDataModel? ->
            model ?: return@loadAd
            val datalist = mutableListOf<AdBlockModel>()
            for (adData in model.data) {
                // An entry flagged title_right_icon goes to titleIconData, the last one winning if
                // several match; all others keep their order in pageListData, which is set even
                // when empty.
                if (adData.flag == "title_right_icon") {
                    titleIconData.value = adData
                } else datalist.add(adData)
            }
            pageListData.value = datalist
        }
    }

    /**
     * 显示弹窗
     */
    fun showDialog(fragmentActivity: FragmentActivity?) {
        // A null activity skips the dialog.
        fragmentActivity ?: return

        BCDialogManager.show(fragmentActivity, getDefaultDialogConfig(fragmentActivity, "huangli_shichen"))

    }
}
