/*
 * Builds and refreshes the item list for a calendar tab: a month grid, a lunar-day card in one of
 * two modes, a daily fortune card, optional almanac cards switched on by the feature config, then
 * reminders, weather, suggestions, festivals and ad blocks. loadData calls updateList first, so
 * every item appears in its initial state. Separate loaders then fill in the binder objects and
 * refresh only those items through adapter.updateItem. The almanac cards are built from
 * almanacData and cached in nullable fields. onUpdateCalendar recalculates almanacData, forces
 * enabled cards to rebuild, and then rebuilds the whole list.
 */
package com.velviria.almanac.perpetualcalendar.mvvm

import android.app.Activity
import android.content.Context
import android.os.Handler
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.util.res.GsonUtils
import com.talvavan.pay.http.PayHeaderBuilder
import com.talvavan.pay.model.RecordModel
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.algorithmic.FeiXingFactory as HuangLiFactory
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.SettingDirectionData
import com.velviria.almanac.base.bean.SettingFeiXingData
import com.velviria.almanac.base.bean.SettingHourData
import com.velviria.almanac.base.bean.SettingJinFuJingData
import com.velviria.almanac.base.bean.SettingPengZuData
import com.velviria.almanac.base.bean.SettingRiLuData
import com.velviria.almanac.base.bean.SettingTaiShenData
import com.velviria.almanac.base.bean.SettingXingYaoData
import com.velviria.almanac.base.bean.YunShiData
import com.velviria.almanac.base.bean.zeri.AuspiciousLabel
import com.velviria.almanac.state.LoadingState
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.base.util.PrayApi
import com.velviria.almanac.base.view.dailog.DatePickerDialog
import com.velviria.almanac.base.view.dailog.DatePickerUtil
import com.velviria.almanac.base.view.dailog.DatePickerView
import com.velviria.almanac.calendar.CalendarMode
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.expansion.clearTime
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.expansion.formatDateText
import com.velviria.almanac.expansion.parseCalendar
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.expansion.setTimeOfDay
import com.velviria.almanac.expansion.shiChenList
import com.velviria.almanac.modelnterface.constant.CommonData.YueLiEnum.NoteType
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherDaliy
import com.velviria.almanac.modelnterface.module.weather.bean.YesterdayDialy
import com.velviria.almanac.module.db.jishi.JishiMap
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.perpetualcalendar.R
import com.velviria.almanac.perpetualcalendar.binder.FestivalBinder
import com.velviria.almanac.perpetualcalendar.binder.HorseLunarDayBinder
import com.velviria.almanac.perpetualcalendar.binder.LunarDayBinder
import com.velviria.almanac.perpetualcalendar.binder.MonthBinder
import com.velviria.almanac.perpetualcalendar.binder.RemindBinder
import com.velviria.almanac.perpetualcalendar.binder.SuggestBinder
import com.velviria.almanac.perpetualcalendar.binder.TodayFateBinder
import com.velviria.almanac.perpetualcalendar.binder.WeatherBinder
import com.velviria.almanac.util.res.ResourceUtils
import com.velviria.almanac.utils.Utils
import http.HttpRequestHub
import http.HttpError
import note.NoteService
import oms.mmc.repository.dto.model.AdBlockModel
import app.vip.RecordManager
import repository.FestivalRepository
import repository.SuggestRepository
import app.http.RequestCoroutines
import service.ServiceLocator
import storage.KeyValueStore
import callback.WeatherCallback
import java.util.Calendar

class CalendarTabViewModel : LoadingViewModel() {
    /**
     * Filled by loadPageData from the ad entry whose flag is "title_left_icon".
     */
    val titleLeftIcon = MutableLiveData<AdBlockModel>()

    /**
     * Cleared and refilled by each updateList call, and the same instance is passed to
     * adapter.resetNotify.
     */
    private val itemsObserver = mutableListOf<Any>()
    /**
     * Starts as the data for the current moment and is replaced only in onUpdateCalendar; every
     * getSetting* builder reads it.
     */
    private var almanacData: AlmanacData = AlmanacCalculator.getFullData(Utils.getApp(), Calendar.getInstance())
    /**
     * Last date given to onUpdateCalendar, used as the date picker's starting date and exposed
     * through pickerCalendar.
     */
    private var selectCalendar: Calendar = Calendar.getInstance()

