/*
 * Lists ringtone choices and highlights the one whose id equals currentVoice. A tap makes that
 * choice current, which redraws the list, and then passes the item to onItemCheck.
 */
package com.velviria.almanac.main.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.main.R
import com.velviria.almanac.main.data.NotifyVoice
import com.velviria.almanac.main.databinding.MainItemVoiceBinding

/**
 * 功能：通知设置：关怀设置-铃声选择
 * @param onItemCheck 回调选择
 */
class NotifyVoiceAdapter(
    val onItemCheck: (NotifyVoice) -> Unit
) : BaseBindingAdapter<NotifyVoice, MainItemVoiceBinding>() {

    //当前选中
    var currentVoice: Int = 0
        set(value) {
            // Redrawing every row clears the old highlight and sets the new one.
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return MainItemVoiceBinding.inflate(parent.layoutInflater, parent, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: MainItemVoiceBinding,
        data: NotifyVoice
    ) {
        //name
        binding.tvName.text = data.name
        // Icons by id: -2 is mute, -1 is vibrate, 0 is the default sound, and any other id,
        // including below -2, shows the music icon.
        when (data.id) {
            -2 -> {
                binding.ivIcon.setImageResource(R.drawable.main_selector_voice_mute)
            }
            -1 -> {
                binding.ivIcon.setImageResource(R.drawable.main_selector_voice_vibrate)
            }
            else -> {
                if (data.id == 0) {
                    binding.ivIcon.setImageResource(R.drawable.main_selector_voice_default)
                } else {
                    binding.ivIcon.setImageResource(R.drawable.main_selector_voice_music)
                }
            }
        }


        //当前选中
        binding.tvName.isSelected = currentVoice == data.id
        // The name, icon and check mark share one selected state, so they always change together.
        binding.ivIcon.isSelected = currentVoice == data.id
        binding.ivCheck.isSelected = currentVoice == data.id

        //点击Item
        binding.root.setOnClick {
            //选择
            currentVoice = data.id

            // Runs after currentVoice is updated, so the list already shows the new choice when
            // the callback sees it.
            onItemCheck(data)
        }
    }
}
