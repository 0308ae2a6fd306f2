/*
 * A centered XPopup confirmation dialog for paying for one module, chosen by the type string. The
 * base class builds the view, onCreate calls initView, and initView binds a click handler on every
 * view and then shows only the section that matches type. Each handler sends a pay type to the
 * listener set by setOnPayClickListener and then dismisses the dialog. Only the one-year button
 * sends 2; every other view sends 1. onDismiss clears the flag set by the dade pay button, so
 * every showing starts with it false.
 */
package oms.mmc.fortunetelling.independent.base.ui.dialog

import android.content.Context
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.github.xiaofeidev.shadow.ShadowFrameLayout
import com.lxj.xpopup.core.CenterPopupView
import display.DisplayUtils
import viewclick.ViewClickBinder
import oms.mmc.fortunetelling.independent.base.R

/**
 * type is matched case-sensitively against "caiwei", "mingge", "md", "vip", "cbg" and "dade" in
 * initView. Any other value, such as "VIP", leaves the title, content and section visibility as
 * the layout file defines them.
 */
class ModulePaySureDialog(context: Context, private val type: String) : CenterPopupView(context) {

    /**
     * Stays null until setOnPayClickListener is called. Each handler calls it with a safe call, so
     * a click with no listener still dismisses the dialog but reports nothing.
     */
    private var payClickListener: PayClickListener? = null

    /**
     *  是否点击了大德的支付按钮，关闭弹窗时重置
     */
    private var isDadeClickPay = false

    private var dialogCancelDismissListener: DialogCancelDismissListener? = null

    /**
     * Filled in by initView from the inflated layout. All uses go through ?., so an id missing
     * from the layout skips that binding or visibility change instead of throwing.
     */
    private var vTitle: TextView? = null
    private var vContentTv: TextView? = null
    private var vMingGeLayout: ConstraintLayout? = null
    private var vDadeLayout: ConstraintLayout? = null
    private var vVipLayout: ConstraintLayout? = null
    private var vCbgLayout: ConstraintLayout? = null
    private var vMDLayout: ConstraintLayout? = null
    private var vCaiWeiLayout: ConstraintLayout? = null
    private var vMingGongPayLayout: ShadowFrameLayout? = null
    private var vDadePayLayout: ShadowFrameLayout? = null
    private var vVipPayLayout: ShadowFrameLayout? = null
    private var vCbgPayLayout: ShadowFrameLayout? = null
    private var vCaiWeiPayLayout: ShadowFrameLayout? = null
    private var vMD30DayBtn: ShadowFrameLayout? = null
    private var vMDOneYearBtn: ShadowFrameLayout? = null

