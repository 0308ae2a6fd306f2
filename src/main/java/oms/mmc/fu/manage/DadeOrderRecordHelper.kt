/*
 * Fetches the user's "dade" order records from the pay service, turns the qualifying services into
 * DaDeOrderData rows and saves them through OrderRecordStore. getV3DaDe launches a coroutine that
 * turns the callback-based requestRecords into a suspend call. It then keeps records whose app id
 * matches the configured one, and within them services whose params carry pay_point_id but not
 * huafu_time and whose point id converts. The shared job field makes overlapping calls do nothing
 * until the previous fetch completes.
 */
package oms.mmc.fu.manage

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.velviria.almanac.util.res.GsonUtils
import com.talvavan.pay.http.PayHeaderBuilder
import com.talvavan.pay.model.RecordModel
import com.talvavan.pay.model.ResultModel
import dadefuyun.DaDeFuYunUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import oms.mmc.fu.FuConfig
import oms.mmc.fu.order.DaDeOrderData
import oms.mmc.fu.order.OrderRecordStore
import oms.mmc.util.DebugConfig
import oms.mmc.util.DeviceUtils
import user.UserManager
import kotlin.coroutines.suspendCoroutine

object DadeOrderRecordHelper {

    /**
     * Holds the last launched fetch. A call with a null activity sets it back to null, so the next
     * call is free to start.
     */
    private var job: Job? = null

    fun getV3DaDe(activity: FragmentActivity?) {
        // The request uses the user id read here, while each saved row reads the user id again
        // when it is built.
        val userId = UserManager.getInstance().userId
        // While a job is held and not completed, a new call does nothing.
        if(job != null && !job!!.isCompleted){
            return
        }
        job = if (activity != null) {
            // The fetch runs in the activity's lifecycle scope, so it is cancelled when that
            // lifecycle is destroyed.
            activity.lifecycleScope.launch {
                try {
                    // The coroutine stays suspended until OrderRecordCallback resumes cont.
                    val result = suspendCoroutine<ResultModel<RecordModel>?> { cont ->
                        val page = 1
                        // Only page 1 is requested, so records on later pages are never seen.
                        PayHeaderBuilder.requestRecords(
                                activity, "records",
                                DeviceUtils.getDeviceId(activity),
                                userId, "dade", "user", page, 1000,
                                OrderRecordCallback(cont)
                        )
                    }
                    if (result != null) {
                        // A null list ends the coroutine without saving anything, and an empty
                        // list also leads to nothing being saved.
                        val resultList = result.list ?: return@launch
                        if (resultList.isNotEmpty()) {
                            val list = ArrayList<DaDeOrderData>()
                            for (model: RecordModel in resultList) {
                                // Records whose app id differs from the configured one are
                                // skipped.
                                if (FuConfig.getInstance().config.appId == model.appId) {
                                    // A record with a null services list is skipped via continue.
                                    val serviceList = model.services.list ?: continue
                                    if (serviceList.isNotEmpty()) {
                                        for (serviceModel in serviceList) {
                                            val orderId = serviceModel.orderId
                                            val params = serviceModel.params
                                            if (params != null) {
                                                // The whole params object is serialized to JSON and
                                                // stored on the row as configData.
                                                val configData = GsonUtils.toJson(params)
                                                // A service with huafu_time is never saved, even if
                                                // it also carries pay_point_id.
                                                if (params.has("huafu_time")) {
                                                    val log = StringBuilder().append("该订单有化符时间 ").append(orderId)
                                                }else if (params.has("pay_point_id")) {
                                                    // If pay_point_id is not a JSON primitive, asString
                                                    // throws. The catch then ends the whole fetch, and
                                                    // rows already built are not saved.
                                                    val pointId = params.get("pay_point_id").asString
                                                    if (!TextUtils.isEmpty(pointId)) {
                                                        //大德的point字段需要转换
                                                        val finalPointId: String? =
                                                            DaDeFuYunUtils.convertPointId(pointId)
                                                        // A point id that convertPointId maps to null leaves
                                                        // that service out.
                                                        if (finalPointId != null) {
                                                            val param: String =
                                                                DaDeFuYunUtils.getDaDeFuYunFingerPrint(finalPointId)
                                                            val appId = FuConfig.getInstance().config.appId
                                                            val currentTimeMillis = System.currentTimeMillis()
                                                            // Both time fields get the same current millis, and
                                                            // the values 2, "dadefuyun" and 1 are the same for
                                                            // every row.
                                                            list.add(DaDeOrderData(orderId, UserManager.getInstance().userId,
                                                                DeviceUtils.getDeviceId(activity), appId, finalPointId,
                                                                configData, 2, "dadefuyun", 1, param, currentTimeMillis,
                                                                currentTimeMillis)
                                                            )

                                                            if (DebugConfig.enabled) {
                                                                val json = GsonUtils.toJson(list)
                                                                val log = StringBuilder().append("大德转换后保存到数据库的订单 ").append(json)
                                                            }
                                                        }
                                                    }
                                                }

                                            }


                                        }
                                    }

                                }
                            }


                            // Saving happens once, after every record has been walked, and only
                            // when at least one row was built.
                            if (list.size > 0) {
                                val context = activity.applicationContext
                                OrderRecordStore.save(context,list)
                            }

                        }
                    }
                } catch (e: Exception) {
                    val errorMsg = e.message
                    val log = StringBuilder().append("Exception ").append(errorMsg)
                }
            }
        } else {
            null
        }

    }


}
