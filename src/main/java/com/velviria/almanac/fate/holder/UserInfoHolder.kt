/*
 * Fills a user header row from a RecordModel with the name, the birthday and a gender icon.
 */
package com.velviria.almanac.fate.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.AlmanacApplication
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.expansion.reformatDate
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.FateHolderUserBinding

//用户信息
class UserInfoHolder : BaseItemHolder<RecordModel, FateHolderUserBinding>() {
    override fun createBinding(parent: ViewGroup): FateHolderUserBinding {
        return FateHolderUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bindItem(holder: SelfRViewHolder<FateHolderUserBinding>, item: RecordModel, viewBinding: FateHolderUserBinding) {
        // Lunar birthdays get the fateLunar string as a prefix; solar ones get none, so the date
        // text starts directly.
        val dateStr : String
        if (!item.isSolar) {
            dateStr = AlmanacApplication.instance.resources.getString(R.string.fateLunar)
        } else {
            dateStr = ""
        }
        viewBinding.vTvName.setText(item.name)
        // The birthday is read as a yyyyMMddHHmmss string; the hour is shown only when
        // isDefaultHour is false, so a record with a default hour shows just year, month and day.
        if (item.isDefaultHour) {
            viewBinding.vTvBirthday.setText(dateStr+item.birthday?.reformatDate("yyyyMMddHHmmss", "yyyy年MM月dd日"))
        } else {
            viewBinding.vTvBirthday.setText(dateStr+
            item.birthday?.reformatDate("yyyyMMddHHmmss", "yyyy年MM月dd日HH时"))
        }
        // Any record where isMale is false gets the girl icon.
        if (item.isMale) {
            viewBinding.vImageGender.setImageResource(R.drawable.fate_boy)
        } else {
            viewBinding.vImageGender.setImageResource(R.drawable.fate_girl)
        }
    }
}
