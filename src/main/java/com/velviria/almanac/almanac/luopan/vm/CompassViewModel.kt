/*
 * Backs a compass screen by holding, as LiveData, the almanac for a chosen date, the compass skins
 * fetched from the server, the selected skin and its bitmap, and the highlighted direction type.
 * init stores the tag, computes the almanac and picks the direction. loadCompassData then fetches
 * the skins, restores the saved or tagged choice and passes it to onCompassClick, which persists
 * it and loads its image. The date picker feeds onCalendarPicker, whose almanacData is read by
 * formatDirectionDesc, showDatePickerDialog and showFeiXingUI. The remaining helpers turn angles
 * and almanac indexes into labels or degrees.
 */
package com.velviria.almanac.almanac.luopan.vm

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import app.vip.VipManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpParams
import com.velviria.alg.huangli.core.HuangLi
import com.velviria.alg.huangli.core.HuangLiFactory
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.luopan.LuoPanBuyActivity
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.AudioSource
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.Compass
import com.velviria.almanac.base.bean.DirectionType
import com.velviria.almanac.base.bean.getDefaultDialogConfig
import com.velviria.almanac.base.view.dailog.DatePickerDialog
import com.velviria.almanac.base.view.dailog.DatePickerUtil
import com.velviria.almanac.base.view.dailog.DatePickerView
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.expansion.parcelableToJson
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.utils.Utils
import com.umeng.analytics.MobclickAgent
import convert.JsonConverter
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Calendar
import com.velviria.almanac.util.res.ResourceUtils
import kotlin.math.max
import kotlin.math.min
import module.router.ModuleRouter
import storage.KeyValueStore
import oms.mmc.bcdialog.manager.BCDialogManager
import oms.mmc.repository.dto.model.AdBlockModel
import http.HttpRequestHub

class CompassViewModel : LoadingViewModel() {

    val almanacData = MutableLiveData<AlmanacData>()

    /**
     * Tag given to init; it is the fallback when choosing a compass after the list loads, used
     * only while compassData has no value.
     */
    private var compassName: String? = null

    val audiosLiveData = MutableLiveData<List<AudioSource>>()

    val compassListData = MutableLiveData<List<Compass>>()

    val pageListData = MutableLiveData<List<AdBlockModel>>()
    val floatingData = MutableLiveData<AdBlockModel>()

    /** 当前选择的指南针*/
    val compassData = MutableLiveData<Compass>()

    /** 当前选择的指南针图片*/
    val compassBitmap = MutableLiveData<Bitmap>()

    /**
     * 当前展示的方位
     */
    val directionData = MutableLiveData<DirectionType>()

    /**
     * Read lazily from resources; getFangWei(degree) indexes it with values 0 to 23.
     */
    private val directionArray: Array<String> by lazy {
        ResourceUtils.getStringArray(R.array.alc_luopan_fangwei)
    }

    /**
     * Read lazily; getDirection indexes it with values 0 to 7.
     */
    private val fangxiangArray: Array<String> by lazy {
        ResourceUtils.getStringArray(R.array.alc_luopan_fangxiang)
    }

    /**
     * Shifts by 22.5 and splits into 45-degree sectors, rounding up any positive remainder, then
     * wraps 8 to 0 and clamps below at 0. Example: 100 gives fixed 77.5, index 1, remainder 32, so
     * index 2; 10 gives fixed -12.5, index 0, remainder -12, so it stays 0; 350 gives 7 plus 1,
     * which wraps to 0.
     */
    fun getDirection(direction: Float): String {
        val fixed = (direction - 22.5).toFloat()
        val indexDouble = (fixed / 45)
        var index = indexDouble.toInt()
        val a = (fixed % 45).toInt()
        if (a > 0) index++
        val maxIndex = 7
        val minIndex = 0
        index = if (index > maxIndex) minIndex else max(minIndex, index)

        // Up to two decimals, rounded half up, so 100.456 prints as "100.46".
        val format = DecimalFormat("0.##")
        format.roundingMode = RoundingMode.HALF_UP
        val jd = Utils.getApp().getString(R.string.alc_luopan_fangwei_jiaodu, format.format(direction))
        return "${fangxiangArray[index]} $jd"
    }

    fun init(timeInMillis: Long, kind: Int, tag: String?) {
        this.compassName = tag
        onCalendarPicker(timeInMillis)
        // kind is compared with DirectionType ordinals, and any other value falls back to Cai.
        directionData.value = when (kind) {
            DirectionType.Yin.ordinal -> DirectionType.Yin
            DirectionType.Yang.ordinal -> DirectionType.Yang
            DirectionType.Xi.ordinal -> DirectionType.Xi
            DirectionType.Sheng.ordinal -> DirectionType.Sheng
            else -> DirectionType.Cai
        }
    }

