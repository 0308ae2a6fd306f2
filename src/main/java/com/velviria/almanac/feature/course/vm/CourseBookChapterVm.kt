/*
 * Loads a book's chapter catalog and a single chapter's article from the host given by
 * ApiClient.getFxzHost and publishes them through LiveData. Each public method starts in
 * doUILaunch, then builds the header and runs a GET request inside doIOResult. The blocking
 * request is wrapped in suspendCancellableCoroutine so that a failure surfaces as an exception.
 * consumeResult then passes the body to a dataConsumer, which sets the LiveData and calls
 * loadingSuccess. Errors go to pullErrorConsumer.
 */
package com.velviria.almanac.feature.course.vm

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.talvavan.pay.http.PayHeaderBuilder
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.coroutine.other.consumeResult
import com.velviria.almanac.coroutine.other.handleError
import com.velviria.almanac.feature.course.bean.Article
import com.velviria.almanac.feature.course.bean.BookChapterData
import com.velviria.almanac.feature.course.bean.ChapterList
import com.velviria.almanac.mvvm.LoadingViewModel
import convert.JsonConverter
import kotlinx.coroutines.suspendCancellableCoroutine
import http.HttpRequestHub
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CourseBookChapterVm : LoadingViewModel() {

    val bookData = MutableLiveData<ChapterList>()

    /**
     * Holds mixed row types, which is why the element type is Any: the catalog object first when
     * present, then every entry of the page list.
     */
    val items = MutableLiveData<MutableList<Any>>()

    val chapterData = MutableLiveData<Article>()

    fun loadBookChapterContent(chapterId:String?) {
        doUILaunch {
            val d = doIOResult {
                var path = "/fees/lhl/guji/article/$chapterId"
                val params = HttpParams()
                // The header is derived from the host, the method and the path, so this path must
                // stay identical to the one appended to the URL below.
                val header: HttpHeaders = PayHeaderBuilder.get(ApiClient.getFxzHost(),HttpMethod.GET.toString(),path)
                header.put(ApiClient.buildHeadersFromParams())
                val request = HttpRequestHub.get<BaseBean<BookChapterData>>(ApiClient.buildUrl(ApiClient.getFxzHost()) + path)
                // Runs the request synchronously and resumes with its body or its failure
                suspendCancellableCoroutine<BaseBean<BookChapterData>> { cont ->
                    val type = object : TypeToken<BaseBean<BookChapterData>>() {}.type
                    request.params(params)
                    request.headers(header)
                    request.converter(JsonConverter<BaseBean<BookChapterData>>(type))
                    // execute blocks until the response arrives, so the continuation is always
                    // resumed before this block returns.
                    val response = request.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        cont.resume(response.body())
                    } else {
                        // A null response, or a failure that carries no exception, still resumes
                        // with UnknownError, so the coroutine never hangs.
                        cont.resumeWithException(response?.exception ?: UnknownError())
                    }
                }
            }
            // Because of the safe call, handleError only runs when consumeResult returns a
            // non-null value.
            d.consumeResult(dataConsumer<BookChapterData> {
                chapterData.value = it.article
                loadingSuccess()
            })?.handleError(pullErrorConsumer())
        }
    }

    fun loadBookChapterList(bookId:String?) {
        doUILaunch {
            val d = doIOResult {
                var path = "/fees/lhl/guji/catalog/$bookId"
                val params = HttpParams()
                val header: HttpHeaders = PayHeaderBuilder.get(ApiClient.getFxzHost(),HttpMethod.GET.toString(),path)
                header.put(ApiClient.buildHeadersFromParams())
                val request = HttpRequestHub.get<BaseBean<ChapterList>>(ApiClient.buildUrl(ApiClient.getFxzHost()) + path)
                // Runs the request synchronously and resumes with its body or its failure
                suspendCancellableCoroutine<BaseBean<ChapterList>> { cont ->
                    val type = object : TypeToken<BaseBean<ChapterList>>() {}.type
                    request.params(params)
                    request.headers(header)
                    request.converter(JsonConverter<BaseBean<ChapterList>>(type))
                    val response = request.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        cont.resume(response.body())
                    } else {
                        cont.resumeWithException(response?.exception ?: UnknownError())
                    }
                }
            }
            d.consumeResult(dataConsumer<ChapterList> { book ->
                val item = items.value ?: ArrayList()
                item.clear()
                book.catalog?.also { catalog -> item.add(catalog) }
                book.list?.also { page -> item.addAll(page) }
                // Reassigning the same instance still notifies observers of the rebuilt contents.
                items.value = item
                bookData.value = book
                loadingSuccess()
            })?.handleError(pullErrorConsumer())
        }
    }
}
