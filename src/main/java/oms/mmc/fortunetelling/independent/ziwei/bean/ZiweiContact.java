package oms.mmc.fortunetelling.independent.ziwei.bean;

/** The contact the fortune screens work with: a {@link Contacts.ContactsBean} and its remarks. */
public class ZiweiContact extends Contacts.ContactsBean {
    private String remarks;

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
