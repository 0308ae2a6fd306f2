/*
 * Handles the response of the my-lamp request. The lamp list in the body's "data" field is parsed
 * with Gson and cached in KeyValueStore, where QiFuServiceImpl.notifyLampExpiring reads it back.
 */
package qifu.service

import com.google.gson.Gson
import com.velviria.almanac.util.res.GsonUtils as JsonUtils

import com.lzy.okgo.callback.StringCallback as BaseHttpCallback

import http.HttpResponse

import galmerio.model.MyLampModel

import storage.KeyValueStore

import org.json.JSONObject

class LampListCallback : BaseHttpCallback() {

    override fun onSuccess(response: HttpResponse<String>?) {
        try {
            val data = JSONObject(response?.body()).getString("data")
            val listType = LampListTypeToken().type
            val lampModels: List<MyLampModel> = Gson().fromJson(data, listType)
            // Overwrites any earlier cache. An exception in any step above is only printed and
            // leaves the stored value as it was.
            KeyValueStore.putString("key_my_lamp", JsonUtils.toJson(lampModels))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFinish() {
    }
}
