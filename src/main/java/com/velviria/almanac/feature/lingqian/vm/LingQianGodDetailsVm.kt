/*
 * Loads the lingqian list from the server, keeps its two groups as old and new lists, picks the
 * current entry by product id, and runs the draw animation that ends by recording the draw.
 * loadData fetches /lingqian/list, flattens each group through getLingQianGods, publishes both
 * lists and then calls checkCurrentGod, which fills mCurBean. doSignAnim needs mCurBean to be set
 * first, so it only does something after a successful loadData. When its animation finishes it
 * calls saveSign, which posts the record and then opens LingQianDecodeActivity.
 */
package com.velviria.almanac.feature.lingqian.vm

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.lingqian.bean.LingQianData
import com.velviria.almanac.feature.lingqian.bean.LingQianDetail
import com.velviria.almanac.feature.lingqian.bean.LingQianDetailX
import com.velviria.almanac.feature.lingqian.ui.LingQianDecodeActivity
import com.velviria.almanac.manager.AppInfoManager
import com.velviria.almanac.mvvm.LoadingViewModel
import convert.JsonConverter
import http.HttpRequestHub as HttpClient
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.random.Random
import kotlinx.coroutines.suspendCancellableCoroutine
import util.DensityUtil
import utils.GanZhiUtil

class LingQianGodDetailsVm:LoadingViewModel() {
    val mOldList = MutableLiveData<List<LingQianDetailX>?>()
    val mNewList = MutableLiveData<List<LingQianDetailX>?>()
    val mCurBean = MutableLiveData<LingQianDetailX?>()
    val mSignNum = MutableLiveData<String?>()
    /**
     * Starts as false and is only replaced when loadData receives data.
     */
    val mIsOldUser = MutableLiveData<Boolean?>(false)
    /**
     * Seeded with the current time and used only by doSignAnim to draw the sign number.
     */
    private var mRandom = Random(System.currentTimeMillis())
    /**
     * Searches the list matching isOldUser for product id ui and falls back to its first element.
     * A null list leaves mCurBean unchanged, and so does an empty list, because get(0) throws and
     * the catch discards the exception.
     */
    fun checkCurrentGod(ui: String?,isOldUser:Boolean,oldList:List<LingQianDetailX>?,newList:List<LingQianDetailX>?){
        try {
            val curBean =if(isOldUser){
                getGodForType(oldList,ui)?:oldList?.get(0)
            }else{
                getGodForType(newList,ui)?:newList?.get(0)
            }
            if(curBean!=null){
                mCurBean.value = curBean
            }
        }catch (e:Throwable){

        }
    }
    /**
     * Linear scan that returns the first match, so with duplicate ids the earliest entry wins; a
     * null type matches an entry whose product_id is null.
     */
    private fun getGodForType(list: List<LingQianDetailX>?,type:String?): LingQianDetailX? {
        if(list!=null){
            for(bean in list){
               if(bean.product_id==type){
                   return bean
               }
            }
        }
        return null
    }


    /**
     * Concatenates every group's list in order and skips null inner lists; null input gives an
     * empty list, never null.
     */
    fun getLingQianGods(lqList: List<LingQianDetail>?): List<LingQianDetailX>?{
        var lists = ArrayList<LingQianDetailX>()
        if(lqList!=null){
            for(bean in lqList){
                if(bean.list!=null) {
                    (lists).addAll(bean.list)
                }
            }
        }
        return lists
    }