    val adapter by lazy { BaseMultiTypeAdapter() }
    private val monthBinder = MonthBinder.MonthItem()
    /**
     * Both lunar items are created once and only have their fields reassigned later, so the
     * objects in the adapter stay the same ones that updateItem and updateLunarBinder refresh.
     */
    private var lunarDayData = LunarDayBinder.LunarDayItem(almanacData)
    private var horseLunarDayData = HorseLunarDayBinder.HorseItem(almanacData)
    private val fateItem by lazy { TodayFateBinder.TodayFateItem() }

    /**
     * These items are created once in their initial state (weather and suggestions start as
     * LOADING); loaders change their fields and then call adapter.updateItem with the same object.
     */
    private val remindBinder = RemindBinder.Item(Calendar.getInstance())
    private val weatherBinder = WeatherBinder.Item(LoadingState.LOADING)
    private val festivalBinder = FestivalBinder.Item()
    private val suggestBinder by lazy { SuggestBinder.Item(LoadingState.LOADING) }


    /**
     * Ad entries from loadPageData with no recognised flag; updateList adds them at the end of the
     * list.
     */
    private val pageSourceList: MutableList<AdBlockModel> by lazy { arrayListOf() }

    /**
     * Decides whether updateList shows horseLunarDayData (HorseMode) or lunarDayData (any other
     * mode).
     */
    var currentMode: CalendarMode = CalendarMode.TraditionalMode

    /**
     * Builds a placeholder note with id -1; time is stored as given, and loadTodayRecord passes
     * seconds, not milliseconds.
     */
    private fun getDefaultJishiMap(type: NoteType, content: String, time: Long): JishiMap {
        return JishiMap().apply {
            this.type = type.ordinal
            this.content = content
            this.startTime = time
            this.id = -1
        }
    }

    /**
     * A null value means not built yet. Each getter fills its own field, so the assignments in
     * onUpdateCalendar store the same object a second time.
     */
    private var settingDirectionData: SettingDirectionData? = null
    private var settingFeiXingData: SettingFeiXingData? = null
    private var settingHourData: SettingHourData? = null
    private var settingJinFuJingData: SettingJinFuJingData? = null
    private var settingPengZuData: SettingPengZuData? = null
    private var settingRiLuData: SettingRiLuData? = null
    private var settingTaiShenData: SettingTaiShenData? = null
    private var settingXingYaoData: SettingXingYaoData? = null

    /**
     * Packs the six direction strings from almanacData in a fixed order; force rebuilds the card
     * even when it is cached.
     */
    private fun getSettingDirectionData(force: Boolean = false): SettingDirectionData {
        if (settingDirectionData == null || force) {
            val data = almanacData
            settingDirectionData = SettingDirectionData(
                data.xishenfwStr,
                data.caishenfwStr,
                data.guishenfwStr,
                data.yinguishenfwStr,
                data.shengmenfwStr,
                data.fushenfwStr
            )
        }
        // Cannot throw, because the branch above has assigned the field whenever it was null.
        return settingDirectionData!!
    }

