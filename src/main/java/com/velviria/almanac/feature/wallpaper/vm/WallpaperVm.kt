/*
 * Backs a wallpaper screen. It fetches the wallpaper list over HTTP, tracks which wallpaper is
 * selected and whether preview mode is on, and builds stem and branch icons from the current
 * record's birth time. init must run first: it creates the permission launcher that
 * downloadPicture needs and starts observing the record. loadWallpaper fills items and then
 * resolves the selection. downloadPicture checks storage permission and VIP status, then
 * savePicture renders the given view to a JPEG in the media store.
 */
package com.velviria.almanac.feature.wallpaper.vm

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.View
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.drakeet.multitype.MultiTypeAdapter
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.PayHeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.algorithmic.getAlmanacCalculator
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.coroutine.other.onFail
import com.velviria.almanac.coroutine.other.onSuccess
import com.velviria.almanac.expansion.parseCalendar
import com.velviria.almanac.expansion.toDrawable
import com.velviria.almanac.expansion.toast
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.wallpaper.bean.Wallpaper
import com.velviria.almanac.feature.wallpaper.bean.WallpaperData
import com.velviria.almanac.feature.wallpaper.dialog.DownloadDialog
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.system.ActivityPermissionLauncher
import com.velviria.almanac.utils.Utils
import convert.JsonConverter
import http.HttpRequestHub
import java.io.BufferedOutputStream
import java.io.IOException
import media.MediaStoreHelper
import app.vip.RecordManager
import app.vip.VipManager

class WallpaperVm : LoadingViewModel() {

    /**
     * The same list instance is cleared, refilled and reassigned on each load, so observers always
     * receive one shared mutable list.
     */
    val items = MutableLiveData<MutableList<Wallpaper>>()

    val selectWallpaper = MutableLiveData<Wallpaper>()

    val isPreView = MutableLiveData<Boolean>(false)

    /**
     * Keys 0 to 3 hold the year, month, day and hour icons. Each array is mutated in place and
     * then reassigned to notify observers.
     */
    val tiangan = MutableLiveData(SparseArray<Drawable>())
    val dizhi = MutableLiveData(SparseArray<Drawable>())

    /**
     * Only used when nothing is selected yet; it picks the initial selection on the next load.
     */
    var defaultWallpaperId: String? = null

    private val permissions = arrayOf(
        "android.permission.READ_EXTERNAL_STORAGE"
    )

    /**
     * Stays null until init runs, so downloadPicture does nothing before that.
     */
    private var launcher: ActivityPermissionLauncher? = null

    /**
     * Ten entries, indexed by a cyclical value mod 10.
     */
    private val tianGanIcons =
        listOf(
            R.mipmap.wallpaper_tiangan_1, R.mipmap.wallpaper_tiangan_2, R.mipmap.wallpaper_tiangan_3, R.mipmap.wallpaper_tiangan_4, R.mipmap.wallpaper_tiangan_5,
            R.mipmap.wallpaper_tiangan_6, R.mipmap.wallpaper_tiangan_7, R.mipmap.wallpaper_tiangan_8, R.mipmap.wallpaper_tiangan_9, R.mipmap.wallpaper_tiangan_10
        )

    /**
     * Twelve entries, indexed by a cyclical value mod 12.
     */
    private val diZhiIcons =
        listOf(
            R.mipmap.wallpaper_dizhi_1, R.mipmap.wallpaper_dizhi_2, R.mipmap.wallpaper_dizhi_3, R.mipmap.wallpaper_dizhi_4, R.mipmap.wallpaper_dizhi_5,
            R.mipmap.wallpaper_dizhi_6, R.mipmap.wallpaper_dizhi_7, R.mipmap.wallpaper_dizhi_8, R.mipmap.wallpaper_dizhi_9, R.mipmap.wallpaper_dizhi_10,
            R.mipmap.wallpaper_dizhi_11, R.mipmap.wallpaper_dizhi_12
        )

    fun init(context: FragmentActivity) {
        launcher = ActivityPermissionLauncher(context)
        // Rebuilds the stem and branch icons of year, month, day and hour from the record's birth time
        RecordManager.currentRecord.observe(context) {
            // The arrays are cleared before parsing. An unparseable birthday therefore empties
            // them without reassigning the LiveData, so observers are not notified.
            val itiangan = tiangan.value!!
            itiangan.clear()
            val idiZhi = dizhi.value!!
            idiZhi.clear()
            val calendar = it.birthday.parseCalendar("yyyyMMddHHmmss")
            if (calendar != null) {
                val result = context.getAlmanacCalculator(calendar)
                // For example, cyclicalYear 37 gives 37 % 10 = 7, so tianGanIcons[7], and 37 % 12
                // = 1, so diZhiIcons[1].
                itiangan.put(0, tianGanIcons[(result.cyclicalYear % 10).toInt()].toDrawable())
                itiangan.put(1, tianGanIcons[(result.cyclicalMonth % 10).toInt()].toDrawable())
                itiangan.put(2, tianGanIcons[(result.cyclicalDay % 10).toInt()].toDrawable())
                itiangan.put(3, tianGanIcons[(result.cyclicalTime % 10).toInt()].toDrawable())

                idiZhi.put(0, diZhiIcons[(result.cyclicalYear % 12).toInt()].toDrawable())
                idiZhi.put(1, diZhiIcons[(result.cyclicalMonth % 12).toInt()].toDrawable())
                idiZhi.put(2, diZhiIcons[(result.cyclicalDay % 12).toInt()].toDrawable())
                idiZhi.put(3, diZhiIcons[(result.cyclicalTime % 12).toInt()].toDrawable())
                tiangan.value = itiangan
                dizhi.value = idiZhi
            }
        }
    }

