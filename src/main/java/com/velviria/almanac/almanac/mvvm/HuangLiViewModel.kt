/*
 * Holds the almanac home list: it builds a fixed set of card items from today's almanac data,
 * merges them with ad blocks, sorts them and hands the result to one multi-type adapter. Each card
 * carries a float weight that fixes its place in the list. loadPageData stores the page's ad
 * blocks and then calls initList. loadData fills caches and starts the network loads, whose
 * results refresh single cards through updateItem. notifyUpdateView rebuilds the whole list from
 * dataItems, advertList, pageSourceList and almanacMode, so any change to those needs another call
 * to it before it shows.
 */
package com.velviria.almanac.almanac.mvvm

import app.json.AdJsonHolder
import android.app.Application
import android.content.Context
import android.text.TextUtils
import cache.CacheStore
import calendar.CalendarUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.PayHeaderBuilder
import com.talvavan.pay.model.RecordModel
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.almanac.AlmanacMode
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.card.holder.FeixingCardHolder
import com.velviria.almanac.almanac.card.holder.HourseBinder
import com.velviria.almanac.almanac.card.holder.HuangLiParamsBinder
import com.velviria.almanac.almanac.card.holder.LingqianCardHolder
import com.velviria.almanac.almanac.card.holder.LuckPictureViewBinder
import com.velviria.almanac.almanac.card.holder.LuoPanBinder
import com.velviria.almanac.almanac.card.holder.QiFuTaiBinder
import com.velviria.almanac.almanac.card.holder.ShiChenBinder
import com.velviria.almanac.almanac.card.holder.ShiChenCardBinder
import com.velviria.almanac.almanac.card.holder.ZeRiBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.HuangLiPicture
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.folklore.FolkloreData
import com.velviria.almanac.base.view.dailog.DatePickerDialog
import com.velviria.almanac.base.view.dailog.DatePickerUtil
import com.velviria.almanac.base.view.dailog.DatePickerView
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.coroutine.other.handleResultWithError
import com.velviria.almanac.modelnterface.constant.ApiConstants
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.util.DateUtil
import com.velviria.almanac.util.NotifyCache
import com.velviria.almanac.util.res.ModeUtil
import com.velviria.almanac.utils.Utils
import config.AppConfig
import convert.JsonConvert
import java.util.ArrayList
import java.util.Calendar
import java.util.Comparator
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import lingqian.LingqianDataUtil
import oms.mmc.repository.dto.model.AdBlockModel
import org.json.JSONObject
import app.sizing.FloatHolder
import user.UserManager

/**
 * 黄历VM
 */
class HuangLiViewModel : LoadingViewModel() {

    /**
     * Every list change goes through this adapter. notifyUpdateView replaces its whole content,
     * while updateItem touches a single item.
     */
    val adapter by lazy { BaseMultiTypeAdapter() }

    /**
     * A named subclass keeps the generic List<HuangLiPicture> type at runtime, so Gson can rebuild
     * the cached JSON into a typed list.
     */
    class HuangLiPictureTypeToken : TypeToken<List<HuangLiPicture>>()

    //日期选择模式，放在列表首位
    private var almanacMode: AlmanacMode? = null

    //黄历图片
    var pictureData: List<HuangLiPicture>? = null

    /**
     * The date shown by the date picker. onUpdateCalendar replaces it, but initList still computes
     * its cards for the current date.
     */
    private var selectCalendar = Calendar.getInstance()

