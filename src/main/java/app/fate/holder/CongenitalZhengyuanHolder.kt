/*
 * List item holder that binds a BaZiYinYuanData to the congenital zhengyuan layout and also picks
 * the partner figure from the current record's gender.
 */
package app.fate.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.BaZiYinYuanData
import com.velviria.almanac.fate.databinding.FateHolderYinyuanCongenitalZhengyuanBinding
import app.vip.RecordManager

class CongenitalZhengyuanHolder : BaseItemHolder<BaZiYinYuanData, FateHolderYinyuanCongenitalZhengyuanBinding>() {

    override fun onCreateBinding(parent: ViewGroup): FateHolderYinyuanCongenitalZhengyuanBinding {
        return FateHolderYinyuanCongenitalZhengyuanBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindItem(
        holder: SelfRViewHolder<FateHolderYinyuanCongenitalZhengyuanBinding>,
        item: BaZiYinYuanData,
        viewBinding: FateHolderYinyuanCongenitalZhengyuanBinding
    ) {
        viewBinding.bean = item
        // Shows the opposite gender: a male current record gets the girl image, while a female
        // record, or no record loaded yet (null value), gets the boy image.
        viewBinding.vImageGender.setImageResource(
            if (RecordManager.currentRecord.value?.isMale == true) {
                R.drawable.fate_girl_person
            } else {
                R.drawable.fate_boy_person
            }
        )
    }
}
