/*
 * Copies contacts between the ZiweiContact and ContactsBean beans and the stored ContactWrapper
 * and OrderWrapper rows, using ContactDao and OrderDao obtained once from the application. On
 * reads, loadContact builds a bean from the contact row and then rebuilds its services from the
 * orders under that id, while loadBasicContact and contactList copy only contact fields. On
 * writes, saveContact and saveContacts store contact rows and pass each bean to saveServices,
 * which turns its services into orders. Every row written is stamped with the fixed appId, and
 * every caller shares the one companion instance.
 */
package app.contact.db

import android.content.SharedPreferences
import android.text.TextUtils

import com.velviria.talvavan.plugin.talvavan_database.dao.ContactEntityDao
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.OrderWrapper

import app.contact.ContactCache
import app.dao.ContactDao
import app.dao.OrderDao

import oms.mmc.fortunetelling.independent.base.core.ZiWeiBaseApplication
import oms.mmc.fortunetelling.independent.ziwei.bean.Contacts
import oms.mmc.fortunetelling.independent.ziwei.bean.Contacts.ContactsBean
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiweiContact

class ElrevanContactManager {

    /**
     * Written as appId on every contact row and every order row that the save methods create.
     */
    private val appId :String= "zwds"

    private val contactDao: ContactDao
    private val orderDao: OrderDao


    /**
     * This runs when the companion creates instance, so getApplication() is called the first time
     * the class is used.
     */
    init {
        val application = ZiWeiBaseApplication.getApplication()
        contactDao = ContactDao.getInstance(application)
        orderDao = OrderDao.getInstance(application)
    }

    companion object {
        @JvmStatic
        val instance: ElrevanContactManager = ElrevanContactManager()

        /** The same single instance, under the name most callers use. */
        @JvmStatic
        fun getInstance2(): ElrevanContactManager = instance
    }

    /**
     * A null id returns null at once, and so does an id with no stored row. Otherwise the services
     * are filled from the orders stored under the same id.
     */
    fun loadContact(id: String?): ZiweiContact? {
        if (id == null) {
            return null
        }

        val contactWrapper = contactDao.getContact(id)
        if (contactWrapper == null) {
            return null
        }

        val contactBean = ZiweiContact()
        contactBean.id = contactWrapper.contactId

        contactBean.contact_digest = contactWrapper.contact_digest
        contactBean.birthday = contactWrapper.birthday
        contactBean.calendar_type = contactWrapper.calendarType
        contactBean.default_hour = contactWrapper.defaultHour
        contactBean.gender = contactWrapper.gender
        contactBean.time_zone_diff = contactWrapper.timeZone
        contactBean.name = contactWrapper.name

        // With no orders, services is never assigned, so it keeps whatever ZiweiContact starts
        // with.
        val orderWrappers = orderDao.getOrders(id)
        if (orderWrappers == null || orderWrappers.isEmpty()) {
            return contactBean
        }

        val servicesBeans = ArrayList<ContactsBean.ServicesBean>()
        for (item in orderWrappers) {
            val bean = ContactsBean.ServicesBean()
            bean.service = item.service

            val infoBean = ContactsBean.ServicesBean.ExtendInfoBean()
            // This reverses saveServices: for elrevan_month, extendInfo becomes month, orderId
            // becomes developerPayload and extra becomes gmOrderId. An elrevan_year order with
            // extendInfo "Y1" comes back with month "Y1". Any other service gets an empty
            // ExtendInfoBean.
            if (item.service != null && item.service == "elrevan_month") {
                infoBean.month = (item.extendInfo)
                infoBean.developerPayload = (item.orderId)
                infoBean.gmOrderId = (item.extra)
            } else if (item.service != null && item.service == "elrevan_year") {
                infoBean.month = (item.extendInfo)
            }
            bean.extend_info = infoBean
            servicesBeans.add(bean)
        }

        contactBean.services = servicesBeans
        return contactBean
    }

