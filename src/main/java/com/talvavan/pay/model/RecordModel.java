/*
 * Holds one person's record as plain fields, plus two separate field sets: one for a male/female
 * couple and one for an A/B pair. Gender, calendar type and the unknown-hour flag are stored as
 * booleans. The string and int setters turn incoming codes into those booleans, and the string
 * getters turn them back into words, so a code is not kept as it was given. None of the methods
 * fill the couple or pair fields from the main fields or from attributes.
 */
package com.talvavan.pay.model;

import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * A person's record kept by the payment server: name, gender, birthday (yyyyMMddHHmmss), solar or
 * lunar calendar, whether the hour is unknown, time zone, the extra attributes and the services
 * bought for it. The couple (male/female) and sworn-pair (A/B) values come from the attributes.
 */
public class RecordModel extends HttpBaseModel implements Serializable {
    private String id;
    private String userId;
    private String appId;
    private String name;
    private String familyName;
    private String givenName;
    /**
     * Backs getGender, setGender and isMale; the default false reads as "female" on a new record.
     */
    private boolean male;
    /**
     * False by default, so a new record reads as "lunar" until a calendar setter runs.
     */
    private boolean solar;
    private String birthday;
    /**
     * True means the birth hour is unknown; it is set through three overloads taking a boolean, a
     * String or an int.
     */
    private boolean defaultHour;
    /**
     * A whole-hour offset from UTC, such as 8 from PayLauncher.defaultTimezone.
     * PayLauncher.currentTimezone divides the raw offset by 3600000, so a +5:30 zone gives
     * 19800000 / 3600000 = 5.
     */
    private int timezone;
    private String relation;
    /**
     * Transient, so both Java serialization and Gson skip this field. The JSON that
     * PayHeaderBuilder.request echoes back carries no attributes, and a copy read back has null
     * here.
     */
    private transient JsonObject attributes;
    /**
     * A ResultModel, with a list and a total, of the services bought for this record; null until
     * set.
     */
    private ResultModel<ServiceModel> services;
    /**
     * In the couple fields, calendar type and unknown hour stay raw strings, unlike the booleans
     * above, and no setter here normalizes them.
     */
    private String maleName;
    private String maleBirthday;
    private String maleCalendarType;
    private String maleDefaultHour;
    private int maleTimezone;
    private String femaleName;
    private String femaleBirthday;
    private String femaleCalendarType;
    private String femaleDefaultHour;
    private int femaleTimezone;
    /**
     * The A/B pair fields are raw strings like the couple fields; the underscore names carry into
     * their accessors, for example getCalendar_typeA.
     */
    private String nameA;
    private String genderA;
    private String birthdayA;
    private String calendar_typeA;
    private String default_hourA;
    private int timezoneA;
    private String nameB;
    private String genderB;
    private String birthdayB;
    private String calendar_typeB;
    private String default_hourB;
    private int timezoneB;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * There is no setter, so appId changes only if something fills the field from outside.
     */
    public String getAppId() {
        return appId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getGivenName() {
        return givenName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public boolean isMale() {
        return male;
    }

    public void setMale(boolean male) {
        this.male = male;
    }

    public boolean isSolar() {
        return solar;
    }

    public void setSolar(boolean solar) {
        this.solar = solar;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public boolean isDefaultHour() {
        return defaultHour;
    }

    public void setDefaultHour(boolean defaultHour) {
        this.defaultHour = defaultHour;
    }

    public int getTimezone() {
        return timezone;
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public JsonObject getAttributes() {
        return attributes;
    }

    public void setAttributes(JsonObject attributes) {
        this.attributes = attributes;
    }

    public ResultModel<ServiceModel> getServices() {
        return services;
    }

    public void setServices(ResultModel<ServiceModel> services) {
        this.services = services;
    }

    public String getMaleName() {
        return maleName;
    }

    public void setMaleName(String maleName) {
        this.maleName = maleName;
    }

    public String getMaleBirthday() {
        return maleBirthday;
    }

    public void setMaleBirthday(String maleBirthday) {
        this.maleBirthday = maleBirthday;
    }

    public String getMaleCalendarType() {
        return maleCalendarType;
    }

    public void setMaleCalendarType(String maleCalendarType) {
        this.maleCalendarType = maleCalendarType;
    }

    public String getMaleDefaultHour() {
        return maleDefaultHour;
    }

    public void setMaleDefaultHour(String maleDefaultHour) {
        this.maleDefaultHour = maleDefaultHour;
    }

    public int getMaleTimezone() {
        return maleTimezone;
    }

    public void setMaleTimezone(int maleTimezone) {
        this.maleTimezone = maleTimezone;
    }

    public String getFemaleName() {
        return femaleName;
    }

    public void setFemaleName(String femaleName) {
        this.femaleName = femaleName;
    }

    public String getFemaleBirthday() {
        return femaleBirthday;
    }

    public void setFemaleBirthday(String femaleBirthday) {
        this.femaleBirthday = femaleBirthday;
    }

    public String getFemaleCalendarType() {
        return femaleCalendarType;
    }

    public void setFemaleCalendarType(String femaleCalendarType) {
        this.femaleCalendarType = femaleCalendarType;
    }

    public String getFemaleDefaultHour() {
        return femaleDefaultHour;
    }

    public void setFemaleDefaultHour(String femaleDefaultHour) {
        this.femaleDefaultHour = femaleDefaultHour;
    }

    public int getFemaleTimezone() {
        return femaleTimezone;
    }

    public void setFemaleTimezone(int femaleTimezone) {
        this.femaleTimezone = femaleTimezone;
    }

    public String getNameA() {
        return nameA;
    }

    public void setNameA(String nameA) {
        this.nameA = nameA;
    }

    public String getGenderA() {
        return genderA;
    }

    public void setGenderA(String genderA) {
        this.genderA = genderA;
    }

    public String getBirthdayA() {
        return birthdayA;
    }

    public void setBirthdayA(String birthdayA) {
        this.birthdayA = birthdayA;
    }

    public String getCalendar_typeA() {
        return calendar_typeA;
    }

    public void setCalendar_typeA(String calendar_typeA) {
        this.calendar_typeA = calendar_typeA;
    }

    public String getDefault_hourA() {
        return default_hourA;
    }

    public void setDefault_hourA(String default_hourA) {
        this.default_hourA = default_hourA;
    }

    public int getTimezoneA() {
        return timezoneA;
    }

    public void setTimezoneA(int timezoneA) {
        this.timezoneA = timezoneA;
    }

    public String getNameB() {
        return nameB;
    }

    public void setNameB(String nameB) {
        this.nameB = nameB;
    }

    public String getGenderB() {
        return genderB;
    }

    public void setGenderB(String genderB) {
        this.genderB = genderB;
    }

    public String getBirthdayB() {
        return birthdayB;
    }

    public void setBirthdayB(String birthdayB) {
        this.birthdayB = birthdayB;
    }

    public String getCalendar_typeB() {
        return calendar_typeB;
    }

    public void setCalendar_typeB(String calendar_typeB) {
        this.calendar_typeB = calendar_typeB;
    }

    public String getDefault_hourB() {
        return default_hourB;
    }

    public void setDefault_hourB(String default_hourB) {
        this.default_hourB = default_hourB;
    }

    public int getTimezoneB() {
        return timezoneB;
    }

    public void setTimezoneB(int timezoneB) {
        this.timezoneB = timezoneB;
    }

    /** "male" or "female". */
    public String getGender() {
        return male ? "male" : "female";
    }

    /** "male" or "1" is male, anything else female. */
    public void setGender(String gender) {
        // The check is case-sensitive: "Male", "0" and null all give female, and getGender then
        // returns "female".
        male = "male".equals(gender) || "1".equals(gender);
    }

    /** "solar" or "lunar". */
    public String getCalendarType() {
        return solar ? "solar" : "lunar";
    }

    /** "lunar" or "0" is lunar, anything else solar. */
    public void setCalendarType(String calendarType) {
        // Null also counts as solar, because both equals calls are false. For example,
        // setCalendarType("0") followed by getCalendarType() returns "lunar".
        solar = !("lunar".equals(calendarType) || "0".equals(calendarType));
    }

    /** 0 is lunar, anything else solar. */
    public void setCalendarType(int calendarType) {
        // Agrees with the String overload: setCalendarType(0) and setCalendarType("0") both make
        // getCalendarType() return "lunar", while 1 or 2 give "solar".
        solar = calendarType != 0;
    }

    /** "1" or "true" means the birth hour is unknown. */
    public void setDefaultHour(String defaultHour) {
        // "true" matches in any case, such as "TRUE", but "1" must match exactly; "0", "false" and
        // null give false. This differs from setGender, which is fully case-sensitive.
        this.defaultHour = "1".equals(defaultHour) || "true".equalsIgnoreCase(defaultHour);
    }

    public void setDefaultHour(int defaultHour) {
        // Any nonzero value, such as 1 or -1, marks the hour as unknown.
        this.defaultHour = defaultHour != 0;
    }
}
