/*
 * Declares one lookup that turns a pair of contact ids into a elrevan contact, or null.
 */
package com.talvavan.elrevan.lib.system.ui.activity.home

import oms.mmc.fortunetelling.independent.ziwei.bean.ZiweiContact

/**
 *
 * Description : 根据传入的用户信息来设置用户数据
 */

interface ContactResolver {
    fun resolveContact(tempId: String, contactId: String): ZiweiContact?
}
