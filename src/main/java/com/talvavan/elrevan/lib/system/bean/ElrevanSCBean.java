/*
 * Describes one order's content as a tree: a subject holds a list of persons, each person holds
 * birth data and a list of services, and each service may carry an extend_info with a month, a
 * year and an order id. Only getters are defined, so a field that is never filled stays null, or 0
 * for the ints, and a caller must check each level for null before going deeper.
 */
package com.talvavan.elrevan.lib.system.bean;

import java.util.List;

/** The service content of a ziwei order: the person(s) it is for and their services. */
public class ElrevanSCBean {
    private SubjectBean subject;

    public SubjectBean getSubject() {
        return subject;
    }

    public static class SubjectBean {
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {
            private String name;
            /**
             * An int code, as on ZiweiContact, where the shown row binder reads 1 as male and any
             * other value as female.
             */
            private int gender;
            private String birthday;
            private String calendar_type;
            private String default_hour;
            /**
             * An int, so a missing value reads as 0.
             */
            private int time_zone_diff;
            private List<ServicesBean> services;

            public String getName() {
                return name;
            }

            public int getGender() {
                return gender;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getCalendar_type() {
                return calendar_type;
            }

            public String getDefault_hour() {
                return default_hour;
            }

            public int getTime_zone_diff() {
                return time_zone_diff;
            }

            public List<ServicesBean> getServices() {
                return services;
            }

            /**
             * Has the same service and extend_info shape that ElrevanContactDecorator.getUnlockKey
             * reads, but it is a separate type, so these services cannot be handed to setServices
             * as they are.
             */
            public static class ServicesBean {
                private String service;
                private ExtendInfoBean extend_info;

                public String getService() {
                    return service;
                }

                public ExtendInfoBean getExtend_info() {
                    return extend_info;
                }

                /**
                 * Month and year are plain text; the decorator's rule prefers a non-empty month,
                 * then a year, then the service name.
                 */
                public static class ExtendInfoBean {
                    private String month;
                    private String year;
                    private String gmOrderId;

                    public String getMonth() {
                        return month;
                    }

                    public String getYear() {
                        return year;
                    }

                    public String getGmOrderId() {
                        return gmOrderId;
                    }
                }
            }
        }
    }
}
