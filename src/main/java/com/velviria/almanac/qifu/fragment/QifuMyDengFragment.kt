/*
 * Builds its whole screen in code rather than from a layout: a ListView backed by a string
 * ArrayAdapter, and a message TextView, both inside a FrameLayout. The request for the user's
 * lamps is started from onCreateView. Its callback refills the lamps list and the adapter
 * together, so a row's position is also an index into lamps. A tap passes the matching model to
 * submit, which sends the order and, on success, closes the host activity.
 */
package com.velviria.almanac.qifu.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Gravity
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ListView
import androidx.fragment.app.Fragment
import callback.ResponseCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.PayToaster
import com.velviria.almanac.base.util.PrayApi
import pay.LampDetailApi
import galmerio.model.MyLampModel
import http.HttpResponse
import org.json.JSONObject
import user.UserManager

/**
 * Picks the lamp offered on the qifu altar: lists the user's lit lamps, and the one tapped is
 * submitted as the "lamp" offering; a saved offering ends the host screen with result 100.
 */
class QifuMyDengFragment : Fragment() {

    /**
     * Runs parallel to the adapter's rows, in the same order, so a row position indexes straight
     * into this list.
     */
    private val lamps = ArrayList<MyLampModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = ListView(inflater.context)
        val adapter = ArrayAdapter<String>(inflater.context, android.R.layout.simple_list_item_1)
        list.adapter = adapter
        // Relies on lamps and the adapter being refilled together. A tap between clear and addAll
        // never happens on the UI thread, so the index stays in range.
        list.setOnItemClickListener { _, _, position, _ -> submit(lamps[position]) }
        LampDetailApi.getMyLamp(UserManager.getInstance().getUserId(), object : ResponseCallback<String>() {
            override fun onSuccess(response: HttpResponse<String>?) {
                // A null body becomes "" and fails to parse. That failure, or a missing "data"
                // key, yields null and returns, leaving the list as it was.
                val data = runCatching { JSONObject(response?.body() ?: "").getString("data") }.getOrNull() ?: return
                val models: List<MyLampModel> = Gson().fromJson(data, object : TypeToken<ArrayList<MyLampModel>>() {}.type) ?: return
                // Clearing first means a repeated success replaces the rows instead of appending
                // to them.
                lamps.clear()
                lamps.addAll(models)
                adapter.clear()
                // A null lamp_name becomes an empty row rather than being dropped, which keeps the
                // row count equal to lamps.size.
                adapter.addAll(models.map { it.lamp_name ?: "" })
            }
        })
        // a user with no lit lamp sees why the list is empty
        val empty = TextView(inflater.context).apply {
            text = "您還沒有點亮的明燈，可到點燈閣請燈"
            gravity = Gravity.CENTER
            setPadding(48, 48, 48, 48)
        }
        // While the adapter is empty, during loading or after a failed request, the ListView hides
        // itself and shows this message instead.
        list.emptyView = empty
        return FrameLayout(inflater.context).apply {
            addView(list)
            // The empty view has to be in the hierarchy to be shown, so it is added as a sibling
            // of the list.
            addView(empty)
        }
    }

    private fun submit(item: MyLampModel) {
        // A fragment that is no longer attached has no activity, and the tap is ignored.
        val activity = activity ?: return
        // Null fields of the model are sent as empty strings, in the order type, lamp_id, list_id,
        // lamp_name, image, end_time.
        PrayApi.submitWorshipOrder("lamp", item.lamp_id ?: "", item.list_id ?: "", item.lamp_name ?: "", item.image ?: "", item.end_time ?: "",
            object : ResponseCallback<Any>() {
                override fun onError(response: HttpResponse<Any>) {
                    super.onError(response)
                    PayToaster.show(activity, "供奉失敗，請更換貢品重新嘗試")
                }

                override fun onSuccess(response: HttpResponse<Any>) {
                    activity.setResult(100)
                    activity.finish()
                }
            })
    }
}