    /** Every stored contact, each with its bought services. */
    fun loadAllContacts(): List<ZiweiContact> =
        contactDao.getAllContacts().mapNotNull { loadContact(it.contactId) }

    /**
     * 查询基本的联系人信息，不含权益信息
     */
    fun loadBasicContact(id: String?): ZiweiContact? {
        // The id is passed on without a null check. The fields copied match loadContact, but no
        // orders are read and remarks is not copied, unlike in contactList.
        val contactWrapper = contactDao.getContact(id)
        if (contactWrapper == null) {
            return null
        }

        val contactBean = ZiweiContact()
        contactBean.id = contactWrapper.contactId

        contactBean.contact_digest = contactWrapper.contact_digest
        contactBean.birthday = contactWrapper.birthday
        contactBean.calendar_type = contactWrapper.calendarType
        contactBean.default_hour = contactWrapper.defaultHour
        contactBean.gender = contactWrapper.gender
        contactBean.time_zone_diff = contactWrapper.timeZone
        contactBean.name = contactWrapper.name

        return contactBean

    }

    fun deleteContact(contact: ZiweiContact) {
        // Only contactDao is called, so orderDao is not asked to remove the orders for this id.
        contactDao.deleteContact(contact.id)
    }

    /**
     * 删除所有联系人
     */
    fun clearAllContacts(): Long {
        contactDao.clearAll()
        // The return is always the constant 1, not a count of deleted rows.
        return 1
    }

    /**
     * Unlike saveContacts, this does not copy extension remarks into extra. The contact row is
     * saved before its services.
     */
    fun saveContact(record: ZiweiContact) {
        val contactWrapper = ContactWrapper()
        contactWrapper.contactId = record.id
        contactWrapper.contact_digest = record.contact_digest
        contactWrapper.calendarType = record.calendar_type
        contactWrapper.defaultHour = record.default_hour
        contactWrapper.gender = record.gender
        contactWrapper.setIsExample(false)
        contactWrapper.name = record.name
        contactWrapper.birthday = record.birthday
        contactWrapper.timeZone = record.time_zone_diff
        contactWrapper.appId = appId

        contactDao.saveContact(contactWrapper)
        saveServices(record)
    }

    fun saveContacts(contacts: Contacts?) {
        val contactCache = ContactCache.getInstance()
        contactCache.getContact()

        // A null wrapper, a null list or an empty list returns before anything is written.
        if (contacts == null || contacts.contacts == null || contacts.contacts.isEmpty()) {
            return
        }

        val wrappers = ArrayList<ContactWrapper>()
        for (item in contacts.contacts) {
            val wrapper = ContactWrapper()
            if (item == null) {
                continue
            }

            wrapper.contactId = item.id
            wrapper.contact_digest = item.contact_digest
            wrapper.calendarType = item.calendar_type
            wrapper.defaultHour = item.default_hour
            wrapper.gender = item.gender
            wrapper.setIsExample(false)
            wrapper.name = item.name
            wrapper.birthday = item.birthday
            wrapper.timeZone = item.time_zone_diff
            wrapper.appId = appId
            // contactList later reads extra back as remarks, so a missing remark is stored as an
            // empty string, not null.
            if (item.extension != null && item.extension.remarks != null) {
                wrapper.extra = item.extension.remarks
            } else  {
                wrapper.extra = ""
            }

            wrappers.add(wrapper)
            // Services are saved one item at a time, so every order is written before the single
            // batch save of the contact rows below.
            saveServices(item)
        }

        contactDao.saveContacts(wrappers)
    }

