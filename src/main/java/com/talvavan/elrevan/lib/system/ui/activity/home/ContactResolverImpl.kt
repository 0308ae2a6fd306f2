/*
 * Loads contacts for the two given ids and answers with whatever the shared ContactCache holds
 * afterwards. Each non-empty id is looked up through ElrevanContactManager, and any contact found
 * replaces the cached one. The personId lookup runs second, so when both ids resolve, the person
 * contact is the one returned. When neither id yields a contact, the result is whatever the cache
 * already held before the call, or null if there is no cache instance.
 */
package com.talvavan.elrevan.lib.system.ui.activity.home

import android.text.TextUtils
import app.contact.ContactCache
import app.contact.db.ElrevanContactManager
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiweiContact

class ContactResolverImpl: ContactResolver {

    override fun resolveContact(tempId: String, personId: String): ZiweiContact? {
        if (!TextUtils.isEmpty(tempId)) {
            val contact: ZiweiContact? =
                    ElrevanContactManager.getInstance2().loadContact(tempId)
            if (contact != null) {
                ContactCache.getInstance()?.setContact(contact)
            }
        }

        if (!TextUtils.isEmpty(personId)) {
            val contact: ZiweiContact? =
                    ElrevanContactManager.getInstance2().loadContact(personId)
            if (contact != null) {
                ContactCache.getInstance()?.setContact(contact)
            }
        }
        return ContactCache.getInstance()?.getContact()
    }


}
