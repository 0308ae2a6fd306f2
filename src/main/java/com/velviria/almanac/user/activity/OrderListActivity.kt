/*
 * Lists PayOrder records with pull-to-refresh and load-more, and each row has a copy button for
 * the order id. onCreate wires the title bar, the retry button and the refresh listeners to
 * OrderListVm.loadData, then requests the first load. initBinding registers OrderBinder for
 * PayOrder items and gives the adapter and view model to the layout binding. OrderBinder wraps
 * each row's UserItemOrderListBinding in a RecyclerHolder and fills it from one PayOrder.
 */
package com.velviria.almanac.user.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import com.drakeet.multitype.ItemViewDelegate
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.user.R
import com.velviria.almanac.user.bean.PayOrder
import com.velviria.almanac.user.databinding.UserActivityOrderListBinding
import com.velviria.almanac.user.databinding.UserItemOrderListBinding
import com.velviria.almanac.user.vm.OrderListVm
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class OrderListActivity : BindingBaseUI<UserActivityOrderListBinding>() {

    private val orderListVm: OrderListVm by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding.vTitleBar.setLeftIconClick { finish() }

        // Retry first puts the load view into its loading state with an empty message, then
        // reloads with the same flags as the initial load.
        viewBinding.vLoadView.setOnRetryClickListener {
            viewBinding.vLoadView.showLoading("")
            orderListVm.loadData(this, true, false)
        }

        // Refresh and load-more differ only in the second flag, which is true for refresh and
        // false for load-more. Both pass true as the third flag.
        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                orderListVm.loadData(this@OrderListActivity, true, true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                orderListVm.loadData(this@OrderListActivity, false, true)
            }
        })
        // The first load is requested only after every listener above is attached.
        orderListVm.loadData(this, true, false)
    }


    override fun initBinding(binding: UserActivityOrderListBinding) {
        val adapter = BaseMultiTypeAdapter().apply {
            register(PayOrder::class.java, OrderBinder())
        }
        binding.vm = orderListVm
        binding.adapter = adapter
    }

    inner class OrderBinder : ItemViewDelegate<PayOrder, RecyclerHolder>() {
        override fun onCreateViewHolder(context: Context, parent: ViewGroup): RecyclerHolder {
            val view = UserItemOrderListBinding.inflate(parent.getLayoutInflater(), parent, false)
            return RecyclerHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, item: PayOrder) {
            // The cast holds because onCreateViewHolder always stores a UserItemOrderListBinding
            // in the holder.
            val itemView = holder.binding as UserItemOrderListBinding
            itemView.tvName.text = item.subject
            itemView.tvDate.text = item.created_at
            // The order-number string resource is used as a format pattern, with the id as its
            // argument.
            itemView.tvOrderNum.text = getString(R.string.user_order_sn).format(item.id)
            // Every row gets the same launcher icon, set on each bind rather than taken from the
            // item.
            itemView.ivIcon.setImageResource(R.drawable.almanac_ic_launcher)
            itemView.btnCopy.setOnClick {
                // Copies only when the id is present, so a null or empty id makes the button do
                // nothing.
                if (!item.id.isNullOrEmpty()) {
                    ToastUtils.copyText(it.context, item.id)
                }
            }
        }
    }

    companion object {
        fun start(context: Context) {
            // No new-task flag is added here, unlike CouponListActivity.start.
            val intent = Intent(context, OrderListActivity::class.java)
            context.startActivity(intent)
        }

    }
}
