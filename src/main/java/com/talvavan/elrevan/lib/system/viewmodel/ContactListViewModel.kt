/*
 * Loads the contact list from the server, merges VIP unlock records into it, stores it locally and
 * hands the remaining contacts to the list base class. A refresh calls loadContacts. On success it
 * waits for the VIP data, adds services to unlocked contacts, replaces the stored contacts, drops
 * those already held in SelectedContactStore and passes the rest to handleData. The VIP surplus
 * count from each load reaches vipSurperTimeCallBack only if that callback is already set.
 */
package com.talvavan.elrevan.lib.system.viewmodel

import android.util.ArrayMap
import app.contact.ContactCache
import app.contact.db.ElrevanContactManager
import com.talvavan.elrevan.lib.system.bean.ElrevanParamsBean
import com.talvavan.elrevan.lib.system.repository.network.ElrevanApiClient
import com.talvavan.elrevan.lib.system.utils.ServiceListBuilder
import com.talvavan.elrevan.lib.system.utils.ElrevanPreferences
import com.lzy.okgo.model.HttpParams
import http.RequestCallback
import http.RequestError
import oms.mmc.fastlist.viewmodel.BaseFastViewModel
import oms.mmc.fortunetelling.independent.ziwei.bean.Contacts
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiweiContact
import refresh.RefreshLayout
import selection.SelectedContactStore
import freeunlock.FreeUnlockApi

class ContactListViewModel : BaseFastViewModel() {
    private var selectContacts = ArrayMap<String, Contacts>()
    private var data: ElrevanParamsBean? = null
    val CHOOCE_HE_PAN = 1
    val CONTACT_LIST = 2
    /**
     * Holds one of the two constants above and is changed through setLoadType.
     */
    var load_Type = CONTACT_LIST

    /**
     * pageStart is not used, so every refresh fetches and rebuilds the whole list.
     */
    override fun onLoadData(recyclerView: RefreshLayout, pageStart: Int) {
        loadContacts()

    }

    /**
     * Removes, in place, every contact whose contact_digest equals a key of
     * SelectedContactStore.selectedContacts, and returns the same list object. With keys {"a"} and
     * digests [a, b, null] the list becomes [b, null]. An empty store leaves the list untouched.
     */
    fun filter(list: MutableList<ZiweiContact>): MutableList<ZiweiContact> {
        if (SelectedContactStore.selectedContacts.size > 0) {
            for ((string, _) in SelectedContactStore.selectedContacts) {
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    if (next != null) {
                        if (next.contact_digest != null && next.contact_digest.equals(string)) {
                            iterator.remove()
                        }

                    }
                }
            }
        }
        return list
    }

    /**
     * The returned list is read back from the contact manager after the save step, not built from
     * the argument.
     */
    fun insertContactsToDb(contacts: Contacts?): List<ZiweiContact> {
        val manger: ElrevanContactManager = ElrevanContactManager.instance
        //先删除所有的，再添加新的数据
        if (manger.clearAllContacts() > 0) {
            manger.saveContacts(contacts)
        }
        return manger.loadAllContacts()
    }

    private fun loadContacts() {
        val params = HttpParams()
        params.put("app_id", "YOUR_APP_ID", *BooleanArray(0))
        params.put("channel", "gm_nong'li", *BooleanArray(0))
        params.put("platform", "Android", *BooleanArray(0))
        val contactsCache = ContactCache.getInstance()?.contact
        ElrevanApiClient.getInstance().fetchContacts("requestSearchContacts", params, object : RequestCallback<Contacts> {
            override fun onError(elrevanBaseBean: RequestError?) {
                handleErrorCallback.invoke()
            }

            override fun onSuccess(contacts: Contacts?) {
                var contactList: MutableList<ZiweiContact> = mutableListOf()
                activity?.let {
                    FreeUnlockApi.fetchVipData {
                        vipSurperTimeCallBack?.invoke(it.surplus_count)
                        // Extra services are added only when the server reports unlocked records
                        // and a comma-separated id string is stored locally. For example, a stored
                        // "12,30" gives every fetched contact with id 12 or 30 the full list from
                        // ServiceListBuilder.
                        if (it.unlocked_records.isNotEmpty() && ElrevanPreferences.sharedInstance.getVipUnlockRecordIds().length > 0) {
                            val ids = ElrevanPreferences.sharedInstance.getVipUnlockRecordIds().split(",")

                            contacts?.contacts?.forEach { con ->
                                ids.forEach { id ->
                                    if (con.id == id) {
                                        val ser = arrayListOf<Contacts.ContactsBean.ServicesBean>()
                                        ser.addAll(ServiceListBuilder.buildServiceList())
                                        con.services.addAll(ser)
                                    }
                                }
                            }
                        }
                        // Storing and filtering run inside the VIP callback, so the list is shown
                        // only after both requests have answered.
                        contactList = insertContactsToDb(contacts) as MutableList<ZiweiContact>
                        contactList = filter(contactList)
                        handleData(contactList, contactList.size)
                        // An empty result also clears the cached current contact.
                        if (contactList.size == 0) {
                            ContactCache.getInstance()?.contact = null
                        }
                    }
                }
            }

            override fun onComplete() {

            }
        })

    }

    //获取vip次数
    fun getVipSurplusTime(callback: (Int) -> Unit) {
        FreeUnlockApi.fetchVipData {
            callback.invoke(it.surplus_count)
        }

    }

    var vipSurperTimeCallBack: ((Int) -> Unit)? = null
    fun setLoadType(type: Int) {
        load_Type = type
    }


}
