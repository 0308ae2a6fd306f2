/*
 * Shows AudioSource entries as audio rows, each with the playing.svga animation, the title and the
 * listener count formatted into base_audio_listener_num.
 */
package com.velviria.almanac.almanac.adapter

import android.view.ViewGroup
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacLuopanAudioItemBinding
import com.velviria.almanac.base.adapter.BaseRecyclerAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.AudioSource
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.glide.loadSvga

class LuoPanAudioAdapter : BaseRecyclerAdapter<AudioSource>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        // mainBinding holds only the binding from the latest inflation; binding reads
        // holder.binding rather than this field.
        mainBinding = AlmanacLuopanAudioItemBinding.inflate(parent.getLayoutInflater())
        return RecyclerHolder(mainBinding)
    }

    private lateinit var mainBinding: AlmanacLuopanAudioItemBinding
    override fun onBindViewHolder(holder: RecyclerHolder, bean: AudioSource) {
        // Bind into the holder's own views, not the most recently inflated ones
        val binding = holder.binding as AlmanacLuopanAudioItemBinding
        holder.itemView.run {
            // loadSvga runs on every bind, recycled rows included, so each visible row gets the
            // animation again.
            binding.ivGif.loadSvga("playing.svga")
            binding.tvFmName.text = bean.title
            binding.tvListenerNum.text =
                holder.context.getString(R.string.base_audio_listener_num, bean.number)
        }
    }

}
