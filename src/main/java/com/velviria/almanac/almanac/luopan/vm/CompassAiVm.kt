/*
 * Drives an AI compass screen: it fetches and decodes a list of parse rules, splits it into
 * direction entries and compass entries, and relabels every entry whenever the heading changes.
 * Each entry maps a degree to a label by one of three rules (range, step, or step then range),
 * once for the heading and once for the opposite heading. The labels live in LiveData lists whose
 * items are changed in place and then reassigned so observers redraw. Picking a compass loads its
 * image into a bitmap. Saving renders a view to a JPEG in the media store once storage permissions
 * are granted. loadCompassParseData must finish before onDegreeChange or getDirectionText have any
 * entries to work with.
 */
package com.velviria.almanac.almanac.luopan.vm

import android.Manifest
import android.graphics.Bitmap
import android.view.View
import androidx.core.view.drawToBitmap
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.bean.CompassParseData
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.Compass
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.mvp.exception.DataCheckException
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.system.ActivityPermissionLauncher
import com.velviria.almanac.system.MultiplePermissionsCheck
import com.velviria.almanac.utils.Utils
import convert.JsonConverter
import media.MediaStoreHelper
import oms.mmc.util.StringUtils
import http.HttpRequestHub
import java.io.BufferedOutputStream
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.floor

class CompassAiVm : LoadingViewModel() {

    // 当前罗盘
    val currentCompass = MutableLiveData<Compass>()
    /**
     * Set only by onPickerCompassChange after its image load succeeds, so a failed load keeps the
     * previous bitmap.
     */
    val currentCompassBitmap = MutableLiveData<Bitmap>()

    // 罗盘解析数据
    val compassAnalyseData = MutableLiveData<List<CompassParseData>>()

    /**
     * Holds the first four parsed entries and is read back through getDirectionText.
     */
    private val directionAnalyseData = MutableLiveData<List<CompassParseData>>()

    /**
     * 获取解析规则
     */
    fun loadCompassParseData() {
        doUILaunch {
            loading()
            // Runs the request off the main thread; anything thrown inside becomes the error
            // result that pullErrorConsumer handles below.
            val result = doIOResult {
                val httpParams = ApiClient.encryptParams(HttpParams())
                HttpRequestHub.get<BaseBean<String>>(ApiClient.getFslpHost() + "/luopan/smart/disk")
                    .run {
                        if (httpParams != null) {
                            params(httpParams)
                        }
                        // The response is cached for the current day, so repeated loads on the
                        // same day can be served without a network call.
                        cacheMode(CacheMode.VALID_FOR_TODAY)
                        cacheTime(2)
                        converter(JsonConverter(object : TypeToken<BaseBean<String>>() {}.type))
                        adapt().execute()
                    }.let { response ->
                        if (response != null && response.isSuccessful) {
                            response.body()
                        } else {
                            // A failed or missing response is rethrown as its own exception, or as
                            // UnknownError when it carries none.
                            throw response?.exception ?: UnknownError()
                        }
                    }!!.run {
                        val decode = StringUtils.decode(data)
                        var r: List<CompassParseData>? = null
                        if (!decode.isNullOrEmpty()) {
                            try {
                                r = Gson().fromJson(decode, object : TypeToken<List<CompassParseData>>() {}.type)
                            } catch (ignore: Exception) {
                            }
                        }
                        // An empty decoded string and a Gson failure both leave r null, and both
                        // are reported as a DataCheckException carrying the server message.
                        if (r == null) {
                            throw DataCheckException(msg ?: "", 1006)
                        }
                        r
                    }
            }
            result.onCheckSuccess {
                // 前4项为方位分析数据，其余为罗盘分析数据
                val directionData = mutableListOf<CompassParseData>()
                val commonData = mutableListOf<CompassParseData>()
                // For example, seven entries give four direction entries and three compass
                // entries; with four or fewer, compassAnalyseData becomes empty.
                it.forEachIndexed { index, data ->
                    if (index < 4) {
                        directionData.add(data)
                    } else {
                        commonData.add(data)
                    }
                }
                directionAnalyseData.value = directionData
                compassAnalyseData.value = commonData
                loadingSuccess()
            }?.onCheckError(pullErrorConsumer())
        }
    }

