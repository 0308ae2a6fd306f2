/*
 * Centered popup whose confirm button dismisses the popup and then runs the pay callback. A price
 * passed to setPrice before the view exists is stored and shown on that button once onCreate runs.
 */
package oms.mmc.fortunetelling.independent.base.ui.dialog

import android.content.Context
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView

import viewclick.ViewClickBinder

import oms.mmc.fortunetelling.independent.base.R

class QianDetailPayDialog(context: Context,private val clickPayCallback: () -> Unit) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_qian_detail_pay
    }

    private var tvConfirm: TextView? = null

    override fun onCreate() {
        super.onCreate()
        tvConfirm = findViewById(R.id.QianDialog_tvConfirm)
        tvConfirm?.let {
            ViewClickBinder.bind(it) {
                dismiss()
                clickPayCallback.invoke()
            }
        }
        // setPrice can run before onCreate, while tvConfirm is still null, so the stored price is
        // applied here.
        price?.let { tvConfirm?.text = it }
    }

    private var price: String? = null

    fun setPrice(price: String?) {
        if (price != null) {
            tvConfirm?.text = price
            this.price = price
        }
    }
}
