/*
 * Turns a ZiweiContact into OkGo request parameters. Its non-null fields are copied into a
 * JSONObject, and the JSON text is encrypted with EncryptUtil. The result becomes the only
 * parameter. The enabled flag chooses between that path and empty HttpParams, and the object keeps
 * no state between calls.
 */
package com.talvavan.elrevan.lib.system.utils

import android.text.TextUtils
import com.lzy.okgo.model.HttpParams
import com.google.gson.Gson
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiweiContact
import oms.mmc.util.EncryptUtil
import org.json.JSONObject

object ElrevanParamsEncoder {
    // Serializes the contact to JSON and sends it encrypted as a single "ciphertext" field
    fun buildEncryptedParams(oldParams: ZiweiContact, enabled: Boolean): HttpParams {
        // When disabled, the contact is ignored and an empty HttpParams is returned.
        if (enabled) {
            val newParams = HttpParams()
            val data = JSONObject()
            if (oldParams.id != null) {
                data.put("id", oldParams.id)
            }
            if (oldParams.device_id != null) {
                data.put("device_id", oldParams.device_id)
            }
            if (oldParams.user_id != null) {
                data.put("user_id", oldParams.user_id)
            }
            // module is always "elrevan", whatever the contact holds.
            data.put("module", "elrevan")
            if (oldParams.name != null) {
                data.put("name", oldParams.name)
            }
            val gender = oldParams.gender
            // gender and time_zone_diff are written without a null check, unlike the other fields.
            data.put("gender", oldParams.gender)
            if (oldParams.birthday != null) {
                data.put("birthday", oldParams.birthday)
            }
            if (oldParams.calendar_type != null) {
                data.put("calendar_type", oldParams.calendar_type)
            }
            if (oldParams.default_hour != null) {
                data.put("default_hour", oldParams.default_hour)
            }
            if (oldParams.contact_digest != null) {
                data.put("contact_digest", oldParams.contact_digest)
            }
            data.put("time_zone_diff", oldParams.time_zone_diff)
            if (oldParams.remarks != null) {
                data.put("remarks", oldParams.remarks)
            }
            val services = oldParams.services
            if (services != null) {
                // services is stored as a Gson JSON string inside the object, so the server sees a
                // quoted string, not a nested array or object, once data.toString() runs.
                data.put("services", Gson().toJson(oldParams.services))
            }
            val encryptData = EncryptUtil.encrypt("AES/CBC/PKCS7Padding", data.toString())
            // If encryption yields null or an empty string, the returned params stay empty rather
            // than carrying an empty ciphertext field.
            if(!TextUtils.isEmpty(encryptData)) {
                newParams.put("ciphertext", encryptData)
            }
            return newParams
        }
        return HttpParams()
    }

}
