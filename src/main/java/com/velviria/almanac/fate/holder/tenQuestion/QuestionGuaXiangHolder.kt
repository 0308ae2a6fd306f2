/*
 * Binds the ten-question header card: the data object goes to the layout's bean variable, the gua
 * title comes from a string resource, and the gua entries fill a list through a GuaContentAdapter
 * held by the binder. A lock overlay is shown whenever RecordManager reports no bazi access.
 */
package com.velviria.almanac.fate.holder.tenQuestion

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.vip.RecordManager
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.ext.joinItems
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.TenQuestionData
import com.velviria.almanac.fate.bean.TenQuestionGuaXiangX
import com.velviria.almanac.fate.databinding.FateHolderTenquestionHeadBinding
import java.util.HashMap

class QuestionGuaXiangHolder : ItemBinder<TenQuestionData, FateHolderTenquestionHeadBinding>() {
    class GuaContentAdapter :
        BaseRvAdapter<TenQuestionGuaXiangX>() {
        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {

        }

        override fun getDefaultLayout(): Int = R.layout.fate_item_ten_question_gua

        override fun onDataUpdate(
            holder: BaseRvAdapter.Bra,
            position: Int,
            any: TenQuestionGuaXiangX,
        ) {
            holder.getTextView(R.id.vTvContent).text = any.sign?.joinItems("\n")
            holder.getTextView(R.id.vTvName).text = any.name

        }
    }

    /**
     * One adapter instance per binder, attached to the list of every view this binder binds, so
     * all of those views share one data set.
     */
    private val contentAdapter = GuaContentAdapter()

    override fun bind(
        binding: FateHolderTenquestionHeadBinding,
        data: TenQuestionData,
        holder: RecyclerHolder,
    ) {
        binding.bean = data
        binding.tvGuaTitle.text = holder.getString(R.string.fateTodayGua)
        // A missing answer, guaXiang or list falls back to an empty list.
        val guaxiang = data.answer?.guaXiang?.guaXiangList ?: mutableListOf()
        contentAdapter.addItemIfEmpty(guaxiang.toMutableList())
        binding.vRvGua.adapter = contentAdapter
        binding.vLockBox.isVisible = !RecordManager.hasBaziAccess()
    }

    override fun onCreateBinding(inflater: LayoutInflater, parent: ViewGroup) =
        FateHolderTenquestionHeadBinding.inflate(inflater, parent, false)
}
