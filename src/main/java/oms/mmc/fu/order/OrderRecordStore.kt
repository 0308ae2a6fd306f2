package oms.mmc.fu.order

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** The dade fu orders bought on this device, kept as JSON in the app's preferences. */
object OrderRecordStore {
    private const val PREFS = "dade_order_records"
    private const val KEY = "orders"

    @JvmStatic
    fun save(context: Context, orders: List<DaDeOrderData>) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, Gson().toJson(orders)).apply()
    }

    /** The saved orders, or null when none were ever saved. */
    @JvmStatic
    fun getOrders(context: Context): List<DaDeOrderData>? {
        val json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null) ?: return null
        return Gson().fromJson(json, object : TypeToken<List<DaDeOrderData>>() {}.type)
    }
}