    private val permissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    )

    private var format: DecimalFormat? = null

    /**
     * Position 0 shows the entry's label with the current degree. Position 1 shows it with the
     * opposite degree, so 200 becomes 20 and 30 becomes 210. Other positions show only the label.
     * An index past the end of the list throws inside get and yields null.
     */
    fun getDirectionText(degree: Float, pos: Int): String? {
        return try {
            val data = directionAnalyseData.value?.get(pos)
            when (pos) {
                0 -> "${data?.itemPos}  ${getNoMoreThanTwoDigits(degree)}°"
                1 -> {
                    val nextDegree = if (degree > 180f) degree - 180 else degree + 180
                    "${data?.itemPos}  ${getNoMoreThanTwoDigits(nextDegree)}°"
                }

                else -> data?.itemPos
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 度数变化
     */
    fun onDegreeChange(degree: Float) {
        // 刷新方位分析数据
        directionAnalyseData.value?.forEach {
            // itemPos is labelled from the heading and itemLoc from the opposite heading; for
            // example 30 gives 210, and exactly 180 gives 360.
            it.itemPos = getItemFromDegree(degree, it)
            val nextDegree = if (degree > 180) degree - 180 else degree + 180
            it.itemLoc = getItemFromDegree(nextDegree, it)
        }
        // The items were changed in place, so the list is reassigned to itself to notify
        // observers; a missing list is replaced by an empty one.
        directionAnalyseData.value = directionAnalyseData.value ?: mutableListOf()

        // 刷新罗盘分析数据
        compassAnalyseData.value?.forEach {
            it.itemPos = getItemFromDegree(degree, it)
            val nextDegree = if (degree > 180) degree - 180 else degree + 180
            it.itemLoc = getItemFromDegree(nextDegree, it)
        }
        compassAnalyseData.value = compassAnalyseData.value ?: mutableListOf()
    }

    /**
     * Unknown rule names, and any index outside the item lists, produce the noData text. For
     * step_and_range the step item and the range item are joined with a space, and each falls back
     * to noData on its own.
     */
    private fun getItemFromDegree(
        degree: Float, data: CompassParseData
    ): String {
        val noData = "未知"
        if (data.rule == "range") {
            var r: String? = null
            try {
                val index = getRangeRuleIndex(degree, data.range)
                r = data.range_items.getOrNull(index)
            } catch (ignore: Throwable) {
                ignore.printStackTrace()
            }
            return r ?: noData
        } else if (data.rule == "step") {
            var r: String? = null
            try {
                val index = getStepRuleIndex(degree, data.start, data.step)
                r = data.items.getOrNull(index)
            } catch (ignore: Throwable) {
                ignore.printStackTrace()
            }
            return r ?: noData
        } else if (data.rule == "step_and_range") {
            var items: String? = null
            try {
                val stepRuleIndex = getStepRuleIndex(degree, data.start, data.step)
                items = data.items.getOrNull(stepRuleIndex)
            } catch (ignore: Throwable) {
                ignore.printStackTrace()
            }
            items = items ?: noData
            // The range lookup uses the offset inside the current step. With start 7.5, step 15
            // and degree 40, this gives (40-7.5)%15 = 2.5. A degree below start is shifted by
            // adding start instead.
            val newDegree = if (degree < data.start) degree + data.start
            else (degree - data.start) % data.step
            var range: String? = null
            try {
                val rangeRuleIndex = getRangeRuleIndex(newDegree, data.range)
                range = data.range_items.getOrNull(rangeRuleIndex)
            } catch (ignore: Throwable) {
                ignore.printStackTrace()
            }
            val noRule = range ?: noData
            return "$items $noRule"
        }
        return noData
    }

    /**
     * With start 0, step 30 and degree 95, the result is floor(3.17) = 3. With start 7.5 and step
     * 15, degree 100 gives floor(92.5/15)+1 = 7. Degrees below 7.5 or from 352.5 up fall into
     * index 0, the sector that straddles 0°.
     */
    private fun getStepRuleIndex(degree: Float, start: Float, step: Float): Int {
        return if (start == 0f) {
            floor(degree / step).toInt()
        } else if (degree < start || degree >= 360 - start) {
            0
        } else {
            val newDegree = degree - start
            val index = floor(newDegree / step).toInt()
            index + 1
        }
    }

    /**
     * Returns the index just before the first boundary greater than degree. With boundaries 0, 90,
     * 180, 270, degree 100 returns 1. A degree at or past the last boundary returns the last index. A degree
     * below the first boundary returns -1, which getOrNull turns into the fallback.
     */
    private fun getRangeRuleIndex(
        degree: Float,
        range: List<Float>
    ): Int =
        range.forEachIndexed { index: Int, r: Float ->
            if (degree < r) return index - 1
        }.run { range.lastIndex }

    /**
     * The formatter is built once and reused. FLOOR rounding truncates, so 123.456 prints as
     * 123.45 and 45.0 prints as 45.
     */
    private fun getNoMoreThanTwoDigits(degree: Float): String {
        if (format == null) {
            format = DecimalFormat("0.##").apply {
                roundingMode = RoundingMode.FLOOR
            }
        }
        return format!!.format(degree) ?: ""
    }


    /**
     * 罗盘选择变化
     */
    fun onPickerCompassChange(compass: Compass) {
        // 当前罗盘刷新
        currentCompass.value = compass

        doUILaunch {
            val result = doIOResult {
                val value = compass.img
                // submit().get() blocks until the image is decoded, which is why it runs inside
                // the IO block; a null image address is loaded as an empty string.
                Glide.with(Utils.getContext()).asBitmap().load(value ?: "")
                    .submit().get()
            }
            result.onCheckSuccess {
                currentCompassBitmap.value = it
            }
        }
    }


    /** Asks up front for the permissions that saving a picture needs. */
    fun checkPermissions(launcher: ActivityPermissionLauncher) {
        launcher.launch(permissions) {}
    }

    fun savePicture(launcher: ActivityPermissionLauncher, view: View) {
        // Nothing is saved until a compass has been picked.
        if (currentCompass.value == null) return
        launcher.launch(permissions) { it: MultiplePermissionsCheck.PermissionResult ->
            if (it == null) return@launch
            val activity = ToastUtils.getActivity(view.context)
            if (activity != null) {
                // When a rationale should be shown, the permissions are requested again and this
                // round ends without saving.
                if (it.shouldShowRationale(activity)) {
                    it.request(activity)
                    return@launch
                }
            }
            if (it.isAllGranted()) {
                saveBitmapToGallery(view)
            }
        }

    }

    private fun saveBitmapToGallery(v: View) {
        // If no media-store URI can be created, the save is dropped without any message.
        val uri = MediaStoreHelper.createUri() ?: return
        doUILaunch {
            doIOResult {
                // drawToBitmap requires the view to be laid out; otherwise it throws and the error
                // toast below is shown.
                val bitmap = v.drawToBitmap()
                val openOutputStream =
                    Utils.getContext().contentResolver.openOutputStream(uri)
                val bufferedOutputStream = BufferedOutputStream(openOutputStream)
                // The bitmap is written as a JPEG at quality 100 into the stream opened for the
                // new media-store entry.
                bitmap.compress(
                    Bitmap.CompressFormat.JPEG, 100,
                    bufferedOutputStream
                )
                bufferedOutputStream.flush()
                bufferedOutputStream.close()
                uri
            }.onCheckSuccess {
                ToastUtils.show(R.string.base_bitmap_save_success)
            }?.onCheckError {
                // The error toast shows the exception's text.
                ToastUtils.show(it.toString())
            }
        }

    }

}