    private fun getSettingFeiXingData(force: Boolean = false): SettingFeiXingData {
        if (settingFeiXingData == null || force) {
            // Works from a HuangLi recalculated for almanacData.solar, not from almanacData's own
            // fields.
            val huangLi = AlmanacCalculator.getHuangLi(Utils.getApp(), almanacData.solar)
            val factory = HuangLiFactory.getInstance(Utils.getApp())
            val lunarNumbers = factory.getLunarNumbers(huangLi.lunar)

            // Each digit of the number becomes one entry; anything unparsable counts as 0
            val yearL = lunarNumbers[0].toString().map { it.toString().toIntOrNull() ?: 0 }

            // Splits the month value the same way; a value that prints as 12 gives [1, 2], and a
            // '-' sign would become 0.
            val monthL = lunarNumbers[1].toString().map { it.toString().toIntOrNull() ?: 0 }

            // Rows are joined one after another into a single flat list; a null feixing gives an
            // empty list.
            val danL = huangLi.feixing?.flatMap { it.toList() } ?: listOf()

            // The hour grid is flattened row by row, like danL.
            val shichen = factory.getHourGong(huangLi.solar, true).flatMap { it.toList() }
            val danLmd = factory.getFeiXingYMDH(huangLi, true)

            settingFeiXingData = SettingFeiXingData(
                yearL, monthL, danL, shichen, danLmd
            )
        }
        return settingFeiXingData!!
    }

    private fun getSettingHourData(force: Boolean = false): SettingHourData {
        if (settingHourData == null || force) {
            val list = shiChenList(almanacData)
            settingHourData = SettingHourData(
                list
            )
        }
        return settingHourData!!
    }

    private fun getSettingJinFuJingData(force: Boolean = false): SettingJinFuJingData {
        if (settingJinFuJingData == null || force) {
            // jinfujing indexes two parallel string arrays, so it must be within the bounds of
            // both.
            val title = ResourceUtils.getStringArray(R.array.alc_data_jinfujing)[almanacData.jinfujing]
            val desc = ResourceUtils.getStringArray(R.array.alc_data_jinfujing_desc)[almanacData.jinfujing]
            settingJinFuJingData = SettingJinFuJingData(
                title,
                desc
            )
        }
        return settingJinFuJingData!!
    }

    private fun getSettingPengZuData(force: Boolean = false): SettingPengZuData {
        if (settingPengZuData == null || force) {
            // Full-width spaces inside each label become ASCII spaces, so the only full-width
            // space left marks the join between the gan and zhi labels.
            settingPengZuData = SettingPengZuData(
                almanacData.pzGanLabel.replace("　", " ") + "　" + almanacData.pzZhiLabel.replace("　", " ")
            )
        }
        return settingPengZuData!!
    }

    private fun getSettingRiLuData(force: Boolean = false): SettingRiLuData {
        if (settingRiLuData == null || force) {
            // Collects up to two phrases; a value of -1 in luHu or luJin skips that phrase.
            val riLuPullBuilder = StringBuilder()
            val dizhi = almanacData.luHu
            if (-1 != dizhi) {
                // luHu is used as an index into the di_zhi string array.
                val dizhiS = ToastUtils.getStringArray(R.array.oms_mmc_di_zhi)[almanacData.luHu]
                val dizhiDes = ResourceUtils.getString(R.string.alc_card_feixing_hulu, dizhiS)
                riLuPullBuilder.append(dizhiDes)
            }

            val tiangan = almanacData.luJin
            if (-1 != tiangan) {
                // luJin is used as an index into the tian_gan string array.
                val tianganS = ToastUtils.getStringArray(R.array.oms_mmc_tian_gan)[almanacData.luJin]
                val tianganDes = ResourceUtils.getString(R.string.alc_card_feixing_jinlu, tianganS)
                // The separator is added only if the luHu phrase was written; if both values are
                // -1, the card text is empty.
                if (riLuPullBuilder.isNotEmpty()) {
                    riLuPullBuilder.append("　")
                }
                riLuPullBuilder.append(tianganDes)
            }
            settingRiLuData = SettingRiLuData(riLuPullBuilder.toString())
        }
        return settingRiLuData!!
    }