    /**
     * Builds one order per service, keyed by the contact's id and digest. A non-empty month
     * overrides year, so year "Y1" with month "M1" stores "M1". A non-empty developerPayload
     * replaces order_sn as orderId. An empty services list still calls saveOrders, with an empty
     * list.
     */
    private fun saveServices(contactBean: ContactsBean) {
        val serviceWrappers = ArrayList<OrderWrapper>()
        for (item in contactBean.services) {
            val orderWrapper = OrderWrapper()
            orderWrapper.contactId = contactBean.id
            orderWrapper.contact_digest = contactBean.contact_digest

            orderWrapper.orderId = item.order_sn
            orderWrapper.service = item.service
            if (item.extend_info != null) {
                if (!TextUtils.isEmpty(item.extend_info!!.year)) {
                    orderWrapper.extendInfo = item.extend_info!!.year
                }
                if (!TextUtils.isEmpty(item.extend_info!!.month)) {
                    orderWrapper.extendInfo = item.extend_info!!.month
                }
                if (!TextUtils.isEmpty(item.extend_info!!.developerPayload)) {
                    orderWrapper.orderId = item.extend_info!!.developerPayload
                }
                if (!TextUtils.isEmpty(item.extend_info!!.gmOrderId)) {
                    orderWrapper.extra = item.extend_info!!.gmOrderId
                }
            }
            orderWrapper.appId = appId
            serviceWrappers.add(orderWrapper)
        }

        orderDao.saveOrders(serviceWrappers)
    }

    fun findDefaultContact(preferences: SharedPreferences): ContactWrapper? {
        // The id stored under this preference key wins. ContactCache is consulted only when the
        // key is missing.
        var relid = preferences.getString("main_yuncheng_person_ids", null)
        if (relid == null) {
            val contactCache = ContactCache.getInstance()
            if (contactCache != null) {
                relid = contactCache.getContactId()
            }
        }

        // relid can still be null here if neither source had an id, and it is passed to getContact
        // unchanged.
        val contactWrapper = contactDao.getContact(relid)
        contactWrapper ?: return null
        return contactWrapper
    }

    val contactList: List<ZiweiContact>
        get() {
            val contactWrappers = contactDao.getAllContacts()
            val results = ArrayList<ZiweiContact>()
            for (contactWrapper in contactWrappers) {
                val bean = ZiweiContact()
                bean.id = contactWrapper.contactId
                bean.contact_digest = contactWrapper.contact_digest
                bean.birthday = contactWrapper.birthday
                bean.calendar_type = contactWrapper.calendarType
                bean.default_hour = contactWrapper.defaultHour
                bean.gender = contactWrapper.gender
                bean.time_zone_diff = contactWrapper.timeZone
                bean.name = contactWrapper.name
                bean.remarks = contactWrapper.extra

                results.add(bean)
            }

            return results
        }

    // 判断相同人是否存在
    fun containsContact(item: ZiweiContact): Boolean {
        // A contact counts as the same person when all five fields match. Id and digest are not
        // compared, so the same person saved under another id is still found.
        val properties = contactDao.queryContacts(ContactEntityDao.Properties.Name.eq(item.name),
            ContactEntityDao.Properties.Gender.eq(item.gender),
            ContactEntityDao.Properties.Birthday.eq(item.birthday),
            ContactEntityDao.Properties.CalendarType.eq(item.calendar_type),
            ContactEntityDao.Properties.TimeZone.eq(item.time_zone_diff))

        // A null result and an empty result both give false.
        return properties != null && properties.size > 0

    }

    /**
     * Returns distinct keys, preferring extendInfo. Orders (elrevan_month, "M1"), (other, ""),
     * (elrevan_year, "") give ["M1", "other"]; month and year orders without extendInfo add nothing.
     */
    fun listServiceKeys(contactId: String?): List<String> {
        val services = orderDao.getOrders(contactId)
        val serviceList = ArrayList<String>()
        if (services.isEmpty()) {
            return serviceList
        }

        // Each contains check scans the whole list, so the work grows with the square of the order
        // count.
        for (order in services) {
            if (!TextUtils.isEmpty(order.extendInfo)) {
                if (!serviceList.contains(order.extendInfo)) {
                    serviceList.add(order.extendInfo)
                }
            } else {
                if (order.service != null && order.service != "elrevan_month" && order.service != "elrevan_year"
                    && !serviceList.contains(order.service)) {
                    serviceList.add(order.service)
                }
            }
        }

        return serviceList
    }
}
