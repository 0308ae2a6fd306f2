package oms.mmc.fortunetelling.independent.ziwei.bean;

/** The contact the fortune screens work with: a {@link Contacts.ContactsBean} and its remarks. */
public class ZiweiContact extends Contacts.ContactsBean {
    private String remarks;
    private String device_id;
    private String user_id;

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /** The example contact shown before the user adds one (ContactCache's placeholder). */
    public boolean isExample() {
        return "ELREVAN_EXAMPLE_CONATCT_ID".equals(getContact_digest());
    }

    /** The birthday (yyyyMMddHHmmss, or its leading part) as a date. */
    public java.util.Calendar getCalendar() {
        String b = (getBirthday() == null ? "" : getBirthday()) + "00000000000000";
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(b.substring(0, 4)), Integer.parseInt(b.substring(4, 6)) - 1, Integer.parseInt(b.substring(6, 8)),
                Integer.parseInt(b.substring(8, 10)), Integer.parseInt(b.substring(10, 12)));
        return c;
    }

    /** The birthday as solar-calendar text, e.g. "1992年06月19日 16时". */
    public String getBirthdaySolarString(android.content.Context context) {
        return new java.text.SimpleDateFormat("yyyy年MM月dd日 HH时", java.util.Locale.US).format(getCalendar().getTime());
    }
}