    private fun getSettingTaiShenData(force: Boolean = false): SettingTaiShenData {
        if (settingTaiShenData == null || force) {
            // key and value are parallel arrays, and key needs at least ten entries for the first
            // loop.
            val key = ToastUtils.getStringArray(R.array.almanac_taishen_key)
            val value = ToastUtils.getStringArray(R.array.almanac_taishen_value)
            val ts = almanacData.taishen

            // taishen must have at least four characters. For "ABCDEF", one = "AB", two = "C",
            // other = "EF", and the character at index 3 is not used.
            val one = ts.substring(0, 2)
            val two = ts[2].toString()
            val other = ts.substring(4)
            // The first ten keys match the leading two characters, the rest match the third one
            val firstPart = run {
                for (i in 0..9) {
                    if (key[i].startsWith(one)) {
                        return@run value[i]
                    }
                }
                return@run ""
            }

            val secondPart = run {
                for (i in 10 until key.size) {
                    if (key[i].startsWith(two)) {
                        return@run value[i]
                    }
                }
                return@run ""
            }

            // "和" joins the two parts only when the first lookup found something; otherwise just
            // secondPart is used, which may itself be empty.
            val heode = if (firstPart.isNotEmpty()) firstPart + "和" + secondPart else secondPart

            // The joined lookup text and the rest of the taishen string fill the two format
            // arguments.
            val desc = ResourceUtils.getString(R.string.almanac_taishen_analysis, heode, other)
            settingTaiShenData = SettingTaiShenData(
                ts, desc
            )
        }
        return settingTaiShenData!!
    }

    private fun getSettingXingYaoData(force: Boolean = false): SettingXingYaoData {
        if (settingXingYaoData == null || force) {
            // '#' separators become spaces; a null jishen stays null.
            val data = almanacData.jishen?.replace("#".toRegex(), " ")
            // liuyao is used as an index into the liuyao string array.
            val liuyao = ResourceUtils.getStringArray(R.array.alc_data_liuyao)[almanacData.liuyao]
            settingXingYaoData = SettingXingYaoData(
                data,
                liuyao,
                almanacData.jianChuStr + "日"
            )
        }
        return settingXingYaoData!!
    }

    /**
     * Builds suggestions for seven days starting today. Each day gets its own clone of the
     * calendar, because the loop keeps moving the shared instance forward by one day.
     */
    private fun loadSuggestOfWeek(context: Context, model: RecordModel) {
        val calendar = Calendar.getInstance()
        doUILaunch {
            val result = doIOResult {
                // A record without a birthday passes null to the repository.
                val birthday = model.birthday?.parseCalendar("yyyyMMddHHmmss")
                val suggestDays = mutableListOf<SuggestBinder.SuggestOfDay>()
                for (i in 0 until 7) {
                    val day = calendar.clone() as Calendar
                    var labels = SuggestRepository.getSuggestions(context, day, birthday)
                    // Keeps at most four labels per day.
                    if (labels.size > 4) {
                        labels = labels.take(4) as MutableList<AuspiciousLabel>
                    }
                    val suggestDay = SuggestBinder.SuggestOfDay(
                        day, labels
                    )
                    suggestDays.add(suggestDay)

                    calendar.add(Calendar.DATE, 1)
                }

                // The data is set off the UI thread; the status change and item refresh run only
                // on success, and failures go to pullErrorConsumer.
                suggestBinder.data = suggestDays
            }
            result.handleResult({
                suggestBinder.status = LoadingState.SUCCESS
                adapter.updateItem(suggestBinder)
            }, pullErrorConsumer())
        }
    }

    /**
     * Only the first saved city is used; with no cities the weather item keeps its LOADING state.
     */
    private fun loadWeatherOfWeek(context: Context) {
        val list = ServiceLocator.getInstance().getWeatherService().getCityList(context)
        if (list.isEmpty()) return

        val info = list[0]
        ServiceLocator.getInstance().getWeatherService().loadWeatherByCity(info.city, null, object : WeatherCallback {
            override fun onError(error: HttpError?) {
                // A null error leaves the item untouched; otherwise the status changes and the
                // error message is stored on the binder.
                if (error == null) return

                weatherBinder.status = LoadingState.SUCCESS
                weatherBinder.msg = error.message
                adapter.updateItem(weatherBinder)
            }

            override fun onSuccess(first: MutableList<out WeatherDaliy?>?, dialy: YesterdayDialy?) {
                weatherBinder.status = LoadingState.SUCCESS
                // Keeps the first seven days and drops null entries; a null list gives null data.
                weatherBinder.data = first?.take(7)?.filterNotNull()
                adapter.updateItem(weatherBinder)
            }

        })
    }

