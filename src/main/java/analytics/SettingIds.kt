package analytics

/**
 * Event ids and labels of the ziwei "mine" page.
 */
object SettingIds {
    const val SETTING_PAGE_ID = "V515_wode_page"
    const val SETTING_PAGE_LABEL = "我的-页面"
    const val SETTING_DATA = "V515_wode_ziliao_click"
    const val SETTING_DATA_LABEL = "我的-个人资料"
    const val SETTING_IF_LOGIN = "V515_wode_if_login"
}
