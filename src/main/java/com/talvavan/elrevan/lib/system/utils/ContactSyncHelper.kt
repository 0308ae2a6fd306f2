/*
 * Moves a local contact from a temporary id to the id the server assigned. A match happens when
 * the local id still equals the server's contact_digest. On a match, the updated contact is
 * written to the in-memory cache and then saved through the contact manager.
 */
package com.talvavan.elrevan.lib.system.utils

import app.contact.db.ElrevanContactManager
import oms.mmc.fortunetelling.independent.ziwei.bean.Contacts
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiweiContact
import app.contact.ContactCache

object ContactSyncHelper {
    
    /**
     * 同步联系人ID
     * 
     * 当本地联系人ID与contactsBean的contact_digest一致时，用contactsBean的ID更新本地联系人并保存
     * 
     * @param contactWrapper 本地联系人
     * @param contactsBean 联系人数据
     */
    fun syncContact(
        contactWrapper: ZiweiContact?,
        contactsBean: Contacts.ContactsBean
    ) {
        // Does nothing for a null contact or a non-matching id.
        contactWrapper?.let { wrapper ->
            if (wrapper.id.equals(contactsBean.contact_digest)) {
                // The id now takes the server's id, and contact_digest keeps the value that
                // matched.
                wrapper.id = contactsBean.id
                wrapper.contact_digest = contactsBean.contact_digest
                
                // If getInstance() returns null, the cache update is skipped, but saveContact
                // still runs.
                ContactCache.getInstance()?.setContact(wrapper)
                ElrevanContactManager.instance.saveContact(wrapper)
            }
        }
    }
}
