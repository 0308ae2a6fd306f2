/*
 * Holds one paid ziwei order on top of the inherited order id, status and pay module: a subject,
 * payment time, channel and record id, the bought products with each one's parameter text, and the
 * person it was bought for. There are only getters and no setters, so the fields keep their
 * starting values unless something fills them from outside.
 */
package com.talvavan.elrevan.lib.system.v3pay.bean;

import com.talvavan.pay.model.PayOrderModel;

import java.util.ArrayList;
import java.util.List;

/** A paid order of the ziwei services as the pay server lists it: what was bought, for whom, when. */
public class ZwPayOrderModel extends PayOrderModel {
    /**
     * Starts as an empty string, and products and recordAttributes start as empty objects, so a
     * new instance returns non-null for these three; paidAt, channel and recordId stay null until
     * filled.
     */
    private String subject = "";
    private String paidAt;
    private String channel;
    private String recordId;
    private Products products = new Products();
    private RecordAttributes recordAttributes = new RecordAttributes();

    public String getSubject() {
        return subject;
    }

    public String getPaidAt() {
        return paidAt;
    }

    public String getChannel() {
        return channel;
    }

    public String getRecordId() {
        return recordId;
    }

    public Products getProducts() {
        return products;
    }

    public RecordAttributes getRecordAttributes() {
        return recordAttributes;
    }

    public static class Products {
        /**
         * Starts empty rather than null, so a loop over getList() runs zero times when nothing was
         * bought.
         */
        private List<Product> list = new ArrayList<>();

        public List<Product> getList() {
            return list;
        }
    }

    public static class Product {
        private String id;
        private String name;
        /**
         * Unlike the list above, pivot has no starting value and may be null, so check getPivot()
         * before reading its params.
         */
        private Pivot pivot;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Pivot getPivot() {
            return pivot;
        }
    }

    /** The product's parameters in this order, a JSON text (year, qian_id, name_a/name_b ...). */
    public static class Pivot {
        private String params;

        public String getParams() {
            return params;
        }
    }

    /** The person the order was made for. */
    public static class RecordAttributes {
        private String name;
        private String gender;
        private String calendarType;
        private String birthday;
        private String defaultHour;

        public String getName() {
            return name;
        }

        public String getGender() {
            return gender;
        }

        public String getCalendarType() {
            return calendarType;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getDefaultHour() {
            return defaultHour;
        }
    }
}
