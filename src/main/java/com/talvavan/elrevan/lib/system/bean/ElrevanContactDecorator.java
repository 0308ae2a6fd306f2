package com.talvavan.elrevan.lib.system.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fortunetelling.independent.ziwei.bean.Contacts;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiweiContact;

/**
 * A ziwei contact as the pay and unlock code sees it: its person data, the services an order is
 * for (the contact's own until {@link #setServices} replaces them), whether it is the example
 * contact, and the unlock keys its services give.
 */
public class ElrevanContactDecorator {
    private final ZiweiContact contact;
    private List<Contacts.ContactsBean.ServicesBean> services;

    public ElrevanContactDecorator(ZiweiContact contact) {
        this.contact = contact;
        this.services = contact.getServices();
    }

    public ZiweiContact getContact() {
        return contact;
    }

    public List<Contacts.ContactsBean.ServicesBean> getServices() {
        return services;
    }

    public void setServices(List<Contacts.ContactsBean.ServicesBean> services) {
        this.services = services;
    }

    public boolean isExample() {
        return contact.isExample();
    }

    /**
     * One key per service: its month ("202403") if it has one, else its year ("2024"), else the
     * service name ("cause", "marriage" ...).
     */
    public List<String> getUnlockKey() {
        List<String> keys = new ArrayList<>();
        if (services == null) return keys;
        for (Contacts.ContactsBean.ServicesBean bean : services) {
            Contacts.ContactsBean.ServicesBean.ExtendInfoBean info = bean.getExtend_info();
            if (info != null && !TextUtils.isEmpty(info.getMonth())) {
                keys.add(info.getMonth());
            } else if (info != null && !TextUtils.isEmpty(info.getYear())) {
                keys.add(info.getYear());
            } else if (bean.getService() != null) {
                keys.add(bean.getService());
            }
        }
        return keys;
    }
}
