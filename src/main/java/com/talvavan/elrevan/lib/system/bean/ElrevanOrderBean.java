package com.talvavan.elrevan.lib.system.bean;

/** The ziwei server's order list: its rows are ContentBean.ListsBean. */
public class ElrevanOrderBean {
    public static class ContentBean {
        public static class ListsBean {
            private String ordersn;
            private String productcontent;
            /** Seconds since the epoch, as text. */
            private String ordertime;

            public String getOrdersn() {
                return ordersn;
            }

            public String getProductcontent() {
                return productcontent;
            }

            public String getOrdertime() {
                return ordertime;
            }
        }
    }
}