    /**
     * 初始化缓存的黄历图片数据
     */
    private fun initCacheHuangLiPicture() {
        //先读取缓存数据进行展示
        val application: Application = Utils.getApp()
        val json = CacheStore.getString(application, "KEY_HUANGLI_PICTURE")
        // Both a missing cache entry and cache JSON that fails to parse leave pictureData null.
        // Lookups then return null until the network load below succeeds.
        pictureData = if (!json.isNullOrEmpty()) {
            try {
                val typeToken = HuangLiPictureTypeToken()
                Gson().fromJson<List<HuangLiPicture>>(json, typeToken.type)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        // The cached list answers lookups at once; the request started here replaces pictureData
        // only when it succeeds.
        loadHuangLiPicture()
    }

    /**
     * Each number is the card's sort weight in ItemSortComparator. The cards therefore appear in
     * this order, from the prayer table (2) to the hour view (12).
     */
    private val qifuTaiItem by lazy { QiFuTaiBinder.QiFuTaiItem(size = 2f) }
    private val huangliItem by lazy { HuangLiParamsBinder.ParamsItem(size = 3f) }
    private val hourseItem by lazy { HourseBinder.HourseItem(size = 4f) }
    private val maZuQianItem by lazy { LingqianCardHolder.LingqianItem(5f) }
    private val luopanItem by lazy { LuoPanBinder.LuoPanItem(size = 6f) }
    private val feixingItem by lazy { FeixingCardHolder.FeixingItem(size = 7f) }
    private val luckpicItem by lazy { LuckPictureViewBinder.LuckPictureItem(8f) }
    private val zeRiItem by lazy { ZeRiBinder.ZeRiItem(9f) }
    private val shichenItem by lazy { ShiChenBinder.Item(itemSort = 11f) }
    private val shichenViewItem by lazy { ShiChenCardBinder.ShiChenItem(size = 12f) }
    private val mQFModel: QiFuTaiBinder.QiFuTaiModel by lazy { QiFuTaiBinder.QiFuTaiModel() }

    /**
     * Page-level ad blocks from loadPageData. notifyUpdateView puts them ahead of the sorted cards
     * instead of sorting them by weight.
     */
    private var pageSourceList: MutableList<AdBlockModel> = mutableListOf()

    /**
     * The ten card items built by initList, kept apart from ads so initList can clear and rebuild
     * them without losing the ad blocks.
     */
    private val dataItems by lazy { ArrayList<Any>() }

    /**
     * The number of huangli items at the top of the list: the mode picker item and the cards; ad
     * blocks and news come after them.
     */
    val huangliSize: Int
        get() = dataItems.size + (if (almanacMode != null) 1 else 0)
    /**
     * Ads kept here are sorted in with the cards. ItemSortComparator places each one just before
     * the card whose weight equals its sort value.
     */
    private val advertList by lazy { ArrayList<Any>() }

    /**
     * 根据最近一次供奉信息刷新祈福台数据
     */
    private fun initQifuTaiData() {
        // Refreshes the user before the last offering is read from NotifyCache.
        UserManager.getInstance().refresh()
        var continueOfferDay = 0
        var allOfferDay = 0
        var godType: String
        var imgUrl: String = ""
        var imgName: String
        val lastTime: Long
        val buddhaLastOfferBean = NotifyCache.getLastOfferBean()
        // With no offering on record, both day counts stay 0 and the default deity name and type
        // strings are used.
        continueOfferDay = buddhaLastOfferBean?.continueDay ?: 0
        allOfferDay = buddhaLastOfferBean?.allOfferDay ?: 0

        godType = buddhaLastOfferBean?.godType ?: ""
        if (godType.isNullOrBlank()) {
            godType = Utils.getApp().getString(R.string.lingji_qifu_daxian_work) + Utils.getApp().getString(R.string.qifu_daxian_work_02)

        } else {
            godType = Utils.getApp().getString(R.string.lingji_qifu_daxian_work) + godType

        }
        // The image URL is copied only when non-empty, so a missing URL leaves the empty default.
        if (!TextUtils.isEmpty(buddhaLastOfferBean?.godImgUrl)) imgUrl =
            buddhaLastOfferBean?.godImgUrl!!

        val ttt = "imgUrl $imgUrl"

        imgName = buddhaLastOfferBean?.godName ?: ""

        if (imgName.isNullOrBlank()) {
            imgName = Utils.getApp()!!.getString(R.string.qifu_daxian_name_02)
        }
        imgName = "【$imgName】"


        lastTime = buddhaLastOfferBean?.updateTime ?: 0L

        val nextTime: String
        // updateTime is in seconds, so it is multiplied by 1000 for Date. With no record the time
        // is 0 (the epoch), which never formats as today.
        val date = Date(lastTime * 1000)
        val today = DateUtil.getTodayString()
        val last = DateUtil.formatDate(date)
        // Both dates go through DateUtil formatting, so only the calendar day is compared. An
        // offering made earlier today selects text3; any other day selects text2.
        if (today == last) {
            nextTime = Utils.getApp().getString(R.string.lingji_yuncheng_item_text3)
        } else {
            nextTime = Utils.getApp().getString(R.string.lingji_yuncheng_item_text2)
        }
        mQFModel.title = imgName
        // The format arguments are the total days first and the consecutive days second, which is
        // the order the string resource must use.
        mQFModel.prompt = Utils.getApp().getString(R.string.lingji_qifu_consecrate_prompt, allOfferDay, continueOfferDay)
        mQFModel.desc = godType
        mQFModel.imageUrl = imgUrl
        mQFModel.nextTime = nextTime

    }

    /**
     * 判断是否是一级节日
     * @param data AlmanacData
     * @param id Int
     * @return Boolean
     */
    private fun isLevel1Festival(data: AlmanacData, id: Int): Boolean {
        // A null festival list counts as no match.
        return data.festivalList?.any { it.id == id } ?: false
    }

    /**
     * 初始化卡片数据
     */
    fun initList() {
        // Always today's data, not selectCalendar. Every data-bound card receives this same
        // AlmanacData instance.
        val data = AlmanacCalculator.getAlmanacData(Utils.getApp(), Calendar.getInstance())
        // This must run before the prayer table item is built, so that mQFModel holds the latest
        // offering.
        initQifuTaiData()
        dataItems.clear()
        dataItems.add(qifuTaiItem.withData(mQFModel))
        dataItems.add(huangliItem.setData(data))
        dataItems.add(hourseItem.withData(data))
        dataItems.add(maZuQianItem)
        dataItems.add(luopanItem.withData(data))
        dataItems.add(feixingItem.withData(data))
        dataItems.add(luckpicItem)
        dataItems.add(zeRiItem)

        dataItems.add(shichenItem.setAlmanacData(data))
        // The hour card starts with no omen data; loadFolkloreShiChen fills it in later through
        // updateItem.
        dataItems.add(shichenViewItem.update(data, null))
        notifyUpdateView()
    }

    /**
     * 通知更新UI
     */
    private fun notifyUpdateView() {
        val items = mutableListOf<Any>()
        items.addAll(dataItems)
        items.addAll(advertList)
        // Orders cards and advertList ads by weight. Anything that is neither a FloatHolder nor an
        // AdBlockModel sorts last.
        if (items.size > 1) {
            items.sortWith(ItemSortComparator())
        }
        //前置广告
        pageSourceList.filter { model ->
            var enable: Boolean? = null
            // The parsed extend JSON is cached on the model, so later rebuilds skip parsing it
            // again.
            if (model.json == null) {
                model.json = AdJsonHolder()
            }
            model.json?.let { json ->
                val extend = model.extend
                if (!TextUtils.isEmpty(extend)) {
                    try {
                        if (json.jsonObject == null) {
                            json.jsonObject = JSONObject(extend)
                        }
                        json.jsonObject?.let {
                            // A block is dropped only when qifu_enable is a boolean false. A
                            // missing key, empty extend, or bad JSON leaves enable null, and the
                            // block is kept.
                            enable = it.opt("qifu_enable") as Boolean?
                        }
                    } catch (e: Exception) {
                        e.message
                    }
                }
            }
            enable ?: true
        }.let { items.addAll(0, it) }
        //如果有日期选择界面添加到列表
        almanacMode?.let { items.add(0, it) }
        adapter.resetNotify(items)
    }

    /**
     * 更新数据
     * @param item FloatHolder
     */
    fun updateItem(item: FloatHolder) {
        // Updates a single item already in the adapter; it does not re-sort or rebuild the list.
        adapter.addOrUpdate(item)
    }

    fun onArchivesChange(archives: RecordModel) {
    }

    private fun loadYunShiData(model: RecordModel) {
    }

    /**
     * 加载黄历图片
     */
    private fun loadHuangLiPicture() {
        doUILaunch {
            val responseData = doIOResult {
                // The region parameter is sent only when a region is configured.
                val region = AppConfig.getValue(AppConfig.KEY_REGION)
                val path = ApiConstants.HUANGLI_PICTURE_PATH
                val params = HttpParams()
                if (!region.isNullOrBlank()) {
                    params.put("region", region)
                }
                // Signed headers are built for the host, method and path, and the shared API
                // headers are then added to them.
                val headers = PayHeaderBuilder.buildHeaders(ApiClient.getHost(), HttpMethod.GET.toString(), path)
                headers.put(ApiClient.getHeaders())
                val request = OkGo.get<BaseBean<List<HuangLiPicture>>>(ApiClient.getBaseUrl(ApiClient.getHost()) + path)
                suspendCancellableCoroutine<BaseBean<List<HuangLiPicture>>> { continuation ->
                    val type = object : TypeToken<BaseBean<List<HuangLiPicture>>>() {}.type
                    request.params(params)
                    request.headers(headers)
                    request.converter(JsonConvert<BaseBean<List<HuangLiPicture>>>(type))
                    // The request runs synchronously inside the IO block. Failure resumes with the
                    // response's exception, or with UnknownError when the response has none.
                    val response = request.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        continuation.resume(response.body())
                    } else {
                        continuation.resumeWithException(response?.exception ?: UnknownError())
                    }
                }
            }
            // A failure leaves the cached pictureData unchanged and shows no toast.
            responseData.handleResultWithError(dataConsumer {
                pictureData = it
            }, errorConsumer(showToast = false))
        }
    }

    /**
     * Festivals 320, 301 and 302 are checked first, in that order. After them come solar terms,
     * then other festivals, then a picture dated for the day.
     */
    fun getHuangLiPicture(data: AlmanacData): HuangLiPicture? = when {
        isLevel1Festival(data, 320) -> getHuangLiPicture(320, data)
        isLevel1Festival(data, 301) -> getHuangLiPicture(301, data)
        isLevel1Festival(data, 302) -> getHuangLiPicture(302, data)
        else -> {
            val jieqi = data.jieqi
            // A jieqi of -1 means the day is not a solar term.
            if (jieqi == -1) {
                //在节日中查找是否有对应图片
                data.festivalList?.let {
                    for (feast in data.festivalList) {
                        val feastPic = getHuangLiPicture(feast.id, data)
                        if (feastPic != null) {
                            return feastPic//在节庆中找到则返回
                        }
                    }
                }
                //没有找到图片则按当天日期查找
                getHuangLiPicture(-1, data)
            } else {
                // Maps the solar-term index to picture ids 330 to 353. For example, jieqi 2 gives
                // 330 and jieqi 25 gives 353. Jieqi 0 and 1 wrap around to 352 and 353.
                val id = jieqi - 2
                getHuangLiPicture(
                    if (id < 0) {
                        24 + id + 330 // + 330跳过24节气的 id
                    } else {
                        330 + id
                    }, data
                )
            }
        }
    }

    /**
     * A map_id other than -1 matches a picture whose map_id string equals it. A map_id of -1
     * instead matches a picture whose time falls on the same day as data.solar.
     */
    private fun getHuangLiPicture(map_id: Int, data: AlmanacData): HuangLiPicture? =
        pictureData?.firstOrNull {
            //非节气查找对应mapId
            if (map_id != -1) {
                return@firstOrNull map_id.toString() == it.map_id
            }

            //查找当天黄历
            val timeAt0 = Calendar.getInstance().apply {
                // The time string is in seconds. An empty value becomes 0 ms, so that picture
                // matches only dates on the epoch day.
                timeInMillis = it.time.let {
                    if (it.isNullOrEmpty()) {
                        0L
                    } else {
                        it.toLong() * 1000
                    }
                }
            }
            timeAt0.let { day ->
                CalendarUtils.isSameDay(data.solar, day)
            }
        }

    /**
     * 加载时辰吉凶
     */
    private fun loadFolkloreShiChen() {
        doUILaunch {
            val responseData = doIOResult {
                val params = HttpParams()
                // Asks the API for an unencrypted response.
                params.put("encryption", "no")
                val request = OkGo.get<BaseBean<FolkloreData>>(ApiClient.getBaseUrl(ApiClient.getHost()) + "/algorithm/omen/hour")
                suspendCancellableCoroutine<BaseBean<FolkloreData>> { continuation ->
                    val type = object : TypeToken<BaseBean<FolkloreData>>() {}.type
                    request.params(params)
                    // The cached response is reused for the rest of the current day rather than
                    // refetched on each load.
                    request.cacheMode(CacheMode.VALID_FOR_TODAY)
                    request.cacheTime(2L)
                    request.converter(JsonConvert<BaseBean<FolkloreData>>(type))
                    val response = request.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        continuation.resume(response.body())
                    } else {
                        continuation.resumeWithException(response?.exception ?: UnknownError())
                    }
                }
            }
            responseData.handleResult(dataConsumer {
                // The omen data is written onto the existing hour item, which updateItem then
                // refreshes in place.
                shichenItem.folkloreData = it
                updateItem(shichenItem)
            })
        }
    }

