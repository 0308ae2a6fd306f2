/*
 * Shows coupons from CouponVm in a refreshable list and turns each coupon's extend data into a tap
 * action. The view model is reloaded in onResume, by pull-to-refresh and by the state view's retry
 * button, with each call passing the activity and two flags, and load-more is switched off.
 * initBinding registers a CouponBinder with an RAdapter and hands both adapter and view model to
 * the layout binding, so the list contents arrive through the binding rather than being set here.
 * CouponBinder fills one coupon row: a large value whose text depends on the coupon type, then the
 * name, the minimum spend and a shortened expiry.
 */
package com.velviria.almanac.user.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.isVisible
import app.vip.UserSession
import com.talvavan.pay.SpanStringBuilder
import com.talvavan.pay.model.CouponModel
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.user.R
import com.velviria.almanac.user.databinding.UserActivityCouponBinding
import com.velviria.almanac.user.databinding.UserItemCouponBinding
import com.velviria.almanac.user.vm.CouponVm
import com.velviria.almanac.util.res.ResourceUtils
import web.WebHelper
import java.text.DecimalFormat
import kotlin.math.min
import module.router.ActionRouter
import oms.mmc.fast.multitype.RAdapter

class CouponListActivity : BindingBaseUI<UserActivityCouponBinding>() {

    /**
     * Scoped to this activity by viewModels(), so the same instance survives configuration
     * changes.
     */
    private val viewModel: CouponVm by viewModels()

    override fun initViews() {
        viewBinding.titleBar.setLeftIconClick {
            finish()
        }
    }


    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so the list is fetched again after coming back
        // from a coupon's web page or routed screen.
        viewModel.loadData(this, true, false)
    }

    override fun initBinding(binding: UserActivityCouponBinding) {
        binding.vm = viewModel
        RAdapter().run {
            // Tap handler: a type of "url" opens the action with the coupon code added, "module"
            // passes action and data to ActionRouter, and any other type does nothing.
            register(CouponBinder {
                val extend = it.extend.type
                if (extend == "url") {
                    val extendAction = it.extend.action
                    if (!extendAction.isNullOrEmpty()) {
                        // Picks the separator so the code becomes one more query parameter: an
                        // action "a/b" becomes "a/b?code=C1", while "a?x=1" becomes
                        // "a?x=1&code=C1". The code is appended as is, without encoding.
                        val action = if (extendAction.contains("?")) {
                            "$extendAction&code=${it.code}"
                        } else {
                            "$extendAction?code=${it.code}"
                        }
                        WebHelper.openUrl(action)
                    }
                } else if (extend == "module") {
                    // 【指令路由】
                    ActionRouter.route(binding.root.context,it.extend.action, it.extend.data)
                }
            })
            // Inside run, this is the RAdapter, so the layout binding receives the adapter with
            // the binder already registered.
            binding.adapter = this
        }

        binding.smartRefreshView.setEnableLoadMore(false)
        // Inside these lambdas this still refers to the activity. Refresh differs from resume and
        // retry only in passing true as the third flag.
        binding.smartRefreshView.setOnRefreshListener { viewModel.loadData(this, true, true) }
        binding.stateView.setOnRetryClickListener { viewModel.loadData(this, true, false) }
    }


    companion object {
        @JvmStatic
        fun startUI(context: Context) {
            start(context)
        }

        fun start(context: Context) {
            // Non-VIP callers are sent to login instead, so this method never opens the list for
            // them.
            if (UserSession.isVip) {
                val intent = Intent(context, CouponListActivity::class.java)
                //除去activity context外，其他context在启动时需要处理this flag
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            } else {
                UserSession.launchLogin(context)
            }
        }
    }

    /**
     * onClick is supplied by initBinding and is invoked with the bound item each time the row is
     * tapped.
     */
    inner class CouponBinder(val onClick: (CouponModel) -> Unit) :
        ItemBinder<CouponModel, UserItemCouponBinding>() {

        /**
         * Drops trailing zeros and keeps at most two decimals, so 12.50 prints as 12.5, 10.0 as 10
         * and 3.456 as 3.46.
         */
        private val priceFormat = DecimalFormat("0.##")

        private val currencySign = "￥"

        override fun onCreateViewBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): UserItemCouponBinding = UserItemCouponBinding.inflate(inflater, parent, false)

        override fun onBindViewHolder(
            itemView: UserItemCouponBinding,
            item: CouponModel,
            holder: RecyclerHolder
        ) {
            itemView.root.setOnClick { onClick.invoke(item) }

            when (item.type) {
                "random" -> {
                    // Shows the smaller of save and maxSave. A save of 30 with a maxSave of 20 is
                    // displayed as 20 at double size, followed by the currency sign.
                    val save = item.save.toFloat()
                    val maxSave = item.maxSave.toFloat()
                    val saveValue = min(save, maxSave)
                    itemView.sale.setText(SpanStringBuilder().apply {
                        appendSpan(priceFormat.format(saveValue), RelativeSizeSpan(2.0f))
                        append(currencySign)
                    })
                }
                "discount" -> {
                    SpanStringBuilder().apply {
                        // A zero discount shows the free-coupon string instead of a number.
                        if (item.discount == 0f) {
                            appendSpan(ResourceUtils.getString(R.string.pay_coupon_free), RelativeSizeSpan(2.0f))
                            itemView.sale.text = this
                        } else {
                            val discount = if (item.discount != 0f) {
                                // Divided by ten for display, so a discount of 85 shows as 8.5折
                                // and 80 shows as 8折.
                                item.discount / 10f
                            } else {
                                0f
                            }
                            appendSpan(priceFormat.format(discount), RelativeSizeSpan(2.0f))
                            append("折")
                            itemView.sale.text = this
                        }
                    }
                }
                "save" -> {
                    val save = item.save.toFloat()
                    val maxSave = item.maxSave.toFloat()
                    // Same capping as the random case, so the amount shown never exceeds maxSave.
                    val saveValue = min(save, maxSave)
                    itemView.sale.setText(SpanStringBuilder().apply {
                        appendSpan(priceFormat.format(saveValue), RelativeSizeSpan(2.0f))
                        append(currencySign)
                    })
                }
                else -> {
                    // Unknown types clear the text, because recycled rows would otherwise keep a
                    // previous coupon's value.
                    itemView.sale.text = ""
                }
            }

            itemView.text.text = item.name
            val scope = item.scope
            itemView.limit.text =
                String.format("满 %1\$s%2\$s 可用", currencySign, priceFormat.format(scope.amount))
            val limit = ResourceUtils.getString(R.string.pay_coupon_limit)
            val dateText = item.expiredAt
            // Splits expiredAt on single spaces and drops trailing empty parts. Only a value with
            // exactly two parts shows the date row, as the limit prefix followed by the first
            // part. Any other shape hides the row.
            val dates = dateText.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (dates.size == 2) {
                itemView.date.isVisible = true
                itemView.date.text = String.format("%s%s", limit, dates[0])
            } else {
                itemView.date.isVisible = false
            }
        }
    }
}