    /**
     * Loads the daily fortune for a record, using the per-day cached text first and the network
     * only when nothing is cached.
     */
    private fun requestDayYunShi(model: RecordModel) {
        doUILaunch {
            val result = doIOResult {
                // The headers are built for a GET on the same path that is requested below, and
                // then PrayApi's headers are merged in.
                val headers = PayHeaderBuilder.createHeaders(ApiClient.FxzHost, HttpMethod.GET.toString(), "/algorithm/meiriyiwen/newyunshi")
                headers.put(PrayApi.buildHeaders())

                val params = HttpParams()
                params.put("name", model.name)
                // Changes the birthday from yyyyMMddHHmmss to yyyy-MM-dd HH:mm:ss, so
                // 19900102030405 becomes 1990-01-02 03:04:05.
                params.put("birthday", model.birthday?.parseDate("yyyyMMddHHmmss")?.formatDateText("yyyy-MM-dd HH:mm:ss"))
                // Male is sent as 1 and anything else as 0.
                params.put("gender", if (model.isMale) 1 else 0)

                params.put("mmc_lang", PrayApi.getLangTag())

                val calendar = Calendar.getInstance()
                val yesterday = Calendar.getInstance()
                yesterday.add(Calendar.DATE, -1)

                // The result is cached per record and day; yesterday's entry is dropped
                val cacheKey = "day_yunshi_${model.id}_${calendar.formatCalendarDate("yyyyMMdd")}"
                val yCacheKey = "day_yunshi_${model.id}_${yesterday.formatCalendarDate("yyyyMMdd")}"
                KeyValueStore.remove(yCacheKey)

                val cache = KeyValueStore.get(cacheKey)
                // A non-empty cached value is parsed and returned without any network call.
                if (!cache.isNullOrEmpty()) {
                    return@doIOResult GsonUtils.fromJson<YunShiData>(cache, object : TypeToken<YunShiData>() {}.type)
                }

                val responseText = RequestCoroutines.fetchString(HttpRequestHub.get(ApiClient.getApi(ApiClient.FxzHost) + "/algorithm/meiriyiwen/newyunshi"), params, headers, 2)
                // The response's "data" field is a string that StringExt.decode turns into JSON;
                // the decoded text is what gets cached, so cache hits parse the same form.
                val ds = JsonParser().parse(responseText).asJsonObject.get("data")
                val dataStr = StringExt.decode(ds.asString)
                KeyValueStore.put(cacheKey, dataStr)
                GsonUtils.fromJson<YunShiData>(dataStr, object : TypeToken<YunShiData>() {}.type)
            }

            // Only a successful result updates fateItem, so a failure leaves the previous fortune
            // in place.
            result.onCheckSuccess {
                fateItem.today = it.today
                adapter.updateItem(fateItem)
            }
        }
    }

    /**
     * Requires a current record; the !! throws if there is none. updateList runs first so every
     * item is present before the loaders refresh them one by one.
     */
    fun loadData(context: Activity) {
        val model = RecordManager.currentRecord.value!!

        updateList()
        requestDayYunShi(model)
        loadTodayRecord(context)
        loadWeatherOfWeek(context)
        loadFestivalOfWeek(Calendar.getInstance())
        loadSuggestOfWeek(context, model)
        loadPageData()
    }

    /**
     * Errors are ignored, so the festival item keeps its previous data.
     */
    fun loadFestivalOfWeek(calendar: Calendar) {
        doUILaunch {
            val result = doIOResult {
                FestivalRepository.getFestivals(calendar)
            }
            result.handleResult({
                festivalBinder.data = it
                adapter.updateItem(festivalBinder)
            }, {})
        }
    }