    fun onPickerMode(mode: AlmanacMode) {
        almanacMode = mode
        // Rebuilds the whole list so the mode item moves to position 0.
        notifyUpdateView()
    }

    fun onUpdateCalendar(calendar: Calendar) {
        // Only stores the date for the next picker opening. No cards are reloaded.
        selectCalendar = calendar
    }

    fun onUpdateQiFu() {
        initQifuTaiData()
        // Rereads the offering into the shared model, then refreshes only the prayer table card.
        updateItem(qifuTaiItem)
    }

    class ItemSortComparator : Comparator<Any> {
        override fun compare(first: Any, next: Any): Int {
            var firstSort = Int.MAX_VALUE.toFloat()
            var secondSort = Int.MAX_VALUE.toFloat()
            if (first is FloatHolder) firstSort = first.getSize()
            else if (first is AdBlockModel) firstSort = (first.sort - 0.1f)
            if (next is FloatHolder) secondSort = next.getSize()
            else if (next is AdBlockModel) secondSort = (next.sort - 0.1f)
            return firstSort.compareTo(secondSort)
        }
    }

    fun loadPageData(onTitleIconChange: (AdBlockModel) -> Unit) {
        // Loads ad position 340. An empty or null result returns early, keeping the previous page
        // ads and skipping initList.
        ApiClient.loadAdData("340") {
            if (it?.data.isNullOrEmpty()) {
                return@loadAdData
            }
            //需要更换是title的图标
            val sourceAdBlockList = mutableListOf<AdBlockModel>()
            it?.data?.forEach { model ->
                if (model.flag == "title_left_icon") {
                    onTitleIconChange(model)
                } else {
                    sourceAdBlockList.add(model)
                }
            }
            pageSourceList.clear()
            pageSourceList.addAll(sourceAdBlockList)
            // Rebuilds the cards here, so the list first appears only once this ad response
            // arrives.
            initList()
        }
    }

