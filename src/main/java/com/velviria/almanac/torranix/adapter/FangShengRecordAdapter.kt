/*
 * Lists RecordBean entries with one display-only row each. A row shows the animal image, the name
 * and buy_num after fixed label prefixes, and created_at as given.
 */
package com.velviria.almanac.torranix.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.glide.loadImage
import com.velviria.almanac.torranix.bean.RecordBean
import com.velviria.almanac.torranix.databinding.SlgItemFangshengRecordBinding

class FangShengRecordAdapter : BaseBindingAdapter<RecordBean, SlgItemFangshengRecordBinding>() {
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return SlgItemFangshengRecordBinding.inflate(parent.layoutInflater, parent, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: SlgItemFangshengRecordBinding,
        data: RecordBean
    ) {
        binding.ivIcon.loadImage(data.animal_img)
        // The labels are fixed prefixes joined to the values with string templates. created_at
        // below is shown without any formatting.
        binding.tvName.text = "放生：${data.name}"
        binding.tvNum.text = "数量：${data.buy_num}"
        binding.tvTime.text = data.created_at
    }
}