    /**
     * Ad entries are sorted by flag into the title icon, banner, holiday block, or the general
     * list. A null response changes nothing.
     */
    fun loadPageData() {
        ApiClient.getAdData("341") {
            if (it != null) {
                val otherList = mutableListOf<AdBlockModel>()
                it.data.forEach { item ->
                    when (item.flag) {
                        "title_left_icon" -> titleLeftIcon.value = item
                        "wannianli_banner" -> bannerAdModel = item
                        "icon_holiday" -> holidayAdModel.value = item
                        else -> otherList.add(item)
                    }
                }

                // The old list is replaced, not appended to, so repeated loads do not duplicate
                // entries.
                pageSourceList.clear()
                pageSourceList.addAll(otherList)
                updateList()
            }
        }
    }

    fun loadTodayRecord(context: Context) {
        doUILaunch {
            val result = doIOResult {
                val list = mutableListOf<Any>()

                val calendar = Calendar.getInstance()
                val calendar1 = calendar.clearTime()
                val remindList = NoteService.getNotesForDate(context, calendar1)
                // With no notes for today, a placeholder note at 19:20 today is shown; its time is
                // in seconds, so 1,234,567,000 ms becomes 1,234,567.
                if (remindList.isNullOrEmpty()) {
                    val calendar3 = Calendar.getInstance()
                    val setCalendar = calendar3.setTimeOfDay(19, 20)
                    val second = setCalendar.timeInMillis / 1000
                    list.add(getDefaultJishiMap(NoteType.RICHENG, "今天下午记得要开会", second))
                } else {
                    list.addAll(remindList.filterNotNull())
                }
                // The day item is always added after the notes and is worked out for the current
                // moment, not for selectCalendar.
                val data = AlmanacCalculator.getFullData(context, Calendar.getInstance())
                list.add(FestivalRepository.getTodayItem(data))
                // The whole list is replaced, and the item is refreshed only on success.
                remindBinder.remindList = list
            }

            result.onCheckSuccess { adapter.updateItem(remindBinder) }
        }
    }

    /**
     * Read by updateList and copied into whichever lunar item is shown.
     */
    var holidayAdModel = MutableLiveData<AdBlockModel>()

    /**
     * Only lunarDayData has a mode; the horse item is chosen by currentMode inside updateList.
     */
    fun onModeChange(mode: CalendarMode) {
        currentMode = mode
        lunarDayData.mode = mode
        updateList()
    }

    /**
     * Replaces the almanac data on both lunar items and rebuilds only the cards whose feature is
     * enabled. With no feature config, nothing is rebuilt and updateList adds no cards.
     */
    fun onUpdateCalendar(calendar: Calendar) {
        selectCalendar = calendar
        almanacData = AlmanacCalculator.getFullData(Utils.getApp(), calendar)
        lunarDayData.data = almanacData
        lunarDayData.mode = currentMode

        horseLunarDayData.almanacData = almanacData
        val service = ServiceLocator.getInstance()?.getFeatureConfig()
        if (service != null) {
            if (service.isBuddhaEnabled()) {
                settingHourData = getSettingHourData(true)
            }
            if (service.isWishEnabled()) {
                settingPengZuData = getSettingPengZuData(true)
            }
            if (service.isQiFuEnabled()) {
                settingTaiShenData = getSettingTaiShenData(true)
            }
            if (service.isRecordEnabled()) {
                settingXingYaoData = getSettingXingYaoData(true)
            }
            if (service.isLampEnabled()) {
                settingJinFuJingData = getSettingJinFuJingData(true)
            }
            if (service.isUserScoreEnabled()) {
                settingFeiXingData = getSettingFeiXingData(true)
            }
            if (service.isDalroZaListEnabled()) {
                settingRiLuData = getSettingRiLuData(true)
            }
            if (service.isCbgEnabled()) {
                settingDirectionData = getSettingDirectionData(true)
            }
        }
        updateList()
    }

    /**
     * The suggestions item goes back to LOADING with no data before reloading, so the old record's
     * suggestions are not shown. fateItem is refreshed at once with its current content while the
     * new request runs.
     */
    fun onUserProfileChange(context: Context, archives: RecordModel) {
        requestDayYunShi(archives)
        suggestBinder.status = LoadingState.LOADING
        suggestBinder.data = null
        loadSuggestOfWeek(context, archives)
        adapter.updateItem(fateItem)
        adapter.updateItem(suggestBinder)

        updateList()
    }

