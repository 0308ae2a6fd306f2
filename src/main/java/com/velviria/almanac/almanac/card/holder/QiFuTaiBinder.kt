/*
 * The prayer-altar (qifu tai) card of the huangli list: the god last offered to, the offering
 * counts and when the next offering is due, as HuangLiViewModel fills them into QiFuTaiModel.
 * The card is a plain column of texts.
 */
package com.velviria.almanac.almanac.card.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.sizing.FloatHolder
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.RecyclerHolder

class QiFuTaiBinder : ItemViewBinder<QiFuTaiBinder.QiFuTaiItem, RecyclerHolder>() {

    class QiFuTaiModel {
        var title: String? = null
        var prompt: String? = null
        var desc: String? = null
        var imageUrl: String? = null
        var nextTime: String? = null
    }

    class QiFuTaiItem(var model: QiFuTaiModel? = null, size: Float = 0f) : FloatHolder(size) {
        /**
         * Replaces the model in place and returns the same instance.
         */
        fun withData(data: QiFuTaiModel?): QiFuTaiItem {
            model = data
            return this
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val layout = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        repeat(4) { layout.addView(TextView(parent.context)) }
        return RecyclerHolder(layout)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: QiFuTaiItem) {
        val layout = holder.itemView as LinearLayout
        val model = item.model
        listOf(model?.title, model?.desc, model?.prompt, model?.nextTime).forEachIndexed { i, text ->
            (layout.getChildAt(i) as TextView).text = text ?: ""
        }
    }
}
