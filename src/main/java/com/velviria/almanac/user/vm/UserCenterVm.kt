package com.velviria.almanac.user.vm

import androidx.lifecycle.MutableLiveData
import com.velviria.almanac.base.bean.MenuBean
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.user.R
import com.velviria.almanac.util.res.ResourceUtils
import user.UserManager

/**
 * The "me" tab's menu tiles (AppMenuBinder acts on each icon).
 */
class UserCenterVm : LoadingViewModel() {

    val menuList = MutableLiveData<List<MenuBean>>()

    /** The signed-in user's nickname, or the sign-in prompt while signed out. */
    val userName = MutableLiveData<String>()

    fun init() {
        userName.value = UserManager.getInstance().getUserInfo()?.nickName ?: ResourceUtils.getString(R.string.user_login_tip)
        menuList.value = MENU.map { (icon, text) -> MenuBean(icon, ResourceUtils.getString(text)) }
    }

    /**
     * Builds the tiles again; force is set when the login state changed.
     */
    fun loadPageData(force: Boolean = false) {
        if (force || menuList.value == null) init()
        loadingSuccess()
    }

    companion object {
        private val MENU = listOf(
            R.drawable.user_menu_order to R.string.user_menu_order,
            R.drawable.user_menu_coupon to R.string.user_menu_coupon,
            R.drawable.user_menu_remind to R.string.user_menu_remind,
            R.drawable.user_menu_collect to R.string.user_menu_collect,
            R.drawable.user_menu_course to R.string.user_menu_course,
            R.drawable.user_menu_holiday to R.string.user_menu_holiday,
            R.drawable.user_menu_widget to R.string.user_menu_widget,
            R.drawable.user_menu_service to R.string.user_menu_service,
            R.drawable.user_menu_setting to R.string.user_menu_setting,
            R.drawable.user_menu_user_agreement to R.string.user_menu_user_agreement,
            R.drawable.user_menu_privacy_agreement to R.string.user_menu_privacy_agreement,
            R.drawable.user_menu_vip_agreement to R.string.user_menu_vip_agreement
        )
    }
}
