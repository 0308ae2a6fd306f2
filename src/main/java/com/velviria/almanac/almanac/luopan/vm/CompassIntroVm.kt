/*
 * Holds the state for a compass intro screen: the chosen compass, its image as a bitmap, its
 * description data and whether the user may apply it. setCompass is the entry point. It records
 * the compass, reads the unlock flag, then starts the description request and the image load. Both
 * run in UI coroutines, with the blocking work moved into doIOResult. onChangeClick either saves
 * and broadcasts the compass or opens the VIP intro. onVipPay re-reads the unlock flag after a
 * purchase.
 */
package com.velviria.almanac.almanac.luopan.vm

import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.almanac.bean.CompassIntroData
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.Compass
import com.velviria.almanac.broadcast.BroadcastManager
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.expansion.getActivity
import com.velviria.almanac.expansion.parcelableToJson
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.utils.Utils
import convert.JsonConverter
import http.HttpRequestHub
import module.router.ModuleRouter
import storage.KeyValueStore
import app.vip.VipManager

@Suppress("BlockingMethodInNonBlockingContext")
class CompassIntroVm : LoadingViewModel() {

    val currentCompass = MutableLiveData<Compass>()
    val currentCompassBitmap = MutableLiveData<Bitmap>()

    val compassIntroData = MutableLiveData<CompassIntroData>()

    val isUnLock = MutableLiveData<Boolean>()


    /**
     * Blocks inside doIOResult on Glide's submit().get() and posts the bitmap through
     * onCheckSuccess, so a failed load leaves currentCompassBitmap unchanged.
     */
    private fun loadCompassBitmap(compass: Compass) {
        currentCompass.value = compass

        doUILaunch {
            val compassBitmap = doIOResult {
                Glide.with(Utils.getContext())
                    .asBitmap()
                    .load(compass.img ?: "")
                    .submit()
                    .get()
            }
            compassBitmap.onCheckSuccess { currentCompassBitmap.value = it }
        }
    }

    /**
     * 获取罗盘说明数据
     */
    fun loadCompassIntroData() {
        // The tag is read before launching, so currentCompass must already be set when this runs;
        // setCompass keeps that order.
        val compassTag = currentCompass.value?.tag
        doUILaunch {
            loading()
            val compassIntroResult = doIOResult {
                val cmd = ApiClient.getFslpHost() + "/luopan/clear/desc"

                val params = HttpParams()
                params.put("name", compassTag)

                HttpRequestHub
                    .get<BaseBean<CompassIntroData>>(cmd)
                    .params(params)
                    .cacheMode(CacheMode.VALID_FOR_TODAY)
                    .cacheTime(2)
                    .converter(JsonConverter<BaseBean<CompassIntroData>>(object : TypeToken<BaseBean<CompassIntroData>>() {}.type))
                    .adapt().execute().let {
                        // A null or unsuccessful response is thrown, which turns the result into
                        // the error branch handled by pullErrorConsumer.
                        if (it != null && it.isSuccessful) {
                            it.body()
                        } else {
                            throw (it?.exception ?: UnknownError())
                        }
                    }
            }
            compassIntroResult.onCheckSuccess(dataConsumer {
                this@CompassIntroVm.compassIntroData.value = it
                loadingSuccess()
            })?.onCheckError(this@CompassIntroVm.pullErrorConsumer())
        }
    }

    fun onChangeClick(v: View) {
        currentCompass.value?.let { compass ->
            if(isUnLock.value == true) {
                // Saves the compass as JSON under COMPASS_THEME before broadcasting the change and
                // closing the host activity.
                KeyValueStore.put("COMPASS_THEME", compass.parcelableToJson())
                // 发送广播
                BroadcastManager.sendCompassChange(compass)
                v.getActivity()?.finish()
            } else {
                ModuleRouter.openVipIntro(v.context)
            }
        }
    }

    fun onVipPay() {
        // Re-reads access so that after a purchase isUnLock becomes true and the next
        // onChangeClick applies the compass.
        isUnLock.value = VipManager.hasFengshuiAccess()
    }

    /** 触发刷新 */
    fun setCompass(compass: Compass) {
        // Set first because loadCompassIntroData reads its tag from currentCompass.
        currentCompass.value = compass
        isUnLock.value = VipManager.hasFengshuiAccess()
        loadCompassIntroData()
        loadCompassBitmap(compass)
    }
}
