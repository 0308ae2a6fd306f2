/*
 * Assembles the course home screen's mixed item list from three sources: a book category request,
 * a course home request and an ad block. loadCategory starts the ad load and the category request,
 * and chains the course request after category success. Every completion calls postData, which
 * rebuilds the whole list from whichever fields are set, so partial results show at once and later
 * ones fill in.
 */
package com.velviria.almanac.feature.course.vm

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.talvavan.pay.http.PayHeaderBuilder
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.coroutine.other.handleError
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.course.bean.BookCategoryData
import com.velviria.almanac.feature.course.bean.CourseMainBean
import com.velviria.almanac.feature.course.bean.CourseMainData
import com.velviria.almanac.feature.course.binder.CourseBooksBinder
import com.velviria.almanac.feature.course.binder.CourseCoursesBinder
import com.velviria.almanac.mvvm.LoadingViewModel
import convert.JsonConverter
import oms.mmc.repository.dto.model.AdBlockModel
import http.HttpRequestHub

class CourseMainVm : LoadingViewModel() {

    /**
     * Holds mixed item types: ad models, category data and binder item data.
     */
    val itemListData = MutableLiveData<MutableList<Any>>()

    /**
     * Set from ad items flagged top_banner and placed first in the list; centerBanner goes after
     * the categories.
     */
    private var topBanner: AdBlockModel? = null
    private var centerBanner: AdBlockModel? = null


    internal var bookCategoryData: BookCategoryData? = null

    internal var courseData: CourseMainData? = null

    /**
     * isPull is only forwarded to pullSuccess and pullErrorConsumer.
     */
    internal fun loadCourse(isPull: Boolean) {
        doUILaunch {

            val result = doIOResult {
                val params = HttpParams().apply {
                    put("user_id", ApiClient.getUserCenterId())
                }

                // The headers are built for the same method and path as the URL below, so both
                // must change together.
                val headers = PayHeaderBuilder.createHeaders(ApiClient.getFxzHost(), HttpMethod.GET.toString(), "/fees/lhl/course/home").apply {
                    put(ApiClient.buildHeadersFromParams())
                }

                val request = HttpRequestHub.get<BaseBean<CourseMainBean>>("${ApiClient.buildUrl(ApiClient.getFxzHost())}/fees/lhl/course/home")
                val type = object : TypeToken<BaseBean<CourseMainBean>>() {}.type
                request.params(params)
                request.headers(headers)
                request.converter(JsonConverter<BaseBean<CourseMainBean>>(type))

                val response = request.adapt().execute()
                // A null or unsuccessful response throws, which becomes the error result passed to
                // handleError.
                if (response?.isSuccessful == true) response.body() else throw response?.exception ?: UnknownError()
            }

            // A non-null return from handleResult is handed to handleError.
            handleResult(result, dataConsumer {
                this@CourseMainVm.courseData = it.list
                // isPure is updated only when guji is non-empty: a first flag of "1" gives true,
                // any other flag gives false, and an empty list keeps the previous value.
                courseData?.guji?.takeIf { it.isNotEmpty() }?.let {
                    isPure.value = it[0].flag == "1"
                }
                postData()

                pullSuccess(true, isPull, false)
            })?.let {
                handleError(it, pullErrorConsumer(true, isPull))
            }
        }
    }

    val isPure = MutableLiveData<Boolean>()


    internal fun postData() {
        // The existing list instance is cleared and refilled, so observers get the same reference
        // back.
        val list = itemListData.value ?: arrayListOf()
        list.clear()

        topBanner?.let {
            list.add(it)
        }

        bookCategoryData?.let {
            list.add(it)
        }

        centerBanner?.let {
            list.add(it)
        }


        // The order is top banner, categories, center banner, books section, courses section, then
        // the remaining ads.
        courseData?.guji?.takeIf { it.isNotEmpty() }?.let {
            list.add(CourseBooksBinder.ItemData(R.string.course_main_book_title, R.string.course_main_book_more, it))
        }

        // The courses section is skipped when its inner list is null or empty.
        courseData?.course?.takeIf { !it.list.isNullOrEmpty() }?.let {
            list.add(CourseCoursesBinder.ItemData(R.string.course_title, R.string.course_more, it))
        }

        list.addAll(pageList)


        itemListData.value = list
    }

    fun loadCategory(isPull: Boolean) {


        // The ad load runs on its own, so its postData may come before or after the category
        // result.
        loadPageData()

        doUILaunch {
            val result = doIOResult {
                val params = HttpParams().apply {
                    put("user_id", ApiClient.getUserCenterId())
                }

                val headers = PayHeaderBuilder.createHeaders(ApiClient.getFxzHost(), HttpMethod.GET.toString(), "/fees/lhl/guji/category").apply {
                    put(ApiClient.buildHeadersFromParams())
                }
                val request = HttpRequestHub.get<BaseBean<BookCategoryData>>("${ApiClient.buildUrl(ApiClient.getFxzHost())}/fees/lhl/guji/category")
                val type = object : TypeToken<BaseBean<BookCategoryData>>() {}.type
                request.params(params)
                request.headers(headers)
                request.converter(JsonConverter<BaseBean<BookCategoryData>>(type))

                val response = request.adapt().execute()
                if (response?.isSuccessful == true) response.body() else throw response?.exception ?: UnknownError()
            }

            handleResult(result, dataConsumer {
                this@CourseMainVm.bookCategoryData = it
                postData()

                // Courses are requested only after categories succeed; a category failure leaves
                // courseData as it was.
                loadCourse(isPull)
            })?.let {
                handleError(it, pullErrorConsumer(true, isPull))
            }
        }
    }

    /**
     * Ad items other than the two banners, appended at the end of the list.
     */
    private var pageList = arrayListOf<AdBlockModel>()

    fun loadPageData() {
        ApiClient.loadAd("186") {
            // A null ad response leaves the banners and pageList unchanged.
            it ?: return@loadAd

            // The banners are not reset here, so a response without top_banner keeps the earlier
            // banner.
            pageList.clear()
            it.data.forEach { data ->
                when (data.flag) {
                    "top_banner" -> {
                        topBanner = data
                    }
                    "center_banner" -> {
                        centerBanner = data
                    }
                    else -> {
                        pageList.add(data)
                    }
                }
            }
            postData()
        }
    }

}