    fun showDatePickerDialog(context: Context, onDatePicker: (calendar: Calendar) -> Unit) {
        // The dialog is created on each call with its context and onDatePicker, and is not kept
        // after it is shown.
        val dialog = DatePickerDialog(context, DateSetListener(onDatePicker))
        // The dialog opens on the last date given to onUpdateCalendar.
        dialog.showForDate(selectCalendar)
    }

    /**
     * Returns the same Calendar instance, not a copy, so changes to it affect selectCalendar.
     */
    val pickerCalendar: Calendar get() = selectCalendar

    /**
     * Passes on only dates that DatePickerUtil manages to build; a null result is dropped.
     */
    class DateSetListener(val onDatePicker: (calendar: Calendar) -> Unit) : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePickerView?, dateType: Int, year: Int, month: Int, day: Int, hour: Int, minute: Int, week: String?) {
            val realDate = DatePickerUtil.buildCalendar(dateType, year, month, day, hour, minute, week)
            if (realDate != null) {
                onDatePicker(realDate)
            }
        }
    }

    /**
     * Rebuilds the whole list in a fixed order: month, lunar item, fortune, optional banner,
     * enabled cards in the same order as in onUpdateCalendar, reminders, weather, suggestions,
     * festivals, then other ad entries.
     */
    fun updateList() {
        itemsObserver.clear()
        itemsObserver.add(monthBinder)
        if (currentMode == CalendarMode.HorseMode) {
            // The holiday ad is copied into the lunar item each time the list is rebuilt.
            horseLunarDayData.adBlock = holidayAdModel.value
            itemsObserver.add(horseLunarDayData)
        } else {
            lunarDayData.adBlock = holidayAdModel.value
            itemsObserver.add(lunarDayData)
        }
        itemsObserver.add(fateItem)
        if (bannerAdModel != null) itemsObserver.add(bannerAdModel!!)

        // A null feature config leaves out every optional card.
        val service = ServiceLocator.getInstance()?.getFeatureConfig()
        if (service != null) {
            if (service.isBuddhaEnabled()) {
                itemsObserver.add(getSettingHourData())
            }
            if (service.isWishEnabled()) {
                itemsObserver.add(getSettingPengZuData())
            }
            if (service.isQiFuEnabled()) {
                itemsObserver.add(getSettingTaiShenData())
            }
            if (service.isRecordEnabled()) {
                itemsObserver.add(getSettingXingYaoData())
            }
            if (service.isLampEnabled()) {
                itemsObserver.add(getSettingJinFuJingData())
            }
            if (service.isUserScoreEnabled()) {
                itemsObserver.add(getSettingFeiXingData())
            }
            if (service.isDalroZaListEnabled()) {
                itemsObserver.add(getSettingRiLuData())
            }
            if (service.isCbgEnabled()) {
                itemsObserver.add(getSettingDirectionData())
            }
        }

        itemsObserver.add(remindBinder)
        itemsObserver.add(weatherBinder)
        itemsObserver.add(suggestBinder)
        itemsObserver.add(festivalBinder)
        itemsObserver.addAll(pageSourceList)
        // Posted through a Handler on the calling thread's looper. The list instance is handed
        // over by reference, so the adapter gets whatever it holds when the posted task runs.
        Handler().post { adapter.resetNotify(itemsObserver) }
    }

    /**
     * Set by loadPageData and added after the fortune item when it is not null.
     */
    var bannerAdModel: AdBlockModel? = null

    /**
     * A null model keeps the current ad blocks but still refreshes both lunar items on the calling
     * thread's looper.
     */
    fun updateLunarBinder(model: AdBlockModel? = null) {
        if (model != null) {
            lunarDayData.adBlock = model
            horseLunarDayData.adBlock = model
        }

        Handler().post {
            adapter.updateItem(lunarDayData)
            adapter.updateItem(horseLunarDayData)
        }
    }
}
