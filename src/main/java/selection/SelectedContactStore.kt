package selection

import oms.mmc.fortunetelling.independent.ziwei.bean.Contacts

/**
 * Contacts already chosen elsewhere (by contact_digest), which the contact list leaves out.
 */
object SelectedContactStore {
    val selectedContacts = HashMap<String, Contacts>()
}
