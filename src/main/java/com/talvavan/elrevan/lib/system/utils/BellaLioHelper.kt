/*
 * Builds the purchase request for a full chart analysis and hands it to a payment controller.
 * showPayDialog gathers the service entries into an ElrevanContactDecorator and serializes them
 * with ServiceContentBuilder. It then calls payForAnalysis on the controller. setController must
 * run first, or the dialog call does nothing.
 */
package com.talvavan.elrevan.lib.system.utils

import android.preference.PreferenceManager
import androidx.fragment.app.FragmentActivity
import com.talvavan.elrevan.lib.system.bean.ElrevanContactDecorator
import com.talvavan.elrevan.lib.system.ui.activity.home.ElreVanHomeActivity
import app.contact.db.ElrevanContactManager
import display.DisplayUtils
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.independent.ziwei.bean.Contacts
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiweiContact
import elrevan.pay.ContactPayManager
import elrevan.pay.UnlockManager
import service.ServiceContentBuilder

/**
 * 紫微斗数支付功能封装类
 */
class BellaLioHelper(private val activity: FragmentActivity) {
    
    /**
     * Stays null until setController is called. While it is null, showPayDialog builds the content
     * but makes no payment call.
     */
    private var controller: ContactPayManager? = null
    
    /**
     * 构建紫微斗数分析服务列表（不包含流年）
     */
    private fun buildServiceItems(): Collection<Contacts.ContactsBean.ServicesBean> {
        val servicesBeans = ArrayList<Contacts.ContactsBean.ServicesBean>()
        // Adds one bean per BASE_KEYS name, each with only service set and no extend_info.
        for (serviceName in UnlockManager.BASE_KEYS) {
            val bean = Contacts.ContactsBean.ServicesBean()
            bean.service = serviceName
            servicesBeans.add(bean)
        }
        return servicesBeans
    }
    
    /**
     * 构建流年服务列表
     */
    private fun buildYearServices(years: IntArray): Collection<Contacts.ContactsBean.ServicesBean> {
        val servicesBeans = ArrayList<Contacts.ContactsBean.ServicesBean>()
        for (year in years) {
            val bean = Contacts.ContactsBean.ServicesBean()
            // Each year gets its own entry under the same service name, with the year kept as a
            // string in extend_info. An array of two years yields two entries.
            bean.service = "elrevan_year"
            bean.extend_info = Contacts.ContactsBean.ServicesBean.ExtendInfoBean().apply {
                this.year = year.toString()
            }
            servicesBeans.add(bean)
        }
        return servicesBeans
    }
    
    /**
     * 显示支付弹窗
     * @param isDiscount 是否使用优惠价
     * @param isLiunian 是否包含流年服务
     * @param mContact 联系人信息
     */
    fun showPayDialog(isDiscount: Boolean, isLiunian: Boolean, mContact: ZiweiContact) {
        val productId = if (isDiscount) "elrevan_mingpan_all_discount" else "elrevan_mingpan_all"
        var contact = ElrevanContactDecorator(mContact)
        val servicesBeans = ArrayList<Contacts.ContactsBean.ServicesBean>()
        val sb = StringBuilder()
        var actualProductId = productId
        // When isLiunian is true, the product id is replaced, so isDiscount has no effect on that
        // path.
        if (isLiunian) {
            val years = listOf(ElreVanHomeActivity.getCurrentYear())
            servicesBeans.addAll(buildYearServices(years.toIntArray()))
            actualProductId = "elrevan_mingpan_all_liunian_this_year"
        }
        // Year entries are added before the base keys, so they come first in the list.
        servicesBeans.addAll(buildServiceItems())
        sb.append(DisplayUtils.getString(R.string.elrevan_mingpan_all_title))
        contact.setServices(servicesBeans)
        // Runs after setServices so the serialized content includes the list just built.
        val productContent = ServiceContentBuilder().build(contact)

        controller?.let {
            val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
            // The payer passed on is the default contact read from preferences. mContact only
            // feeds productContent, so the two can differ.
            val contactWrapper =
                    ElrevanContactManager
                        .instance
                        .findDefaultContact(preferences)
            it.payForAnalysis(
                contactWrapper,
                activity,
                actualProductId,
                productContent,
                if (isLiunian) activity.getString(R.string.elrevan_mingpan_all_liunian_title) else activity.getString(R.string.elrevan_plug_analysis_title),
                sb.toString(),
                false
            )
        }
    }
    
    /**
     * 设置支付控制器
     */
    fun setController(controller: ContactPayManager) {
        // Replaces any earlier controller. Later showPayDialog calls use this one.
        this.controller = controller
    }
}