    /**
     * The base class inflates this layout as the popup content, and initView depends on every id
     * it looks up being in it.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_module_sure_pay
    }

    override fun onCreate() {
        super.onCreate()
        // Runs after super.onCreate so the content view exists before findViewById is called.
        initView()
    }

    private fun initView() {
        vTitle = findViewById(R.id.vTitle)
        vTitle?.let {
            // The title and content text are clickable too and act like any pay button: they
            // report 1 and dismiss.
            ViewClickBinder.bind(it) {
                payClickListener?.onPayClick(1)
                dismiss()
            }
        }
        vContentTv = findViewById(R.id.vContentTv)
        vContentTv?.let {
            ViewClickBinder.bind(it) {
                payClickListener?.onPayClick(1)
                dismiss()
            }
        }
        vMingGeLayout = findViewById(R.id.vMingGeLayout)
        vMingGeLayout?.let {
            ViewClickBinder.bind(it) {
                payClickListener?.onPayClick(1)
                dismiss()
            }
        }
        vDadeLayout = findViewById(R.id.vDadeLayout)
        vDadeLayout?.let {
            ViewClickBinder.bind(it) {
                payClickListener?.onPayClick(1)
                dismiss()
            }
        }
        vVipLayout = findViewById(R.id.vVipLayout)
        vVipLayout?.let {
            ViewClickBinder.bind(it) {
                payClickListener?.onPayClick(1)
                dismiss()
            }
        }
        vCbgLayout = findViewById(R.id.vCbgLayout)
        vCbgLayout?.let {
            ViewClickBinder.bind(it) {
                payClickListener?.onPayClick(1)
                dismiss()
            }
        }
        vMDLayout = findViewById(R.id.vMDLayout)
        vMDLayout?.let {
            ViewClickBinder.bind(it) {
                payClickListener?.onPayClick(1)
                dismiss()
            }
        }
        vCaiWeiLayout = findViewById(R.id.vCaiWeiLayout)
        vCaiWeiLayout?.let {
            ViewClickBinder.bind(it) {
                payClickListener?.onPayClick(1)
                dismiss()
            }
        }
        vMingGongPayLayout = findViewById(R.id.vMingGongPayLayout)
        vMingGongPayLayout?.let {
            ViewClickBinder.bind(it) {
                payClickListener?.onPayClick(1)
                dismiss()
            }
        }
        vDadePayLayout = findViewById(R.id.vDadePayLayout)
        vDadePayLayout?.let {
            ViewClickBinder.bind(it) {
                // Set before dismiss(), so the flag is already true when onDismiss checks it for
                // type "dade". onDismiss then resets it to false.
                isDadeClickPay = true
                payClickListener?.onPayClick(1)
                dismiss()
            }
        }
        vVipPayLayout = findViewById(R.id.vVipPayLayout)
        vVipPayLayout?.let {
            ViewClickBinder.bind(it) {
                payClickListener?.onPayClick(1)
                dismiss()
            }
        }
        vCbgPayLayout = findViewById(R.id.vCbgPayLayout)
        vCbgPayLayout?.let {
            ViewClickBinder.bind(it) {
                payClickListener?.onPayClick(1)
                dismiss()
            }
        }

        vCaiWeiPayLayout = findViewById(R.id.vCaiWeiPayLayout)
        vCaiWeiPayLayout?.let {
            ViewClickBinder.bind(it) {
                payClickListener?.onPayClick(1)
                dismiss()
            }
        }

        // The md section has two buttons, told apart only by payType. This 30-day button reports 1
        // and the one-year button below reports 2.
        vMD30DayBtn = findViewById(R.id.vMD30DayBtn)
        vMD30DayBtn?.let {
            ViewClickBinder.bind(it) {
                payClickListener?.onPayClick(1)
                dismiss()
            }
        }
        vMDOneYearBtn = findViewById(R.id.vMDOneYearBtn)
        vMDOneYearBtn?.let {
            ViewClickBinder.bind(it) {
                payClickListener?.onPayClick(2)
                dismiss()
            }
        }

        // Each branch sets the title and content from string resources and makes exactly one of
        // the six sections VISIBLE, hiding the other five. For example, "md" shows vMDLayout and
        // hides the dade, vip, cbg, caiwei and mingge sections. The pay buttons' own visibility is
        // never changed here.
        when (type) {
            "caiwei" -> {
                vTitle?.text = DisplayUtils.getString(R.string.base_module_caiwei_title)
                vContentTv?.text = DisplayUtils.getString(R.string.base_module_caiwei_content)
                vDadeLayout?.visibility = GONE
                vVipLayout?.visibility = GONE
                vCbgLayout?.visibility = GONE
                vMDLayout?.visibility = GONE
                vCaiWeiLayout?.visibility = VISIBLE
                vMingGeLayout?.visibility = GONE
            }
            "mingge" -> {
                vTitle?.text = DisplayUtils.getString(R.string.base_module_mingge_title)
                vContentTv?.text = DisplayUtils.getString(R.string.base_module_mingge_content)
                vDadeLayout?.visibility = GONE
                vVipLayout?.visibility = GONE
                vCbgLayout?.visibility = GONE
                vMDLayout?.visibility = GONE
                vCaiWeiLayout?.visibility = GONE
                vMingGeLayout?.visibility = VISIBLE
            }
            "md" -> {
                vTitle?.text = DisplayUtils.getString(R.string.base_module_md_title)
                vContentTv?.text = DisplayUtils.getString(R.string.base_module_md_content)
                vDadeLayout?.visibility = GONE
                vVipLayout?.visibility = GONE
                vCbgLayout?.visibility = GONE
                vMDLayout?.visibility = VISIBLE
                vCaiWeiLayout?.visibility = GONE
                vMingGeLayout?.visibility = GONE
            }
            "vip" -> {
                vTitle?.text = DisplayUtils.getString(R.string.base_module_vip_title)
                vContentTv?.text = DisplayUtils.getString(R.string.base_module_vip_content)
                vDadeLayout?.visibility = GONE
                vVipLayout?.visibility = VISIBLE
                vCbgLayout?.visibility = GONE
                vMDLayout?.visibility = GONE
                vCaiWeiLayout?.visibility = GONE
                vMingGeLayout?.visibility = GONE
            }
            "cbg" -> {
                vTitle?.text = DisplayUtils.getString(R.string.base_module_cbg_title)
                vContentTv?.text = DisplayUtils.getString(R.string.base_module_cbg_content)
                vDadeLayout?.visibility = GONE
                vVipLayout?.visibility = GONE
                vCbgLayout?.visibility = VISIBLE
                vMDLayout?.visibility = GONE
                vCaiWeiLayout?.visibility = GONE
                vMingGeLayout?.visibility = GONE
            }
            "dade" -> {
                vTitle?.text = DisplayUtils.getString(R.string.base_module_dade_title)
                vContentTv?.text = DisplayUtils.getString(R.string.base_module_dade_content)
                vDadeLayout?.visibility = VISIBLE
                vVipLayout?.visibility = GONE
                vCbgLayout?.visibility = GONE
                vMDLayout?.visibility = GONE
                vCaiWeiLayout?.visibility = GONE
                vMingGeLayout?.visibility = GONE
            }
            else -> {
            }
        }
    }

    /**
     * Replaces any earlier listener, since only one is held. Call it before the dialog can be
     * clicked, or those clicks report to nobody.
     */
    fun setOnPayClickListener(payClickListener: PayClickListener) {
        this.payClickListener = payClickListener
    }

    /**
     * payType is 2 only from vMDOneYearBtn and 1 from every other bound view. The listener is
     * called before dismiss(), so it runs while the dialog is still showing.
     */
    interface PayClickListener {
        fun onPayClick(payType: Int)
    }

    fun setDadeCancelDismissListener(dialogCancelDismissListener: DialogCancelDismissListener) {
    }

    interface DialogCancelDismissListener

    /**
     * super.onDismiss runs first, and the flag is cleared last, whatever the type. If the same
     * instance is shown again, isDadeClickPay starts false until the dade pay button is clicked
     * again.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (type == "dade") {
            if (!isDadeClickPay) {
            }
        }
        isDadeClickPay = false
    }
}
