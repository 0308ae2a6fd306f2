package com.talvavan.elrevan.lib.system.bean

/**
 * The contact the fortune tab is read for: name, "男"/"女", solar birthday text, and whether it is
 * the example contact.
 */
data class YunShiUserBean(val name: String?, val sex: String, val birthday: String, val isExample: Boolean)
