/*
 * Binds one ZiweiContact to the contact row layout. The type given at construction decides whether
 * the row can show the current-contact mark, which is worked out from ContactCache at bind time.
 * saveContact writes to the same cache, so a row's mark changes only when the adapter binds that
 * row again. Because the click listener is read only when a row is tapped, it may be set before or
 * after binding.
 */
package com.talvavan.elrevan.lib.system.holder

import android.app.Activity
import android.view.View
import app.contact.ContactCache
import com.talvavan.elrevan.lib.system.ui.fragment.ElreVanContactListFragment
import oms.mmc.fast.multitype.BaseBindingItemBinder
import oms.mmc.fast.multitype.RViewHolder
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanLayoutItemContactBinding
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiweiContact

/**
 * A row of the contact list: name, gender and solar birthday; in the default mode the current
 * contact (ContactCache) is marked. A tap hands the contact to the click listener.
 */
class ContactListItemBinder(private val activity: Activity, private val type: Int) :
    BaseBindingItemBinder<ZiweiContact, ElrevanLayoutItemContactBinding>() {

    /**
     * Stays null until setOnContactClickListener is called; a tap before then does nothing.
     */
    private var onContactClick: ((ZiweiContact) -> Unit)? = null

    fun setOnContactClickListener(listener: (ZiweiContact) -> Unit) {
        onContactClick = listener
    }

    /** Makes contact the current one. */
    fun saveContact(contact: ZiweiContact) {
        // Rows that are already bound keep their old mark until they are rebound.
        ContactCache.getInstance().setContact(contact)
    }

    override fun getLayoutId(): Int = R.layout.elrevan_layout_item_contact

    override fun onBindViewHolder(binding: ElrevanLayoutItemContactBinding?, item: ZiweiContact, holder: RViewHolder) {
        binding?.run {
            tvNickname.text = item.name
            // Only gender 1 gives the male string; 0, 2 or any other value gives female.
            tvGender.text = activity.getString(if (item.gender == 1) R.string.elrevan_contact_male else R.string.elrevan_contact_female)
            tvBirthdaySolar.text = item.getBirthdaySolarString(activity)
            tvExample.visibility = if (item.isExample) View.VISIBLE else View.GONE
            // True only in TYPE_DEFAULT mode when the ids match, so in any other mode no row is
            // marked, not even the current contact's.
            val current = type == ElreVanContactListFragment.TYPE_DEFAULT && item.id == ContactCache.getInstance().getContactId()
            ContactItemTvSelected.visibility = if (current) View.VISIBLE else View.GONE
            // The lambda captures the item bound now, so a recycled row sends its newest contact.
            root.setOnClickListener { onContactClick?.invoke(item) }
        }
    }
}
