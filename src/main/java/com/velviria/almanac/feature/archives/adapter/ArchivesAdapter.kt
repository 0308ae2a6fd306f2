/*
 * Lists saved records, showing name, birthday, gender icons and a check mark on the record
 * currently selected in RecordManager. Tap and long press both go to one callback, whose boolean
 * tells them apart: true for a long press, false for a tap.
 */
package com.velviria.almanac.feature.archives.adapter

import android.view.ViewGroup
import androidx.core.view.isVisible
import app.vip.RecordManager
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.formatDateText
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.ArchivesItemUserBinding

/**
 * 档案的适配器
 *
 */
class ArchivesAdapter(
    val onItemLongClick: (longClick: Boolean, model: RecordModel) -> Unit
) : BaseBindingAdapter<RecordModel, ArchivesItemUserBinding>() {
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int) =
        ArchivesItemUserBinding.inflate(parent.layoutInflater, parent, false)

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: ArchivesItemUserBinding,
        data: RecordModel
    ) {
        binding.tvSimple.isVisible = data.id == "example"
        // A current record must be set whenever rows bind, since the !! throws if its value is
        // null.
        binding.ivCheck.isSelected = data.id == RecordManager.currentRecord.value!!.id
        binding.tvName.text = data.name
        // The stored birthday is read as yyyyMMddHHmmss; if it is null or parseDate gives null,
        // the text is set to null.
        binding.tvBirthday.text = data.birthday?.parseDate("yyyyMMddHHmmss")?.formatDateText("yyyy年MM月dd日HH时")
        if (data.isMale) {
            binding.ivAvatar.setImageResource(R.drawable.base_avatar_man)
            binding.ivSex.setImageResource(R.drawable.alc_icon_male)
        } else {
            binding.ivAvatar.setImageResource(R.drawable.base_avatar_woman)
            binding.ivSex.setImageResource(R.drawable.alc_icon_female)
        }
        binding.root.setOnLongClickListener {
            onItemLongClick(true, data)
            // Returning true consumes the long press so the tap listener does not also fire.
            true
        }
        binding.root.setOnClick {
            onItemLongClick(false, data)
        }
    }
}
