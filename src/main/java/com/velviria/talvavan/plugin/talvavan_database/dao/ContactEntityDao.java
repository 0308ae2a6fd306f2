/*
 * Names the contacts table and describes each of its columns as a greenDAO Property, so query code
 * can build where-conditions from these constants. The private constructor keeps other code from
 * making instances.
 */
package com.velviria.talvavan.plugin.talvavan_database.dao;

import de.greenrobot.dao.Property;

/** The stored contacts table: its name and columns, for queries written as where-conditions. */
public final class ContactEntityDao {
    public static final String TABLENAME = "CONTACT_ENTITY";

    private ContactEntityDao() {
    }

    /**
     * Each Property gives its ordinal, Java type, field name, whether it is the primary key, and
     * the column name; ordinals run 0 to 10, and the field names match ContactWrapper's fields one
     * for one.
     */
    public static class Properties {
        /**
         * The only column marked as primary key (the fourth argument is true).
         */
        public static final Property ContactId = new Property(0, String.class, "contactId", true, "CONTACT_ID");
        public static final Property ContactDigest = new Property(1, String.class, "contact_digest", false, "CONTACT_DIGEST");
        public static final Property Name = new Property(2, String.class, "name", false, "NAME");
        public static final Property Gender = new Property(3, int.class, "gender", false, "GENDER");
        public static final Property Birthday = new Property(4, String.class, "birthday", false, "BIRTHDAY");
        public static final Property CalendarType = new Property(5, String.class, "calendarType", false, "CALENDAR_TYPE");
        public static final Property DefaultHour = new Property(6, String.class, "defaultHour", false, "DEFAULT_HOUR");
        public static final Property TimeZone = new Property(7, int.class, "timeZone", false, "TIME_ZONE");
        /**
         * Stored as a boolean, unlike the String and int columns around it.
         */
        public static final Property IsExample = new Property(8, boolean.class, "isExample", false, "IS_EXAMPLE");
        public static final Property AppId = new Property(9, String.class, "appId", false, "APP_ID");
        public static final Property Extra = new Property(10, String.class, "extra", false, "EXTRA");
    }
}
