package lingqian

import android.content.Context
import com.google.gson.Gson
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.feature.lingqian.bean.LingQianDetails
import com.velviria.almanac.feature.lingqian.vm.LingQianDetailTypeToken
import convert.JsonConverter
import http.HttpRequestHub
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.random.Random

/**
 * The lot of the day for the lingqian widget and its taps: one lot is drawn per day for each set,
 * huangdaxian ("hdxlq") and mazu ("mzlq", also the default set), and kept for the day. Its reading
 * comes from the app API's /lingqian/detail and is kept per set and script, locale type 0 for
 * simplified Chinese (zh-CN) and 1 for every other locale; the getters read only what was kept.
 * Text 0 is the lot's title, 1 its level and 2 the name of its poem; the qian texts are the poem's lines.
 */
object LingqianDataUtil {

    private const val PREFS = "lingqian_widget_data"
    private const val HDX = "huangdaxian"
    private const val MAZU = "mazu"
    /** The lots of each set are numbered 1 to this. */
    private const val LOT_COUNT = 100
    private const val LOAD_WAIT_MS = 5000L

    /** Today's huangdaxian lot number, drawn on the first call of the day. */
    @JvmStatic
    fun getHuangDaXianNumber(context: Context?): Int = number(context!!, HDX)

    /** Today's mazu lot number, drawn on the first call of the day. */
    @JvmStatic
    fun getLingQianNumber(context: Context?): Int = number(context!!, MAZU)

    /** Loads the reading of today's lot of the content type's set for the current locale. Blocking; throws when the request fails. */
    @JvmStatic
    fun loadContent(context: Context, contentType: String?) {
        val set = setOf(contentType)
        val localeType = localeType(context)
        val params = HttpParams()
        params.put("draw", number(context, set))
        params.put("product_id", set)
        params.put("lang", if (localeType == 0) "zh_CN" else "zh_TW")
        val response = HttpRequestHub
            .get<BaseBean<LingQianDetails>>(ApiClient.getAppApiHost() + "/lingqian/detail")
            .params(params)
            .converter(JsonConverter(LingQianDetailTypeToken().type))
            .adapt().execute()
        if (response == null || !response.isSuccessful) throw response?.exception ?: UnknownError()
        val details = response.body()?.data ?: throw IllegalStateException("no lingqian detail")
        prefs(context).edit()
            .putString(key(set, localeType), today() + Gson().toJson(details))
            .apply()
    }

    /**
     * Draws today's lot of the content type's set when not drawn yet and, when its reading is not
     * kept yet, loads it ([loadContent]) on a worker thread, waiting up to [LOAD_WAIT_MS] for it.
     */
    @JvmStatic
    fun prepareData(context: Context, content: String?) {
        number(context, setOf(content))
        if (details(context, setOf(content), localeType(context)) != null) return
        var failure: Throwable? = null
        val load = Thread { try { loadContent(context, content) } catch (e: Throwable) { failure = e } }
        load.start()
        load.join(LOAD_WAIT_MS)
        failure?.let { throw it }
    }


    @JvmStatic
    fun getHdxQianTexts(context: Context, type: Int): Array<String>? = details(context, HDX, type)?.poem?.toTypedArray()

    @JvmStatic
    fun getHdxText(context: Context, index: Int, type: Int): String? = text(details(context, HDX, type), index)

    @JvmStatic
    fun getQianTexts(context: Context, type: Int): Array<String>? = details(context, MAZU, type)?.poem?.toTypedArray()

    @JvmStatic
    fun getText(context: Context, index: Int, type: Int): String? = text(details(context, MAZU, type), index)

    /** The huangli cards' names: huangdaxian (hdx) and mazu texts and poems, [type] the locale flag. */
    @JvmStatic
    fun getHuangdaxianText(context: Context, index: Int, type: Int): String? = getHdxText(context, index, type)

    @JvmStatic
    fun getHuangdaxianPoem(context: Context, type: Int): Array<String>? = getHdxQianTexts(context, type)

    @JvmStatic
    fun getMazuText(context: Context, index: Int, type: Int): String? = getText(context, index, type)

    @JvmStatic
    fun getMazuPoem(context: Context, type: Int): Array<String>? = getQianTexts(context, type)

    private fun text(details: LingQianDetails?, index: Int): String? = when (index) {
        0 -> details?.title
        1 -> details?.property
        2 -> details?.name
        else -> null
    }

    /** The reading kept today for the set and locale type, or null. */
    private fun details(context: Context, set: String, type: Int): LingQianDetails? {
        val kept = prefs(context).getString(key(set, type), null) ?: return null
        val day = today()
        if (!kept.startsWith(day)) return null
        return Gson().fromJson(kept.substring(day.length), LingQianDetails::class.java)
    }

    private fun number(context: Context, set: String): Int {
        val prefs = prefs(context)
        val day = today()
        if (prefs.getString("${set}_day", null) == day) {
            return prefs.getInt("${set}_number", 1)
        }
        val drawn = Random.nextInt(1, LOT_COUNT + 1)
        prefs.edit().putString("${set}_day", day).putInt("${set}_number", drawn).apply()
        return drawn
    }

    private fun setOf(contentType: String?) = if (contentType == "hdxlq") HDX else MAZU

    private fun localeType(context: Context): Int {
        val locale = context.resources.configuration.locale
        return if ("zh" == locale.language && "cn" == locale.country.lowercase(Locale.getDefault())) 0 else 1
    }

    private fun key(set: String, type: Int) = "${set}_details_$type"

    private fun today() = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
