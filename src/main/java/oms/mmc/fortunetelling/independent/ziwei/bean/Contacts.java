package oms.mmc.fortunetelling.independent.ziwei.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The server's contact list: each contact (a person's birth data) with the services (orders) it has
 * bought. Read with Gson; the field names are the JSON keys.
 */
public class Contacts implements Serializable {
    private List<ContactsBean> contacts;

    public List<ContactsBean> getContacts() {
        return contacts;
    }

    public void setContacts(List<ContactsBean> contacts) {
        this.contacts = contacts;
    }

    /** One contact and its bought services. */
    public static class ContactsBean implements Serializable {
        private String id;
        private String contact_digest;
        private String name;
        private int gender;
        private String birthday;
        private String calendar_type;
        private String default_hour;
        private int time_zone_diff;
        private List<ServicesBean> services = new ArrayList<>();
        private ExtensionBean extension;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getCalendar_type() {
            return calendar_type;
        }

        public void setCalendar_type(String calendar_type) {
            this.calendar_type = calendar_type;
        }

        public String getDefault_hour() {
            return default_hour;
        }

        public void setDefault_hour(String default_hour) {
            this.default_hour = default_hour;
        }

        public int getTime_zone_diff() {
            return time_zone_diff;
        }

        public void setTime_zone_diff(int time_zone_diff) {
            this.time_zone_diff = time_zone_diff;
        }

        public List<ServicesBean> getServices() {
            return services;
        }

        public void setServices(List<ServicesBean> services) {
            this.services = services;
        }

        public ExtensionBean getExtension() {
            return extension;
        }

        public void setExtension(ExtensionBean extension) {
            this.extension = extension;
        }

        /** Extra contact data; only the remarks are read. */
        public static class ExtensionBean implements Serializable {
            private String remarks;

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }
        }

        /** One bought service: its key, store order and the period it unlocks. */
        public static class ServicesBean implements Serializable {
            private String service;
            private String order_sn;
            private ExtendInfoBean extend_info;

            public String getService() {
                return service;
            }

            public void setService(String service) {
                this.service = service;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public ExtendInfoBean getExtend_info() {
                return extend_info;
            }

            public void setExtend_info(ExtendInfoBean extend_info) {
                this.extend_info = extend_info;
            }

            /** The year or month a service unlocks, and the store's order ids. */
            public static class ExtendInfoBean implements Serializable {
                private String year;
                private String month;
                private String developerPayload;
                private String gmOrderId;

                public String getYear() {
                    return year;
                }

                public void setYear(String year) {
                    this.year = year;
                }

                public String getMonth() {
                    return month;
                }

                public void setMonth(String month) {
                    this.month = month;
                }

                public String getDeveloperPayload() {
                    return developerPayload;
                }

                public void setDeveloperPayload(String developerPayload) {
                    this.developerPayload = developerPayload;
                }

                public String getGmOrderId() {
                    return gmOrderId;
                }

                public void setGmOrderId(String gmOrderId) {
                    this.gmOrderId = gmOrderId;
                }
            }
        }
    }
}
