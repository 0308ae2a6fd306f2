/*
 * Refreshes stored contacts each time the service is started. It requests the contact list from
 * the server, then fetches VIP data; if any unlocked records exist, it attaches a built service
 * list to each contact whose id appears in the locally stored comma-separated ids. The database
 * work then runs on the single worker thread: each contact is synced against the cached contact
 * captured before the request, the table is replaced and reloaded, and the cache is emptied when
 * nothing loads. Both the error path and the database task stop the service with this start's id.
 */
package com.talvavan.elrevan.lib.system.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import http.RequestCallback
import http.RequestError
import com.talvavan.elrevan.lib.system.repository.network.ElrevanApiClient
import com.talvavan.elrevan.lib.system.utils.ContactSyncHelper
import com.talvavan.elrevan.lib.system.utils.ServiceListBuilder
import com.talvavan.elrevan.lib.system.utils.ElrevanPreferences
import com.lzy.okgo.model.HttpParams
import app.contact.ContactCache
import app.contact.db.ElrevanContactManager
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref
import oms.mmc.fortunetelling.independent.ziwei.bean.Contacts
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiweiContact
import freeunlock.FreeUnlockApi

class ContactLoadService : Service() {
    /**
     * A single thread keeps database work off the main thread and in order. It is shut down when
     * the service is destroyed.
     */
    val executor: ExecutorService = Executors.newFixedThreadPool(1)

    /**
     * Binding is not supported, so the service is used only through start requests.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        executor.shutdown()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val params = HttpParams()
        params.put("app_id", "YOUR_APP_ID")
        params.put("channel", "gm_nong'li")
        params.put("platform", "Android")
        val contactCache = ContactCache.getInstance()
        // Captured before the network call, so every contact is synced against the cached contact
        // as it stood when this start began.
        val contactOld = contactCache?.contact

        ElrevanApiClient.getInstance()
            .fetchContacts("requestSearchContacts", params, object : RequestCallback<Contacts> {
                override fun onSuccess(contacts: Contacts?) {
                    val listRes = Ref.ObjectRef<List<ZiweiContact>>()
                    listRes.element = ArrayList()
                    // Database work is queued inside this callback, after any services have been
                    // attached.
                    FreeUnlockApi.fetchVipData {
                        if (!it.unlocked_records.isEmpty()) {
                            val ids = ElrevanPreferences.sharedInstance.getVipUnlockRecordIds()
                            if (ids.isNotEmpty()) {
                                // For example, a stored value "7,9" attaches the list to contacts
                                // with id "7" or "9".
                                val idArray = ids.split(",")
                                contacts?.contacts?.forEach { contact ->
                                    idArray.forEach { id ->
                                        if (contact.id == id) {
                                            val serviceList = ArrayList(ServiceListBuilder.buildServiceList())
                                            contact.services.addAll(serviceList)
                                        }
                                    }
                                }
                            }
                        }
                        // 更新数据库
                        executor.submit {
                            contacts?.contacts?.forEach { contact ->
                                ContactSyncHelper.syncContact(contactOld, contact)
                            }
                            // The cast relies on loadAllContacts returning a mutable list at run
                            // time.
                            listRes.element = saveAndLoadContacts(contacts) as MutableList<ZiweiContact>
                            // An empty load also empties the cache, matching the cleared table.
                            if (listRes.element.size == 0) {
                                ContactCache.getInstance()?.setContact(null)
                            }
                            // Stopping with this start's id keeps the service, and its worker
                            // thread, alive while a later start is still pending.
                            stopSelf(startId)
                        }
                    }
                }

                // A failed request ends this start without touching the database or the cache.
                override fun onError(error: RequestError?) {
                    stopSelf(startId)
                }

                override fun onComplete() {}

            })

        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Saving happens only when clearAllContacts reports a count above zero. Either way, the result
     * is whatever loadAllContacts reads afterwards.
     */
    private fun saveAndLoadContacts(contacts: Contacts?): List<ZiweiContact> {
        if (ElrevanContactManager.instance.clearAllContacts() > 0) {
            ElrevanContactManager.instance.saveContacts(contacts)
        }
        return ElrevanContactManager.instance.loadAllContacts()
    }


}