    fun isSelect(wallpaper: Wallpaper): Boolean {
        // Matches by id rather than instance, so a reloaded copy of the selected wallpaper still
        // counts as selected.
        return selectWallpaper.value?.let { it.id == wallpaper.id } ?: false
    }

    fun loadWallpaper() {
        doUILaunch {
            doIOResult {

                val params = HttpParams()
                // Signed headers are built from the host, the GET method and the same path as the
                // URL; the common API headers are merged in afterwards.
                val headers =
                    PayHeaderBuilder.createHeaders(ApiClient.getFxzHost(), HttpMethod.GET.toString(), "/fees/lhl/wallpaper")
                headers.put(ApiClient.buildHeadersFromParams())
                HttpRequestHub.get<BaseBean<WallpaperData>>("${ApiClient.buildUrl(ApiClient.getFxzHost())}/fees/lhl/wallpaper").also { request ->
                    val type = object : TypeToken<BaseBean<WallpaperData>>() {}.type
                    JsonConverter<BaseBean<WallpaperData>>(type).also { converter ->

                        request.params(params)
                        request.headers(headers)
                        request.converter(converter)
                    }
                }.adapt().execute().let { result ->
                    if (result != null && result.isSuccessful) {
                        return@doIOResult result.body()!!
                    }
                    throw result?.exception ?: UnknownError()
                }

            }.onSuccess(dataConsumer { data: WallpaperData ->
                val mutableList = (items.value ?: mutableListOf())
                mutableList.clear()
                data.wallpaper?.let { list ->
                    mutableList.addAll(list)
                }
                items.value = mutableList
                // Must follow the items assignment, because updateSelectWallpaper reads
                // items.value.
                updateSelectWallpaper()
                loadingSuccess()
            })?.onFail(pullErrorConsumer())

        }
    }

    /**
     * Only the previously selected row is refreshed here, so it redraws as unselected. Its
     * position comes from indexOf, which uses Wallpaper equality.
     */
    fun onSelectWallpaper(adapter: MultiTypeAdapter?, wallpaper: Wallpaper) {
        (selectWallpaper.value)?.let { select ->
            items.value?.let { list ->
                val i = list.indexOf(select)
                if (i != -1) {
                    adapter?.notifyItemChanged(i)
                }
            }
        }
        selectWallpaper.value = wallpaper
    }

    fun downloadPicture(activity: FragmentActivity, view: View) {
        // Without a selection there is nothing to save, so no permission prompt is shown.
        if (selectWallpaper.value == null) {
            return
        }
        launcher?.launch(permissions) {
            // A null permission result is ignored.
            if (it == null) return@launch
            if (it.isAllGranted()) {
                // Non-VIP users get a dialog whose action calls showAd. VIP users save
                // immediately.
                if (!VipManager.isVip) {
                    val dialog = DownloadDialog {
                        showAd(activity, view)
                    }
                    dialog.show(activity.supportFragmentManager)
                } else {
                    savePicture(view)
                }
            } else {
                // Only a permanent denial shows the settings hint; an ordinary denial stays
                // silent.
                if (it.isPermanentlyDenied(view.context as Activity)) {
                    toast("请在设置-权限开启存储权限")
                }
            }
        }
    }

    private fun savePicture(view: View) {
        val uri = MediaStoreHelper.createImageUri() ?: return
        // Uses the view's measured size. The view must be measured with non-zero width and height,
        // since createBitmap rejects zero dimensions.
        val bitmap = Bitmap.createBitmap(
            view.measuredWidth,
            view.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // The view is drawn on the calling thread before the coroutine starts; only compression
        // and writing happen in the IO block.
        view.draw(canvas)
        doUILaunch {
            doIOResult {
                val coreOutputStream = Utils.getApp().contentResolver.openOutputStream(uri)
                val bos = BufferedOutputStream(coreOutputStream)
                // JPEG at quality 100 through a buffered stream to the media store URI.
                try {
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)) {
                        throw IOException("Bitmap compression failed")
                    }
                    bos.flush()
                } finally {
                    bos.close()
                }
                uri
            }.onSuccess(Consumer {
                toast("保存成功")
            })?.onFail(Consumer {
                toast(it.toString())
            })
        }

    }

    private fun showAd(activity: Activity, view: View) {
    }

    // Keeps the current selection if still listed, else the default id, else the first item
    private fun updateSelectWallpaper() {
        // Example: if the selected id is no longer listed but defaultWallpaperId matches an item,
        // that item is selected. If neither matches, the first item is selected.
        val list = items.value ?: return
        val value = selectWallpaper.value
        val selectTypeId = value?.id ?: defaultWallpaperId
        for (wallpaper in list) {
            if (wallpaper.id == selectTypeId) {
                selectWallpaper.value = wallpaper
                return
            }
        }
        list.firstOrNull()?.let { selectWallpaper.value = it }

    }

    fun clickPreview(b: Boolean) {
        isPreView.value = b
    }
}
