/*
 * Drives the course-details screen. loadCourseData fetches one course by id and turns the reply
 * into three LiveData values: the details, a list of tab-title string resources and a mixed
 * catalog list. The tab and catalog lists are reused across loads by clearing and refilling them,
 * then reassigning them so observers are notified. loadPageData independently finds the
 * promotional banner that moreBannerClick routes to.
 */
package com.velviria.almanac.feature.course.vm

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.PayHeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.coroutine.other.handleError
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.course.bean.CourseDetailsData
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.utils.Utils
import convert.JsonConverter
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import oms.mmc.repository.dto.model.AdContentModel
import oms.mmc.repository.dto.model.AdDataModel
import http.HttpRequestHub
import module.router.ContentRouter

class CourseDetailsVm : LoadingViewModel() {
    val courseData = MutableLiveData<CourseDetailsData>()
    val tabs = MutableLiveData<MutableList<Int>>()
    val moreBanner = MutableLiveData<AdContentModel>()
    val courseCatalog = MutableLiveData<MutableList<Any>>()

    fun loadCourseData(courseId: String) {
        doUILaunch {
            val error = handleResult(doIOResult {
                // courseId is inserted into the path unchanged, and this one path string feeds
                // both the header builder and the URL.
                val path = "/fees/lhl/course/detail/${courseId}"
                val params = HttpParams()
                val headers =
                    PayHeaderBuilder.build(ApiClient.getFxzHost(), HttpMethod.GET.toString(), path)
                headers.put(ApiClient.buildHeadersFromParams())
                val httpRequest =
                    HttpRequestHub.get<BaseBean<CourseDetailsData>>(ApiClient.buildUrl(ApiClient.getFxzHost()) + path)
                // The continuation resumes synchronously from execute(). A failed or null response
                // resumes with its exception, or with UnknownError, and that error ends up in
                // handleError below.
                suspendCancellableCoroutine<BaseBean<CourseDetailsData>> { continuation ->
                    val type = object : TypeToken<BaseBean<CourseDetailsData>>() {}.type
                    httpRequest.params(params)
                    httpRequest.headers(headers)
                    httpRequest.converter(JsonConverter<BaseBean<CourseDetailsData>>(type))
                    val response = httpRequest.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        continuation.resume(response.getBody())
                    } else {
                        continuation.resumeWithException(response?.exception ?: UnknownError())
                    }
                }
            }, dataConsumer { details ->
                val tabList = tabs.value ?: mutableListOf()
                tabList.clear()
                // The catalog tab is always first. The intro tab is added only when introduction
                // is non-empty, so an empty introduction gives a single tab.
                tabList.add(R.string.course_details_tab_catelog)
                if (!details.introduction.isNullOrEmpty()) {
                    tabList.add(R.string.course_details_tab_intro)
                }

                // courseData is set before tabs, so observers of tabs already find the new details
                // in courseData.
                courseData.value = details
                tabs.value = tabList

                val catalogList = courseCatalog.value ?: mutableListOf()
                catalogList.clear()
                // The cover image, when present, sits at index 0 ahead of the catalog items: a
                // cover plus three items gives four entries.
                details.cover_image?.let {
                    catalogList.add(it)
                }
                details.data?.let {
                    catalogList.addAll(it)
                }

                courseCatalog.value = catalogList

                loadingSuccess()
            })
            error?.let { handleError(it, pullErrorConsumer()) };
        }
    }

    fun loadPageData() {
        // The first block flagged course_more with a non-empty adList supplies its first ad;
        // otherwise moreBanner is left unchanged.
        ApiClient.loadAd("333") { adData: AdDataModel? ->
            if (adData == null) return@loadAd
            for (block in adData.data) {
                if (block.flag == "course_more") {
                    if (!block.adList.isNullOrEmpty()) {
                        moreBanner.value = block.adList!![0]
                        break
                    }
                }
            }
        }
    }

    fun moreBannerClick() {
        moreBanner.value?.let {
            ContentRouter().route(Utils.getContext(), it.contentType, it.content)
        }
    }
}
