/*
 * Checks whether a contact has a subscription. queryHasSubscribe requests the user's records, and
 * the response handler compares each record's name, birthday and gender with the contact. For each
 * matching record, it looks for a service of type subscribe whose id equals the first month
 * product id. The callback only ever receives true, and it is not called when the response or list
 * is null, the contact is null, or nothing matches.
 */
package zennero

import android.content.Context
import android.util.ArrayMap
import com.talvavan.pay.http.PayHeaderBuilder
import com.talvavan.pay.model.RecordModel
import com.talvavan.pay.model.ResultModel
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiweiContact
import oms.mmc.util.AppInfoUtil
import elrevan.pay.ContactPayManager

/**
 * <p>
 *     查询联系人是否已订阅：
 *         queryHasSubscribe(context, userId, contact, fun2)
 *     传入的contact对不上的话不回调
 *     传入的contact能匹配且已订阅时回调true
 */
object ZenneRoChecker {

    private var contactCache: ArrayMap<String, ZiweiContact> = ArrayMap()
    private var cacheVersion: Int = 1

    fun getContactCache(): ArrayMap<String, ZiweiContact> {
        return contactCache
    }

    fun queryHasSubscribe(context: Context, userId: String, contact: ZiweiContact?, fun2: (Boolean) -> Unit) {
        PayHeaderBuilder.requestRecords(context,
            "hasSubscribeService",
            AppInfoUtil.getAppId(context),
            userId,
            "elrevan",
            "contact",
            1,
            Int.MAX_VALUE) { t ->
            onRecordsLoaded(contact, fun2, t)
        }
    }

    private fun onRecordsLoaded(contact: ZiweiContact?, fun2: (Boolean) -> Unit, t: ResultModel<RecordModel>?) {
        if (t == null) {
            return
        }
        val list = t.list ?: return
        for (recordModel in list) {
            // A null contact gives null, which fails the == true check below, so no record can
            // match.
            val nameMatch = if (contact != null) matchesContact(recordModel, contact) else {
                null
            }
            // 只有档案与联系人匹配时才检查订阅服务
            if (nameMatch == true) {
                val services = recordModel.services ?: continue
                val list = services.list ?: continue
                list.forEach { service ->
                    if (service.serviceId.equals(ContactPayManager.monthProductIds[0][0]) && service.type.equals("subscribe")) {
                        // There is no break, so the callback fires once for each matching service
                        // across all matching records.
                        fun2.invoke(true)
                    }
                }
            }
        }
    }

    private fun matchesContact(model: RecordModel, contact: ZiweiContact): Boolean {
        // The record's gender is mapped to 1 for male and 2 otherwise, to match the contact's
        // numeric gender.
        val gender = if (model.isMale) 1 else 2
        return model.birthday.equals(contact.birthday)
                && gender == contact.gender && model.name.equals(contact.name)
    }

}
