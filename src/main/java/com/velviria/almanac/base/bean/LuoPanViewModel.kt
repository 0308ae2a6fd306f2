/*
 * Backs the compass screen. It turns rotation angles into labelled directions, computes the day's
 * indicated directions as degree offsets, and loads compass themes and ad blocks into LiveData.
 * loadLuoPan is the entry point: it reads the saved theme, fetches themes on an IO coroutine,
 * publishes the list and a chosen compass, then starts the ad load.
 */
package com.velviria.almanac.base.bean

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.alg.huangli.core.HuangLiFactory
import com.velviria.almanac.base.R
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.util.res.ResourceUtils
import com.velviria.almanac.utils.Utils
import convert.JsonConverter
import oms.mmc.bcdialog.manager.BCDialogManager
import oms.mmc.repository.dto.model.AdBlockModel
import storage.KeyValueStore
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Calendar

class LuoPanViewModel : LoadingViewModel() {
    val audiosLiveData = MutableLiveData<List<AudioSource>>()
    val luoPanLiveData = MutableLiveData<List<Compass>>()
    val buttonPageData = MutableLiveData<AdBlockModel>()
    val pageListData = MutableLiveData<List<AdBlockModel>>();

    private val fangweiArray by lazy {
        ResourceUtils.getStringArray(R.array.alc_luopan_fangwei)
    }
    private val fangxiangArray by lazy {
        ResourceUtils.getStringArray(R.array.alc_luopan_fangxiang)
    }
    val pickerCompass: MutableLiveData<Compass?> = MutableLiveData()


    /**
     * 方位序号转换为45度盘上的格位
     */
    private fun getFangWei(id: Int): Int {
        // Shifts an 8-slot index by four, so 0 becomes 4 and 5 becomes 1, and any id outside 0..7
        // falls back to slot 4.
        var out = 4;
        when (id) {
            0 -> out = 4
            1 -> out = 5
            2 -> out = 6
            3 -> out = 7
            4 -> out = 0
            5 -> out = 1
            6 -> out = 2
            7 -> out = 3
        }
        return out;
    }

    private fun loadPageData() {
        // A null response is dropped. Otherwise every block flagged block_button_daoliu goes to
        // buttonPageData, where the last such block wins, and the rest keep their order in
        // pageListData.
        ApiClient.loadAd("222") {
            it ?: return@loadAd
            val listData = arrayListOf<AdBlockModel>()
            it.data.forEach { block ->
                if (block.flag == "block_button_daoliu") {
                    buttonPageData.value = block
                } else {
                    listData.add(block)
                }
            }
            pageListData.value = listData
        }
    }


    /**
     * 获取方位
     * *
     * @param orientation 罗盘旋转角度
     * @return 当前朝向
     */
    fun getDirection(orientation: Float): String {
        // The sector index is found by subtracting 22.5, dividing by 45 and truncating, then
        // adding one when the whole-degree remainder is positive, then wrapping modulo 8 and
        // clamping below at 0. For 100, angle 77.5 gives 1 with remainder 32, so the index is 2;
        // for 359 the index 8 wraps to 0.
        val angle = (orientation - 22.5).toFloat()
        val scale = 360 / 8.toFloat()
        var a = (angle / scale).toInt()
        if ((angle % scale).toInt() > 0) {
            a = a + 1
        }
        val df = DecimalFormat("0.##")
        df.roundingMode = RoundingMode.HALF_UP
        val result = Utils.getApp().getString(R.string.alc_luopan_fangwei_jiaodu, df.format(orientation))
        return fangxiangArray[Math.max(0, a % 8)] + " " + result
    }


    /**
     * 获取方位
     * *
     * @param orientation 罗盘旋转角度
     * @return 当前朝向
     */
    fun getFangWei(orientation: Float): String {
        // Uses the same scheme over 24 sectors of 15 degrees with a 7.5 offset: 20 gives 12.5,
        // index 0 plus one for remainder 12, so 1; 360 gives index 24, which is out of range and
        // becomes 0.
        val angle = orientation - 7.5;
        // 将360度按照角度分为24方位
        val source = 360 / 24.toDouble()
        var a = (angle / source).toInt()
        if ((angle % source).toInt() > 0) {
            a = a + 1
        }
        if (a > 23 || a < 0) {
            a = 0
        }
        return fangweiArray[a]
    }

    /*
     * 获取指示的方位
     */
    fun getFangWeiArray(
        context: Context,
        calendar: Calendar,
    ): IntArray {
        val l = IntArray(5)
        val calc = AlmanacCalculator.getHuangLi(context, calendar)
        val p = HuangLiFactory.dayGanDirections
        // The dayGanDirections row is picked by cyclicalDay modulo 10, and each output is a slot
        // from getFangWei times 45, so it is always a multiple of 45 from 0 to 315.
        val index = calc.cyclicalDay % 10
        val r = p[index]

        l[0] = 45 * getFangWei(r[4])
        l[1] = 45 * getFangWei(r[3])
        l[2] = 45 * getFangWei(r[0])
        l[3] = 45 * getFangWei(HuangLiFactory.dayDirections[calc.cyclicalDay])
        l[4] = 45 * getFangWei(r[2])
        return l
    }

    fun loadLuoPan() {
        val json = KeyValueStore.getString("COMPASS_THEME") // 使用中的
        // An empty value, or JSON that Gson cannot parse, leaves inuse null.
        val inuse: Compass? = json.takeIf {
            !it.isNullOrEmpty()
        }?.let {
            try {
                Gson().fromJson<Compass>(it, object : TypeToken<Compass>() {}.type)
            } catch (e: Exception) {
                null
            }
        }

        doUILaunch {
            val result =
                doIOResult<CompassData> {
                    val request =
                        ApiClient.getCompassRequest("1")
                    request.converter(JsonConverter<CompassData>(object : TypeToken<CompassData>() {}.type));
                    val call = request.adapt()
                    val response = call.execute()
                    if (response?.isSuccessful == true) {
                        response.body()
                    } else {
                        // Failures throw so the result takes the error path and reaches
                        // pullErrorConsumer instead of loadingSuccess.
                        throw response?.exception ?: UnknownError()
                    }
                }
            val error = result.onCheckSuccess({
                luoPanLiveData.value = it.data
                val data = run {
                    // Prefers the fetched compass with the saved id, then the saved compass
                    // itself, then the first fetched one; an empty or null list yields null, and
                    // pickerCompass keeps its old value.
                    var find: Compass? =
                        it.data?.find { a -> a.id == inuse?.id } ?: inuse;
                    if (find == null) {
                        find = try {
                            it.data?.get(0)
                        } catch (e: kotlin.Throwable) {
                            e.printStackTrace()
                            null
                        }
                    }
                    find
                }

                if (data != null) {
                    pickerCompass.value = data
                }

                loadingSuccess()
            })
            error?.onCheckError(pullErrorConsumer())
        }
        // Starts right after the coroutine launches, so ad data loads without waiting for the
        // compass request.
        loadPageData()
    }

    fun showDialog(activity: FragmentActivity?) {
        activity ?: return
        BCDialogManager.show(activity, getDefaultDialogConfig(activity, "huangli_luopan"))

    }

}
