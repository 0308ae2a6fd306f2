/*
 * Carries one page of results as a list of items plus a total count, on top of whatever
 * HttpBaseModel holds; each getter returns what its setter last stored.
 */
package com.talvavan.pay.model;

import java.util.List;

/** A page of items from the payment server. */
public class ResultModel<T> extends HttpBaseModel {
    private List<T> list;
    private int total;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