    fun loadCompassData() {
        doUILaunch {
            loading()
            doIOResult {
                // Skins are requested with fixed channel and type parameters, and the response is
                // cached as valid for the current day.
                val url = ApiClient.getFslpHost() + "/luopan/pic"
                val httpParams = HttpParams()
                httpParams.put("channel", "17")
                httpParams.put("type", "1")
                val type = object : TypeToken<BaseBean<List<Compass>>>() {}.type
                val converter = JsonConverter<BaseBean<List<Compass>>>(type)
                val response = HttpRequestHub.get<BaseBean<List<Compass>>>(url).apply {
                    params(httpParams)
                    cacheMode(CacheMode.VALID_FOR_TODAY)
                    cacheTime(2)
                    converter(converter)
                }.adapt().execute()
                // A null or failed response rethrows its exception, or UnknownError, so
                // handleResult sends it to pullErrorConsumer.
                if (response != null && response.isSuccessful) {
                    response.body()
                } else {
                    throw response?.exception ?: UnknownError()
                }
            }.handleResult(dataConsumer {
                // The list is published before any selection is made, and an empty list ends here
                // with no compass selected.
                compassListData.value = it
                loadingSuccess()
                if (it.isEmpty()) return@dataConsumer
                var currentCompass: Compass? = null
                //选择的中控
                val themeJson = KeyValueStore.get("COMPASS_THEME")
                if (themeJson?.isNotEmpty() == true) {
                    try {
                        currentCompass = Gson().fromJson(themeJson, object : TypeToken<Compass>() {}.type)
                    } catch (e: Exception) {
                    }
                }
                // The tag of the current selection takes priority over the tag passed to init.
                val tag = compassData.value?.tag ?: compassName
                // A tag match wins and stops the loop. Otherwise an entry with the saved compass's
                // id replaces the saved copy with the server's version.
                for (compass in it) {
                    if (tag == compass.tag) {
                        currentCompass = compass
                        break
                    }
                    if (currentCompass?.id == compass.id) {
                        currentCompass = compass
                    }
                }
                // If nothing matched or VipManager.canUseBiaopan rejects the tag, the first
                // compass in the list is used.
                currentCompass = if (currentCompass != null && VipManager.canUseBiaopan(currentCompass?.tag)) {
                    currentCompass
                } else {
                    it[0]
                }
                // Passes true so the choice is saved and its bitmap is loaded, unless it equals
                // the compass already selected.
                onCompassClick(Utils.getApp(), currentCompass!!, true)
            }, pullErrorConsumer())
        }
        // Ads load independently of the compass request and start without waiting for it.
        loadPageData()
    }

    /**
     * Splits the blocks of ad 344: blocks flagged compass_floating go to floatingData, where the
     * last one wins, and the rest go to pageListData. A null model leaves both values unchanged.
     */
    private fun loadPageData() = ApiClient.loadAd("344") { adDataModel ->
        // 漂浮：compass_floating
        if (adDataModel != null) {
            val list = mutableListOf<AdBlockModel>()
            adDataModel.data.forEach { block ->
                if ("compass_floating" == block.flag) {
                    floatingData.value = block
                } else {
                    list.add(block)
                }
            }
            pageListData.value = list
        }
    }

    fun onCompassClick(context: Context, compass: Compass, insureUserId: Boolean) {
        // Choosing the compass already selected does nothing, so it is neither saved again nor
        // reloaded.
        if (compassData.value == compass) return
        // When false, the selection is left as it is: an analytics event is logged and the
        // purchase screen opens.
        if (insureUserId) {
            KeyValueStore.put("COMPASS_THEME", compass.parcelableToJson())
            compassData.value = compass
            doUILaunch {
                doIOResult {
                    // Glide's blocking get runs in the IO block, and a null img is loaded as an
                    // empty string. Only a successful load updates compassBitmap.
                    Glide.with(Utils.getApp()).asBitmap().load(compass.img ?: "").submit().get()
                }.onCheckSuccess {
                    compassBitmap.value = it
                }
            }
        } else {
            MobclickAgent.onEvent(context, "v586_hl_luopan_detail_buy")
            context.startActivity(Intent(context, LuoPanBuyActivity::class.java))
        }
    }

    fun onCalendarPicker(timeInMillis: Long) {
        val calendar = Calendar.getInstance()
        // Uses the default Calendar instance with its time set to the given milliseconds.
        calendar.timeInMillis = timeInMillis
        almanacData.value = AlmanacCalculator.getAlmanacData(Utils.getApp(), calendar)
    }

