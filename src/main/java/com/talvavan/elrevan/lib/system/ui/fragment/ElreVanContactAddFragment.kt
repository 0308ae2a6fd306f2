/*
 * Collects a new contact's name, gender and solar birth date and time, and saves it when the save
 * button is tapped. save builds a ZiweiContact and posts its encrypted parameters on an io thread.
 * Back on the main thread it stores the server's contact locally and in ContactCache, then
 * finishes the activity with RESULT_FIRST_USER. A failure shows a toast instead. The pending
 * request is kept so onDestroyView can dispose it.
 */
package com.talvavan.elrevan.lib.system.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TimePicker
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.contact.ContactCache
import app.contact.db.ElrevanContactManager
import app.timezone.TimeZoneUtils
import com.talvavan.elrevan.lib.system.repository.network.ElrevanApiClient
import com.talvavan.elrevan.lib.system.utils.ElrevanParamsEncoder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiweiContact
import java.util.Locale

/**
 * Adds a contact: name, gender and solar birth date and hour. The contact is saved on the server
 * (encrypted, as the pay screens do), then in the contact store as the current contact; the screen
 * closes with RESULT_FIRST_USER so the list reloads.
 */
class ElreVanContactAddFragment : Fragment() {

    private var request: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.elrevan_fragment_contact_add, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.ContactAdd_btnSave).setOnClickListener { save(view) }
    }

    private fun save(view: View) {
        val date = view.findViewById<DatePicker>(R.id.ContactAdd_dpBirthday)
        val time = view.findViewById<TimePicker>(R.id.ContactAdd_tpBirthday)
        val contact = ZiweiContact()
        contact.name = view.findViewById<EditText>(R.id.ContactAdd_etName).text.toString()
        // A checked male button gives 1; anything else gives 0.
        contact.gender = if (view.findViewById<RadioButton>(R.id.ContactAdd_rbMale).isChecked) 1 else 0
        // DatePicker months start at 0, hence the +1, and the seconds are always 00. For example,
        // 15 March 1990 08:30 becomes "19900315083000". Locale.US keeps the digits ASCII whatever
        // the device locale.
        contact.birthday = String.format(Locale.US, "%04d%02d%02d%02d%02d00", date.year, date.month + 1, date.dayOfMonth, time.hour, time.minute)
        contact.calendar_type = "solar"
        contact.default_hour = "no"
        contact.time_zone_diff = TimeZoneUtils.getTimeZoneDiff()
        // subscribeOn moves the post off the main thread, and observeOn brings both callbacks back
        // to it for the view and activity calls.
        request = ElrevanApiClient.getInstance().postContacts(this, ElrevanParamsEncoder.buildEncryptedParams(contact, true))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ saved ->
                ElrevanContactManager.instance.saveContact(saved)
                // The contact returned by the server, not the one built here, is stored and
                // becomes the current contact.
                ContactCache.getInstance().setContact(saved)
                activity?.setResult(Activity.RESULT_FIRST_USER)
                activity?.finish()
            }, {
                Toast.makeText(requireContext(), R.string.elrevan_contact_add_failed, Toast.LENGTH_SHORT).show()
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing stops the pending save from delivering its result after the view is gone,
        // where requireContext in the error callback would throw.
        request?.dispose()
    }
}
