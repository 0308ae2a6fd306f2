/*
 * Holds one contact row as plain mutable fields, each with a getter and setter and no checks, so
 * any object field stays null until set. Field names follow the property names in
 * ContactEntityDao, including the underscored contact_digest.
 */
package com.velviria.talvavan.plugin.talvavan_database.wrapper.base;

/** One stored contact row (see ContactEntityDao for its columns). */
public class ContactWrapper {
    /**
     * Holds the value of the table's ContactId primary-key column.
     */
    private String contactId;
    private String contact_digest;
    private String name;
    /**
     * A primitive int, so an unset gender reads as 0.
     */
    private int gender;
    private String birthday;
    private String calendarType;
    private String defaultHour;
    /**
     * Also a primitive int, so an unset time zone reads as 0.
     */
    private int timeZone;
    private String appId;
    private String extra;

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getContact_digest() {
        return contact_digest;
    }

    public void setContact_digest(String contact_digest) {
        this.contact_digest = contact_digest;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCalendarType() {
        return calendarType;
    }

    public void setCalendarType(String calendarType) {
        this.calendarType = calendarType;
    }

    public String getDefaultHour() {
        return defaultHour;
    }

    public void setDefaultHour(String defaultHour) {
        this.defaultHour = defaultHour;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
    /**
     * Declared after the methods and defaulting to false; it is read through getIsExample rather
     * than an is-prefixed getter.
     */
    private boolean isExample;

    public boolean getIsExample() {
        return isExample;
    }

    public void setIsExample(boolean isExample) {
        this.isExample = isExample;
    }
}
