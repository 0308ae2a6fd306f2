/*
 * Binds one paid order to a list row: it fills in the title, order id, paid time and an optional
 * subtitle, and reacts to taps. The title comes from JSON params on the products' pivots. The
 * subtitle comes either from the order's record attributes (name, gender and a solar or lunar
 * birth text) or, for the "hepan" pay module, from two names in the first product's params. A tap
 * either routes to a result screen for one product id or, when the order has no products and
 * belongs to the detail channel, queries the order and opens the returned page in a browser.
 */
package com.talvavan.elrevan.lib.system.holder

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import channel.PayChannel
import com.talvavan.elrevan.lib.system.bean.OnlineDetailBean
import com.velviria.almanac.util.res.GsonUtils
import com.talvavan.elrevan.lib.system.repository.network.ElrevanApiClient
import com.talvavan.elrevan.lib.system.ui.adapter.OnlineOrderItemTpl
import com.talvavan.elrevan.lib.system.v3pay.bean.ZwPayOrderModel
import display.DisplayUtils
import io.reactivex.disposables.Disposable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import io.reactivex.android.schedulers.AndroidSchedulers
import elrevan.nav.ElrevanRouter
import oms.mmc.app.WebBrowserActivity
import oms.mmc.fast.multitype.BaseItemBinder
import oms.mmc.fast.multitype.RViewHolder
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.numerology.LunarConverter
import org.json.JSONException
import org.json.JSONObject
import observer.BaseObserver
import io.reactivex.schedulers.Schedulers

/**
 * Holds the activity so taps can route or open a browser from it, and so subtitle text can use its
 * resources.
 */
class PayOrderViewBinder(private val activity: Activity) : BaseItemBinder<ZwPayOrderModel>() {
    override fun getLayoutId(): Int {
        return R.layout.elrevan_layout_item_order
    }

    /**
     * Each view is fetched with a non-null assertion, so the layout must contain all four ids. The
     * click listener is set on every bind, which replaces the listener left from a recycled row's
     * previous order.
     */
    override fun bind(holder: RViewHolder, item: ZwPayOrderModel) {
        val tvOrderName = holder.getView<TextView>(R.id.tv_order_name)!!
        val tvOrderId = holder.getView<TextView>(R.id.tv_order_id)!!
        val tvTime = holder.getView<TextView>(R.id.tv_order_time)!!
        val tvMsg = holder.getView<TextView>(R.id.tv_user_msg)!!
        val subject = item.subject
        tvOrderName.text = buildOrderTitle(item, subject)
        tvOrderId.text = item.orderId
        tvTime.text = item.paidAt
        val userInfo = buildHepanSubtitle(item)
        // Both null and empty text hide the subtitle. GONE, rather than INVISIBLE, lets the row
        // shrink.
        if (userInfo != null && userInfo.isNotEmpty()) {
            tvMsg.visibility = View.VISIBLE
            tvMsg.text = userInfo
        } else {
            tvMsg.visibility = View.GONE
        }
        holder.itemView.setOnClickListener { onItemClick(item, this, it) }
    }

    /**
     * Returns null when there is nothing to show. In the first branch that means a missing name;
     * in the second, any missing level or unreadable JSON.
     */
    private fun buildHepanSubtitle(model: ZwPayOrderModel): String? {
        return if (model.payModule.name != "hepan") {
            val modelRecordAttributes = model.recordAttributes
            val desc = StringBuilder()
            if (modelRecordAttributes.name != null) {
                desc.append(modelRecordAttributes.name)
                val sex = modelRecordAttributes.gender
                // Any gender other than "male", including null, gets 女.
                if (sex != null && sex == "male") {
                    desc.append(" ").append("男")
                } else {
                    desc.append(" ").append("女")
                }
                desc.append(" ")
                // Only the exact value "solar" picks the solar text. Any other calendar type, null
                // included, falls through to the lunar text.
                val users2 = if ("solar" == modelRecordAttributes.calendarType) {
                    solarBirthText(
                        activity,
                        modelRecordAttributes.birthday ?: "",
                        modelRecordAttributes.defaultHour
                    )
                } else {
                    lunarBirthText(
                        activity,
                        modelRecordAttributes.birthday,
                        modelRecordAttributes.defaultHour
                    )
                }
                if (users2 != null) {
                    desc.append(users2)
                }
                desc.toString()
            } else {
                null
            }
        } else {
            val product = model.products
            if (product != null) {
                val m = product.list
                if (m != null && !m.isEmpty()) {
                    val pivot = m[0].pivot
                    if (pivot != null) {
                        val params = pivot.params
                        if (!TextUtils.isEmpty(params)) {
                            try {
                                val jsonObject = JSONObject(params)
                                // optString yields an empty string for a missing key, so params
                                // without these names still format, with blanks.
                                val nameA = jsonObject.optString("name_a")
                                val nameB = jsonObject.optString("name_b")
                                DisplayUtils.formatString(R.string.elrevan_order_hepan_tip, nameA, nameB)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                                null
                            }
                        } else null
                    } else null
                } else null
            } else null
        }
    }

