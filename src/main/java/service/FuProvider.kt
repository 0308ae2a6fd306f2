package service

import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.facade.template.IProvider

/** The qifu module's pages (lamps, gods, cangbaoge, fubi and fude records, dalroza). */
interface FuProvider : IProvider {
    fun openLamp(context: Context, lampId: String)
    fun openGodPage(context: Context, type: Int, bundle: Bundle?)
    fun openCangBaoGe(context: Context, tabIndex: Int?)
    fun openMyFuBi(context: Context)
    fun openFuBiRecord(context: Context)
    fun openFuDeRecord(context: Context)
    fun openDaDeDalroZa(context: Context, requestType: Int)
}