    fun loadData() {
        // These start three independent loads, each of which refreshes its own data or card when
        // it finishes.
        initCacheHuangLiPicture()
        loadFolkloreShiChen()
        loadLingqian()
    }

    /**
     * 加载今日灵签: draws the day's lot of the card's set (1 huangdaxian, else mazu) and loads its reading, then redraws the card
     */
    private fun loadLingqian() {
        val app = Utils.getApp()
        doUILaunch {
            // The returned result is not checked. The lingqian card is refreshed as soon as the IO
            // step returns.
            doIOResult { LingqianDataUtil.prepareData(app, if (ModeUtil.getLingqianMode(app) == 1) "hdxlq" else "mzlq") }
            updateItem(maZuQianItem)
        }
    }

    fun showDatePickerDialog(context: Context, onDatePicker: ((Calendar) -> Unit)) {
        // The dialog and its listener are built on each opening with the given context, so
        // the onDatePicker passed in that call is invoked.
        val dialog = DatePickerDialog(context, object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(datePickerView: DatePickerView?, dateType: Int, year: Int, month: Int, day: Int, hour: Int, minute: Int, week: String?) {
                // When buildCalendar returns null the selection is ignored, and neither
                // selectCalendar nor the caller is updated.
                DatePickerUtil.buildCalendar(dateType, year, month, day, hour, minute, week)?.let {
                    onUpdateCalendar(it) //选择日期
                    onDatePicker(it)
                }
            }
        })
        // The dialog opens on the last chosen date, or on the current time when nothing has been
        // chosen yet.
        dialog.showForDate(selectCalendar)
    }
}
