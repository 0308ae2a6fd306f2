/*
 * Keeps the app's selected contact: only its id is persisted, in the default SharedPreferences
 * under one key, and the contact itself is looked up again through ElrevanContactManager on every
 * read. setContact writes the id, and getContact reads it back. When no stored contact is found,
 * getContact returns a built-in example contact instead.
 */
package app.contact

import android.content.SharedPreferences
import android.preference.PreferenceManager
import app.contact.db.ElrevanContactManager
import app.timezone.TimeZoneUtils
import oms.mmc.fortunetelling.independent.base.core.ZiWeiBaseApplication
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiweiContact

/**
 * 缓存
 */
class ContactCache {

    companion object {
        private var instance: ContactCache? = null

        /**
         * Created on the first call.
         */
        fun getInstance(): ContactCache {
            if (instance == null) {
                instance = ContactCache()
            }
            return instance!!
        }
    }

    private val preferences: SharedPreferences
    private var current: ZiweiContact? = null

    /** The same contact as getContact / setContact, for callers reading or writing it as a property. */
    var contact: ZiweiContact?
        @JvmName("contactValue") get() = getContact()
        /**
         * Both accessors are renamed on the JVM to contactValue because a property named contact
         * would otherwise generate getContact/setContact signatures that clash with the explicit
         * methods below.
         */
        @JvmName("contactValue") set(value) = setContact(value)
    private val contactIdKey = "cacheContactId"


    init {
        preferences = PreferenceManager.getDefaultSharedPreferences(ZiWeiBaseApplication.getApplication())
    }

    fun setContact(c: ZiweiContact?) {
        this.current = c
        if (c != null) {
            saveContactId(c.getId())
        } else {
            // A null contact stores an empty id rather than removing the key, so later reads look
            // up the empty string.
            saveContactId("")
        }
    }

    fun getContactId(): String?{
        return preferences.getString(contactIdKey, "")
    }

    fun getContact(): ZiweiContact {
        val c = ElrevanContactManager.getInstance2().loadContact(getContactId())
        // The fallback is neither assigned to current nor saved, so each miss builds a fresh
        // instance.
        if(c==null){
            return defaultContact()
        }
        current = c
        return c
    }

    private fun defaultContact(): ZiweiContact {
        val contact = ZiweiContact()
        contact.setId("1008611")
        contact.setContact_digest("ELREVAN_EXAMPLE_CONATCT_ID")
        contact.setName("示例用戶")
        contact.setBirthday("19920619164700")
        contact.setCalendar_type("solar")
        contact.setDefault_hour("yes")
        contact.setGender(1)
        contact.setTime_zone_diff(TimeZoneUtils.getTimeZoneDiff())
        return contact
    }

    fun saveContactId(s: String?): Boolean {
        // commit() writes synchronously and returns whether the write succeeded; setContact
        // ignores that result.
        return preferences.edit().putString(contactIdKey, s).commit()
    }
}
