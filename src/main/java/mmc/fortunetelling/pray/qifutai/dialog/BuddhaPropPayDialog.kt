/*
 * Bottom sheet that lists purchasable quantities of a prop and reports the chosen row index back
 * to the caller. Rows are built from products.list when it exists, otherwise from packages_nums
 * with a score price, and every row reuses the same image URL. Tapping a row stores its index in
 * the adapter and redraws the list, and the confirm button dismisses the sheet before passing that
 * index to clickCallback.
 */
package mmc.fortunetelling.pray.qifutai.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.popup.PopupConfig
import com.lxj.xpopup.core.BottomPopupView
import com.velviria.almanac.base.ext.getResString
import com.velviria.almanac.base.ext.onClick
import com.velviria.almanac.qifu.R
import mmc.fortunetelling.pray.qifutai.adapter.BuddhaPropPayAdapter
import mmc.fortunetelling.pray.qifutai.dao.BuddhaPropData

class BuddhaPropPayDialog(
	context: Context, val buddhaPropData: BuddhaPropData,
	val clickCallback: (Int) -> Unit
) : BottomPopupView(context) {
	override fun getImplLayoutId(): Int {
		return R.layout.lj_plug_dialog_buddha_prop_pay
	}

	override fun getPopupWidth(): Int {
		return ViewGroup.LayoutParams.MATCH_PARENT
	}

	override fun onCreate() {
		super.onCreate()
		val rvPay = findViewById<RecyclerView>(R.id.vRvPay)
		val adapter = BuddhaPropPayAdapter()
		val data = arrayListOf<BuddhaPropPayAdapter.Item>()

		// The fallback runs only when products or its list is null; a non-null empty list yields
		// no rows and leaves packages_nums unread.
		buddhaPropData.products?.list?.let {
			it.forEachIndexed { index, product ->
				//将不同的id，价格，数量显示到界面
				data.add(BuddhaPropPayAdapter.Item(buddhaPropData.url, "x" + product.attribute?.offering_num, ""))
			}
		} ?: run {
			//将不同的id，价格，数量显示到界面
			buddhaPropData.packages_nums?.forEachIndexed { index, it ->
				data.add(BuddhaPropPayAdapter.Item(buddhaPropData.url, "x" + it.nums, "" + it.score + getResString(R.string.lingji_user_score)))
			}
		}

		adapter.upData(data)
		adapter.setAdapterItemOnClickListener { v, position ->
			adapter.mSelectPosition = position
			adapter.notifyDataSetChanged()
		}
		rvPay.adapter = adapter
		findViewById<View>(R.id.vACTVConfirm).onClick {
			// The callback runs after the dismiss completes, so the sheet is gone before the
			// caller acts on the index.
			dismissWith {
				clickCallback.invoke(adapter.mSelectPosition)
			}
		}
		findViewById<View>(R.id.vACIVClose).onClick {
			dismiss()
		}
	}

	override fun showNow() {
		PopupConfig.PopupBuilder(context)
			.setHasBlur(false)
			.applyPopupInfo(this)
			.show()
	}

}
