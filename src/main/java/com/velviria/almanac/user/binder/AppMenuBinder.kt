/*
 * Shows one menu tile, an icon and a label, in a multitype RecyclerView list and runs an action
 * when the tile is tapped. The MenuBean icon resource doubles as the action key: onBindViewHolder
 * picks the destination by matching it against known drawables, and an icon with no branch leaves
 * the tap doing nothing. onCreateViewHolder supplies the binding type that onBindViewHolder casts
 * to.
 */
package com.velviria.almanac.user.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.MenuBean
import com.velviria.almanac.base.enum_.Module
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.user.R
import com.velviria.almanac.user.activity.OrderListActivity
import com.velviria.almanac.user.databinding.UserBinderAppMenuBinding
import calendar.CalendarLogger
import web.WebHelper
import s5.SettingHelper
import module.router.ActionRouter

class AppMenuBinder : ItemViewBinder<MenuBean, RecyclerHolder>() {

    override fun onBindViewHolder(holder: RecyclerHolder, item: MenuBean) {
        // The cast holds only for holders made by onCreateViewHolder below, which always wraps a
        // UserBinderAppMenuBinding.
        with(holder.binding as UserBinderAppMenuBinding) {
            ivMenu.setImageResource(item.icon)
            tvMenu.text = item.text
            holder.itemView.setOnClick {
                // Matching on the drawable id means two entries that share an icon always trigger
                // the same action.
                when (item.icon) {
                    R.drawable.user_menu_order -> {
                        OrderListActivity.start(it.context)
                    }

                    R.drawable.user_menu_collect -> {
                        // The view's context must be a FragmentActivity here; any other context
                        // type makes this cast throw.
                        CalendarLogger.openCollect(it.context as FragmentActivity)
                    }

                    R.drawable.user_menu_service -> {
                        ActionRouter.open(it.context, Module.ServiceConsultation)
                    }

                    R.drawable.user_menu_setting -> {
                        SettingHelper.goSetting()
                    }

                    R.drawable.user_menu_privacy_agreement -> {
                    }

                    R.drawable.user_menu_user_agreement -> {

                    }

                    // Opens a fixed web page through WebHelper instead of routing to an in-app
                    // module.
                    R.drawable.user_menu_vip_agreement -> {
                        WebHelper.openUrl("https://protocol.example/vip.html")
                    }

                    R.drawable.user_menu_remind -> {
                        ActionRouter.open(it.context, Module.RemindSetting)
                    }

                    R.drawable.user_menu_course -> {
                        ActionRouter.open(it.context, Module.COURSE)
                    }

                    R.drawable.user_menu_holiday -> {
                        ActionRouter.open(it.context, Module.HolidayStrategy)
                    }

                    R.drawable.user_menu_widget -> {
                        ActionRouter.open(it.context, Module.Widget)
                    }

                    R.drawable.user_menu_coupon -> {
                        ActionRouter.open(it.context, Module.MyCoupons)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater, parent: ViewGroup
    ): RecyclerHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself; parent
        // supplies only layout params.
        return RecyclerHolder(UserBinderAppMenuBinding.inflate(inflater, parent, false))
    }

}
