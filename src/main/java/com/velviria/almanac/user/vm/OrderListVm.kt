package com.velviria.almanac.user.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.PayHeaderBuilder
import com.talvavan.pay.model.ResultModel
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.user.bean.PayOrder
import user.UserManager
import channel.ChannelUtils

/**
 * The signed-in user's orders, PAGE_SIZE a page, from the pay server's order list.
 */
class OrderListVm : LoadingViewModel() {

    val orderList = MutableLiveData<List<PayOrder>>()

    /**
     * isRefresh starts again at page 1 and replaces the list; otherwise the next page is appended.
     * isPull is true when the refresh layout shows its own progress.
     */
    fun loadData(context: Context, isRefresh: Boolean, isPull: Boolean) {
        if (!isPull) loading()
        val page = if (isRefresh) 1 else currentPage + 1
        val userId = UserManager.getInstance().userInfo?.userId ?: ""
        PayHeaderBuilder.requestOrderList(
            context, "shunli", ChannelUtils.getChannel(context), userId, "", "user", page, PAGE_SIZE
        ) { model: ResultModel<*>? ->
            if (model == null) {
                pullError(orderList.value?.isNotEmpty() == true, false, 0, "")
                return@requestOrderList
            }
            val pageOrders = toOrders(model.list)
            val all = if (isRefresh) pageOrders else orderList.value.orEmpty() + pageOrders
            orderList.value = all
            pullSuccess(isRefresh, all.isEmpty(), pageOrders.size >= PAGE_SIZE)
        }
    }

    private fun toOrders(list: List<*>?): List<PayOrder> {
        if (list.isNullOrEmpty()) return emptyList()
        val gson = Gson()
        return gson.fromJson(gson.toJson(list), object : TypeToken<List<PayOrder>>() {}.type)
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
