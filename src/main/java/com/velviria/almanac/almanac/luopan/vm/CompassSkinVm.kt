/*
 * Tracks which compass skin is selected and the skin lists offered for picking. The init block
 * restores the last selection saved as JSON in the key-value store. loadCompassData fetches the
 * skin list off the main thread, sorts it, and splits it into an HD list (type "3") and a common
 * list. onPickerCompass changes the selection and can save it under the same key the init block
 * reads.
 */
package com.velviria.almanac.almanac.luopan.vm

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.Compass
import com.velviria.almanac.broadcast.BroadcastManager
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.expansion.parcelableToJson
import com.velviria.almanac.mvvm.LoadingViewModel
import convert.JsonConverter
import kotlinx.coroutines.suspendCancellableCoroutine
import storage.KeyValueStore
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CompassSkinVm : LoadingViewModel() {

    val currentCompassData = MutableLiveData<Compass>()

    val commonCompassList = MutableLiveData<List<Compass>>()

    val hdCompassList = MutableLiveData<List<Compass>>()

    init {
        val json = KeyValueStore.getString("COMPASS_THEME")
        // A missing, empty or unparsable entry leaves currentCompassData unset instead of failing
        // construction.
        val compass = if (json.isNullOrEmpty()) {
            null
        } else {
            try {
                val type = object : TypeToken<Compass>() {}.type
                Gson().fromJson<Compass>(json, type)
            } catch (e: Exception) {
                null
            }

        }
        if (compass != null) {
            currentCompassData.value = compass
        }
    }

    fun isPickerCompass(compass: Compass?): Boolean {
        // When nothing is selected yet, a compass whose tag is null also compares equal, because
        // both sides are null.
        return compass?.tag == currentCompassData.value?.tag
    }


    fun loadCompassData(isRefresh: Boolean, isPull: Boolean) {
        doUILaunch {
            // The full loading state appears only for a refresh that is not a pull gesture.
            if (isRefresh && !isPull) {
                loading()
            }
            val result = doIOResult {
                val url = ApiClient.getFslpHost() + "/luopan/pic"
                HttpParams().apply {
                    put("channel", "17")
                    put("is_need_all", "1")
                }.let { params ->
                    val request = OkGo.get<BaseBean<List<Compass>>>(url)
                    suspendCancellableCoroutine<BaseBean<List<Compass>>> { continuation ->
                        val type = object : TypeToken<BaseBean<List<Compass>>>() {}.type
                        request.params(params)
                        // With VALID_FOR_TODAY, a response cached earlier the same day can be
                        // returned instead of a network hit.
                        request.cacheMode(CacheMode.VALID_FOR_TODAY)
                        request.cacheTime(2L)
                        request.converter(JsonConverter<BaseBean<List<Compass>>>(type))
                        // Blocking call; runs on the IO dispatcher of doIOResult
                        val response = request.adapt().execute()
                        if (response != null && response.isSuccessful) {
                            continuation.resume(response.body())
                        } else {
                            // A null or failed response resumes with its exception, or
                            // UnknownError if none, so handleResult routes it to
                            // pullErrorConsumer.
                            continuation.resumeWithException(response?.exception ?: UnknownError())
                        }
                    }
                }
            }
            result.handleResult(dataConsumer { data: List<Compass> ->
                val oldList = ArrayList<Compass>()
                val lastList = ArrayList<Compass>()
                // Ordered by type first, then by sort
                val typeSort = compareBy<Compass> { it.type?.toIntOrNull() ?: 0 }.then(Comparator<Compass> { compass1, compass2 ->
                    val s1 = compass1.sort?.toIntOrNull() ?: 0
                    val s2 = compass2.sort?.toIntOrNull() ?: 0
                    s1.compareTo(s2)
                })
                // Sorting before the split keeps both lists in type-then-sort order, and each item
                // is parsed before it is published.
                for (item in data.sortedWith(typeSort)) {
                    item.parse()
                    if (item.type == "3") {
                        lastList.add(item)
                    } else {
                        oldList.add(item)
                    }
                }
                hdCompassList.value = lastList
                commonCompassList.value = oldList
                pullSuccess(isRefresh, isPull, false)
            }, pullErrorConsumer())
        }
    }

    fun onPickerCompass(compass: Compass, isNeedResult: Boolean = true) {
        currentCompassData.value = compass
        // Passing false only changes the in-memory selection, without saving it or broadcasting
        // the change.
        if (isNeedResult) {
            KeyValueStore.putString("COMPASS_THEME", parcelableToJson(compass))
            BroadcastManager.instance.sendCompassChange(compass)
        }
    }

}