    /**
     * Joins entries with 、, one for each product whose pivot has non-empty params: the year plus
     * the name when year is set, otherwise the name alone. Example: item A with year "X" and item
     * B with neither key give "XA、B". A product with a qian_id but no year ends the loop at once
     * and returns the subject with that id, ignoring every other product. Products with no pivot
     * or empty params add nothing, and if none add anything the subject s is returned.
     */
    private fun buildOrderTitle(model: ZwPayOrderModel, s: String): String {
        var desc = ""
        val m = model.products.list
        if (m != null && m.isNotEmpty()) {
            for (pivot in m) {
                val params = pivot.pivot
                if (params != null) {
                    val text = params.params
                    if (!TextUtils.isEmpty(text)) {
                        try {
                            val jsonObject = JSONObject(text)
                            val year = jsonObject.optString("year")
                            val qianId = jsonObject.optString("qian_id")
                            if (!TextUtils.isEmpty(year)) {
                                desc += year + pivot.name + "、"
                            } else if (!TextUtils.isEmpty(qianId)) {
                                return "$s 第${qianId}签"
                            } else {
                                desc += pivot.name + "、"
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            desc += pivot.name + "、"
                        }
                    }
                }
            }
        }

        // Drops the trailing separator left by the last entry.
        return if (!TextUtils.isEmpty(desc)) desc.substring(0, desc.length - 1)
        else s
    }

    /**
     * binder is always this, passed on from the listener in bind. An order with products acts only
     * when its first product's id matches; every other such order does nothing on tap.
     */
    private fun onItemClick(item: ZwPayOrderModel, binder: PayOrderViewBinder, view: View) {
        // With no products, only detail-channel orders respond, by fetching their detail.
        if (item.products.list.size == 0) {
            if (PayChannel.DETAIL_CHANNEL == item.channel) {
                binder.openOrderDetail(item);
            }
            return;
        }
        if ("102150013" == item.products.list[0].id) {
            // 合盘
            ElrevanRouter.route(
                binder.activity,
                "he_pan_result",
                item.recordId
            )
        }
    }

    /**
     * The query runs on the io scheduler and its result is handled on the main thread, where the
     * browser activity is started. Errors, an empty response and an empty next value all end with
     * no visible result.
     */
    private fun openOrderDetail(model: ZwPayOrderModel) {
        ElrevanApiClient.getInstance().queryOrder(
            OnlineOrderItemTpl::class.java.simpleName,
            model.orderId
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<String>() {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(reuslt: String) {
                    if (!TextUtils.isEmpty(reuslt)) {
                        val onlineDetailBean = GsonUtils.getGson().fromJson(
                            reuslt,
                            OnlineDetailBean::class.java
                        )
                        if (onlineDetailBean != null) {
                            val next = onlineDetailBean.next
                            if (!TextUtils.isEmpty(next)) {
                                WebBrowserActivity.goBrowser(
                                    activity,
                                    next,
                                    "zwds"
                                )
                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }


    /**
     * Puts the lunar label string in front of the converter's text for the parsed birthday, then
     * removes every 未知时辰 from that text. The flag passed on is true unless defaultHour is exactly
     * "yes", and null counts as not "yes".
     */
    fun lunarBirthText(context: Context, birthday: String?, defaultHour: String?): String {
        val lunarBirthday: String =
            context.getString(oms.mmc.fortunetelling.fate.ziweicore.R.string.elrevan_plug_date_lunar)
        val calendar: Calendar = parseBirthCalendar(birthday)
        var desc2 = LunarConverter.getNongliStr(context, calendar, !isHourUnknown(defaultHour ?: ""))
        desc2 = desc2.replace("未知时辰", "")
        return lunarBirthday + desc2
    }

    /**
     * Same shape as lunarBirthText, with the solar label and converter. A null defaultHour also
     * gives a true flag here.
     */
    fun solarBirthText(context: Context, birthday: String?, defaultHour: String?): String {
        val solarStr = StringBuilder()
            .append(context.getString(oms.mmc.fortunetelling.fate.ziweicore.R.string.elrevan_plug_date_calendar))
        val desc = LunarConverter.getGongliStr(
            context,
            parseBirthCalendar(birthday),
            !(if (defaultHour != null) isHourUnknown(defaultHour) else false)
        )
        return solarStr.append(desc.replace("未知时辰", "")).toString()
    }

    /**
     * Expects a string in yyyyMMddHHmmss form, read in the default time zone. A null, empty or
     * unparsable value gives the current time instead of failing.
     */
    fun parseBirthCalendar(birthText: String?): Calendar {
        val calendar: Calendar = try {
            val date = SimpleDateFormat("yyyyMMddHHmmss").parse(birthText ?: "")
            date.time
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = date.time
            calendar
        } catch (e: ParseException) {
            e.printStackTrace()
            Calendar.getInstance()
        }
        return calendar
    }

    /**
     * Case-sensitive: only lowercase "yes" marks the hour as unknown.
     */
    fun isHourUnknown(defaultHour: String): Boolean {
        return "yes" == defaultHour
    }
}