    /**
     * While a loading dialog shows the save tips text, posts type, num and an empty orderId to
     * /qianwen/record. On success it dismisses the dialog and opens the decode screen with the
     * same count and type; failures go to errorConsumer.
     */
    fun saveSign(context: Context,signCount:Int,signType:String?)=
        showLoadingDialog(
            doUILaunch {
                val response = doIOResult {
                    val params = HttpParams()
                    params.put("type", signType)
                    params.put("num", signCount)
                    params.put("orderId", "")
                    val request = HttpClient.post<BaseBean<Any>>("${ApiClient.getAppApiHost()}/qianwen/record")
                    suspendCancellableCoroutine<BaseBean<Any>> { continuation ->
                        val type = object : TypeToken<BaseBean<Any>>() {}.type
                        request.params(params)
                        request.converter(JsonConverter<BaseBean<Any>>(type))
                        // A blocking execute inside doIOResult; a null or unsuccessful result
                        // resumes with its exception, or UnknownError when there is none.
                        val result = request.adapt().execute()
                        if (result != null && result.isSuccessful()) {
                            continuation.resume(result.body())
                        } else {
                            continuation.resumeWithException(result?.exception ?: UnknownError())
                        }
                    }
                }
                response.handleResult(httpCheckConsumer {
                     dismissLoadingDialog()
                    LingQianDecodeActivity.start(context,signCount,signType)
                }, errorConsumer())
            }, true, ToastUtils.getString(R.string.lingqian_save_tips)
        )
    /**
     * Turns the view through one full rotation every 3.5 s at constant speed and repeats with no
     * end.
     */
    fun doLightAnim(animView:View){
        ObjectAnimator.ofFloat(
            animView, View.ROTATION,
            0f, 360f
        ).apply {
            duration = 3500
            interpolator = LinearInterpolator()
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    fun doSignAnim(viewQt:View,viewQ:View,viewBtn:View){
         // Without a current entry nothing is shown or animated.
         val curMeaningBean =  mCurBean.value?:return
        // nextInt(from, until) yields min to max inclusive, so min 1 and max 100 give 1 to 100;
        // if max is below min, nextInt throws.
        val  signNum = mRandom.nextInt((curMeaningBean.min?:0), (curMeaningBean.max?:0) + 1)
        mSignNum.value = viewQ.context.getString(R.string.lingqian_gods_for_qian,GanZhiUtil.format(signNum))
        // Both views become visible at alpha 0 so their fade-ins start from nothing; the button is
        // hidden for the whole run.
        viewQt.visibility = View.VISIBLE
        viewQt.alpha = 0f
        viewQ.visibility = View.VISIBLE
        viewQ.alpha = 0f
        viewBtn.visibility = View.GONE
       val firstAnim =  ObjectAnimator.ofFloat(viewQ,View.TRANSLATION_Y,0f,DensityUtil.dp2px(-120f).toFloat()).apply {
            duration = 1000
        }
        val secondAnim1 = ObjectAnimator.ofFloat(viewQ, View.TRANSLATION_Y,DensityUtil.dp2px(-120f).toFloat(), DensityUtil.dp2px(-60f).toFloat()).apply {
            duration = 2000
        }
        val secondAnim2 = ObjectAnimator.ofFloat(viewQ, View.SCALE_X, 1.0f,1.4f).apply {
                   duration = 2000
               }
        val secondAnim3 = ObjectAnimator.ofFloat(viewQ, View.SCALE_Y, 1.0f,1.4f).apply {
           duration = 2000
        }
        val thirdAnim1 =  ObjectAnimator.ofFloat(viewQ,View.ALPHA,0f,1f).apply {
            duration = 500
        }
        val thirdAnim2 = ObjectAnimator.ofFloat(viewQt,View.ALPHA,0f,1f).apply {
            duration = 500
        }
        val fourAnim1 = ObjectAnimator.ofFloat(viewQt,View.ALPHA,1f,0f).apply {
            duration = 500

        }
       // viewQt
        val viewQtAnim1 = ObjectAnimator.ofFloat(viewQt, View.SCALE_X, 0.5f,1.0f).apply {
            duration = 500
        }
        val viewQtAnim2 = ObjectAnimator.ofFloat(viewQt, View.SCALE_Y, 0.5f,1.0f).apply {
            duration = 500
        }
        //viewQt
        val viewQtAnimRotate =  ObjectAnimator.ofFloat(viewQt,View.ROTATION,0f,-30f,30f,-30f,30f,0f).apply {
            duration = 3000
        }
       val mSet1 = AnimatorSet()
        mSet1.playTogether(thirdAnim2,viewQtAnim1,viewQtAnim2)
        val animSet = AnimatorSet()
        val set1 = AnimatorSet().apply {
           playTogether(fourAnim1,firstAnim)
        }
        val set2 = AnimatorSet().apply {
            playTogether(secondAnim1,secondAnim2,secondAnim3)
        }
        // Plays in order: 0.5 s viewQt fades in and grows from half size; a 3 s swing between -30
        // and 30 degrees; 0.5 s viewQ fades in; 1 s where viewQt fades out over 0.5 s while viewQ
        // rises 120 dp; and 2 s where viewQ settles at -60 dp and grows to 1.4 times. That totals
        // 7 s.
        animSet.playSequentially(mSet1,viewQtAnimRotate,thirdAnim1,set1,set2)
        animSet.addListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {

            }

            // Android also calls this after a cancel, so a cancelled run still restores the button
            // and saves the drawn number with the current entry's product id.
            override fun onAnimationEnd(animation: Animator) {
                viewBtn.visibility = View.VISIBLE
                viewQt.visibility = View.GONE
                viewQ.visibility = View.GONE
                saveSign(viewBtn.context,signNum,curMeaningBean.product_id)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
       animSet.start()
    }


    /**
     * Requests the v2 list. On data, the result of isInstalledWithin(3) decides which list
     * checkCurrentGod searches for type, and loadingSuccess runs before that selection; failures
     * go to pullErrorConsumer.
     */
    fun loadData(type:String?)  {
        doUILaunch {
            val response = doIOResult {
                   val params = HttpParams()
                   params.put("version", "v2")
                   val request = HttpClient.get<BaseBean<LingQianData>>("${ApiClient.getAppApiHost()}/lingqian/list")
                   suspendCancellableCoroutine<BaseBean<LingQianData>> { continuation ->
                       val typeToken = object : TypeToken<BaseBean<LingQianData>>() {}.type
                       request.params(params)
                       request.converter(JsonConverter<BaseBean<LingQianData>>(typeToken))
                       val result = request.adapt().execute()
                       if (result != null && result.isSuccessful()) {
                           continuation.resume(result.body())
                       } else {
                           continuation.resumeWithException(result?.exception ?: UnknownError())
                       }
                   }
            }
            response.handleResult(dataConsumer {
                val oldList = getLingQianGods(it.lao)
                val newList =getLingQianGods(it.xin)
                val isOldUser = AppInfoManager.isInstalledWithin(3)
                mOldList.value = oldList
                mNewList.value = newList
                // The same check is made again here to publish it; the local isOldUser above is
                // the value used for the selection.
                mIsOldUser.value =AppInfoManager.isInstalledWithin(3)
                 loadingSuccess()
                 checkCurrentGod(type,isOldUser,oldList,newList)
            }, pullErrorConsumer())
        }
    }
}
