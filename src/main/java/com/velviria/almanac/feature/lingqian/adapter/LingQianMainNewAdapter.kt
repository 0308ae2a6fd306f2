/*
 * Draws each LingQianDetail group as a row holding two nested lists. The title list holds the
 * group's name split into single characters, and the body list holds its LingQianDetailX entries.
 * Body clicks are passed out through onGodClick.
 */
package com.velviria.almanac.feature.lingqian.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.feature.databinding.LingqianItemMainNewBinding
import com.velviria.almanac.feature.lingqian.bean.LingQianDetail
import com.velviria.almanac.feature.lingqian.bean.LingQianDetailX

class LingQianMainNewAdapter(
    val onGodClick: (LingQianDetailX) -> Unit
) : BaseBindingAdapter<LingQianDetail, LingqianItemMainNewBinding>() {
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        // The nested adapters are built once per created row and kept on its binding. Binding then
        // only replaces their lists instead of making new adapters.
        return LingqianItemMainNewBinding.inflate(parent.layoutInflater, parent, false)
            .also { binding ->
                binding.setTitleAdapter(LingQianMainNewTitleAdapter())
                binding.setBodyAdapter(LingQianMainNewBodyAdapter().apply {
                    // The position argument is ignored; only the clicked entry reaches onGodClick.
                    setItemClick { data, position ->
                        onGodClick(data)
                    }
                })
            }
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: LingqianItemMainNewBinding,
        data: LingQianDetail
    ) {
        // Title shows the name one character per item
        val list = arrayListOf<String>()
        // A name "ab" becomes ["a", "b"]. A null name leaves the list empty, which gives a blank
        // title.
        data.name?.toCharArray()?.forEach { list.add(it.toString()) }
        binding.setTitleList(list)
        binding.setBodyList(data.list)
    }
}
