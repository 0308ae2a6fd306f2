/*
 * The one way the almanac presenters fetch their data: a GET of a path on the app's API host that
 * answers a BaseBean; the bean's data reaches onData on the main thread. A failed request (no
 * network, an error answer) gives nothing, and the screen keeps what it shows.
 */
package com.velviria.almanac.almanac.presenter

import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import convert.JsonConverter
import http.HttpRequestHub
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperPresenter
import java.lang.reflect.Type

internal fun <T> BaseSuperPresenter<*>.requestBean(
    path: String,
    type: Type,
    params: HttpParams = HttpParams(),
    onData: (T) -> Unit
) {
    launch {
        val data: T? = withContext(Dispatchers.IO) {
            try {
                val response = HttpRequestHub.get<BaseBean<T>>(ApiClient.getHost() + path)
                    .params(params)
                    .converter(JsonConverter<BaseBean<T>>(type))
                    .adapt().execute()
                if (response != null && response.isSuccessful) response.body()?.data else null
            } catch (e: Exception) {
                null
            }
        }
        if (data != null) onData(data)
    }
}
