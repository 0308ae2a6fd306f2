/*
 * Builds the full service list for a contact's order. The list holds a current-year entry, the
 * BASE_KEYS entries and the ANALYSIS_KEYS entries. Unlike BellaLioHelper's lists, it also covers
 * ANALYSIS_KEYS and always includes the year entry.
 */
package com.talvavan.elrevan.lib.system.utils

import com.talvavan.elrevan.lib.system.ui.activity.home.ElreVanHomeActivity
import oms.mmc.fortunetelling.independent.ziwei.bean.Contacts
import elrevan.pay.UnlockManager

object ServiceListBuilder {
    
    /**
     * Order is fixed: the current-year elrevan_year entry comes first, then BASE_KEYS, then
     * ANALYSIS_KEYS. Duplicate names are kept.
     */
    fun buildServiceList(): Collection<Contacts.ContactsBean.ServicesBean> {
        val servicesBeans = ArrayList<Contacts.ContactsBean.ServicesBean>()
        
        // 添加流年服务
        val yearServicesBean = Contacts.ContactsBean.ServicesBean()
        yearServicesBean.service = "elrevan_year"
        val yearExtendInfoBean = Contacts.ContactsBean.ServicesBean.ExtendInfoBean()
        // The year entry has the same shape as BellaLioHelper.buildYearServices: the service name
        // plus the year as a string in extend_info.
        yearExtendInfoBean.year = ElreVanHomeActivity.getCurrentYear().toString()
        yearServicesBean.extend_info = yearExtendInfoBean
        servicesBeans.add(yearServicesBean)
        
        // 添加其他服务
        for (serviceName in UnlockManager.BASE_KEYS) {
            val bean = Contacts.ContactsBean.ServicesBean()
            bean.service = serviceName
            servicesBeans.add(bean)
        }
        
        // 添加八字服务
        for (serviceName in UnlockManager.ANALYSIS_KEYS) {
            // These entries carry only the service name, with no extend_info.
            val bean = Contacts.ContactsBean.ServicesBean()
            bean.service = serviceName
            servicesBeans.add(bean)
        }
        
        return servicesBeans
    }
}