    fun showDatePickerDialog(context: Context) {
        // The dialog is built with the context passed in and is not kept after it is shown.
        val dialog = DatePickerDialog(context, object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(datePickerView: DatePickerView?, dateType: Int, year: Int, month: Int, day: Int,
                                   hour: Int, minute: Int, week: String?) {
                // If the calendar cannot be built, the chosen date is ignored.
                val calendar = DatePickerUtil.buildCalendar(dateType, year, month, day, hour, minute, week) ?: return
                onCalendarPicker(calendar.timeInMillis)
            }
        })

        // Opens at the current almanac's solar date, or at now when no almanac exists yet.
        dialog.showForDate(almanacData.value?.solar ?: Calendar.getInstance())
    }

    /**
     * 显示弹窗
     */
    fun showDialog(activity: FragmentActivity?) {
        if (activity == null) return
        val getInfo = getDefaultDialogConfig(activity, "huangli_luopan")
        BCDialogManager.showDialog(activity, getInfo)
    }

    fun showFeiXingUI(context: Context) {
        // init or onCalendarPicker must have set almanacData first, or this line throws.
        val data = almanacData.value!!
        ModuleRouter.openFlyingStar(context, data.solar)
    }

    fun onChangeDirection(type: DirectionType) {
        // Choosing the type already shown clears it to null, so the same call toggles the
        // highlight.
        directionData.value = if (type == directionData.value) null else type
    }

    fun formatDirectionDesc(type: DirectionType?): String? {
        if (type == null) return null
        // Returns null when no type is given or no almanac is loaded yet.
        val al = almanacData.value ?: return null
        return when (type) {
            DirectionType.Cai -> {
                val fw = al.caishenfwStr
                // Each description string receives the direction text twice, as both format
                // arguments.
                ResourceUtils.getString(R.string.almanac_cai_desc, fw, fw)
            }
            DirectionType.Yang -> {
                val fw = al.guishenfwStr
                ResourceUtils.getString(R.string.almanac_yang_desc, fw, fw)
            }
            DirectionType.Yin -> {
                val fw = al.yinguishenfwStr
                ResourceUtils.getString(R.string.almanac_yin_desc, fw, fw)
            }
            DirectionType.Xi -> {
                ResourceUtils.getString(R.string.almanac_xi_desc, al.xishenfwStr, al.xishenfwStr)
            }
            DirectionType.Sheng -> {
                ResourceUtils.getString(R.string.almanac_sheng_desc, al.shengmenfwStr, al.shengmenfwStr)
            }
            else -> ""
        }
    }

    /**
     * Yin and any other type map to index 0.
     */
    fun mappingDirectionForCompassIndex(type: DirectionType): Int = when (type) {
        DirectionType.Cai -> 4
        DirectionType.Yang -> 1
        DirectionType.Xi -> 2
        DirectionType.Sheng -> 3
        else -> 0
    }

    /**
     * Rotates an index half a turn (o plus 4, mod 8), so 1 becomes 5 and 45 times that gives 225
     * degrees. Out-of-range input gives 4.
     */
    private fun getFangWei(o: Int): Int {
        var m = o
        when (o) {
            0 -> m = 4
            1 -> m = 5
            2 -> m = 6
            3 -> m = 7
            4 -> m = 0
            5 -> m = 1
            6 -> m = 2
            7 -> m = 3
            else -> m = 4
        }
        return m
    }

    /**
     * 获取方位信息
     *
     * @param degree 方位
     */
    fun getFangWei(degree: Float): String {
        // Splits the angle into 24 sectors of 15 degrees, offset by 7.5, and rounds up a positive
        // remainder. Example: 20 gives 0 with remainder 12, so 1; 355 gives 23 plus 1, so 24,
        // which wraps to 0.
        var yishaIndex = ((degree - 7.5) / 15).toInt()
        if (((degree - 7.5) % 15).toInt() > 0) yishaIndex++
        if (yishaIndex > 23 || yishaIndex < 0) yishaIndex = 0

        return directionArray[yishaIndex]
    }

    fun getFangWei(huangli: HuangLi): IntArray {
        // Holds five degrees, each being an index from the int getFangWei multiplied by 45.
        val deg = IntArray(5)

        // The day's cyclical number mod 10 selects a row of dayStemDirections. The evil entry
        // instead uses the full cyclical number as its index into cyclicalDayDirections.
        val offsign = huangli.cyclicalDay % 10
        val degs = HuangLiFactory.dayStemDirections[offsign]
        val fellhouse = getFangWei(degs[4])
        val wangs = getFangWei(degs[3])
        val xis = getFangWei(degs[0]) //喜神方位
        val evil = getFangWei(HuangLiFactory.cyclicalDayDirections[huangli.cyclicalDay])
        val ants = getFangWei(degs[2])

        deg[0] = fellhouse * 45
        deg[1] = wangs * 45
        deg[2] = xis * 45
        deg[3] = evil * 45
        deg[4] = ants * 45
        return deg
    }
}
