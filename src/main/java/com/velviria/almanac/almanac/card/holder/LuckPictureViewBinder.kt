/*
 * Shows a card with a three-column grid of six fixed entries plus a button, and each tap opens a
 * picture screen or the festival helper with an intentId extra. The binder owns one ImageAdapter
 * and one entry list, shared by every holder it binds. The list is filled on the first bind from
 * string resources and the remote-config luck index. currentHolder keeps the most recently bound
 * holder, and click handlers read its context, so a bind must have run before any tap.
 */
package com.velviria.almanac.almanac.card.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.activity.AlcFestivalHelperActivity
import com.velviria.almanac.almanac.activity.AlcPictureActivity
import com.velviria.almanac.almanac.databinding.AlcViewLuckPictureBinding
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.util.ActivityUtils
import com.velviria.almanac.util.AlmanacRemoteConfig
import com.textutils.textview.view.SuperTextView
import data.LuckImageData
import app.sizing.FloatHolder

/**
 * 幸运图
 */
class LuckPictureViewBinder : ItemViewBinder<LuckPictureViewBinder.LuckPictureItem, RecyclerHolder>() {

    /**
     * The adapter and its list belong to the binder, so every holder this binder binds shows the
     * same shared rows.
     */
    private val imageAdapter = ImageAdapter()
    private val imageItems = mutableListOf<LuckImageData>()
    private var currentHolder : RecyclerHolder? = null

    override fun onBindViewHolder(holder: RecyclerHolder, item: LuckPictureItem) {

        // Read on every bind but used only while the list is still empty, so a later remote value
        // does not change entries already built.
        val luckIndex = AlmanacRemoteConfig.getLuckIndex()

        val binding: AlcViewLuckPictureBinding = holder.getBinding()

        currentHolder = holder

        // adapter 数据
        if (imageItems.isEmpty()) {
            // Filled once; with a luck index of 3, each of the six entries gets its own string
            // resource, the text "-3-" and the same drawable.
            imageItems.add(LuckImageData(holder.context.resources.getString(R.string.alc_baisui_img), "-${luckIndex}-", R.drawable.alc_luck_img))
            imageItems.add(LuckImageData(holder.context.resources.getString(R.string.alc_chunniu_img), "-${luckIndex}-", R.drawable.alc_luck_img))
            imageItems.add(LuckImageData(holder.context.resources.getString(R.string.alc_dimujing_img), "-${luckIndex}-", R.drawable.alc_luck_img))
            imageItems.add(LuckImageData(holder.context.resources.getString(R.string.alc_fangwei_img), "-${luckIndex}-", R.drawable.alc_luck_img))
            imageItems.add(LuckImageData(holder.context.resources.getString(R.string.alc_taisui_img), "-${luckIndex}-", R.drawable.alc_luck_img))
            imageItems.add(LuckImageData(holder.context.resources.getString(R.string.alc_qianqiu_img), "-${luckIndex}-", R.drawable.alc_luck_img))
            // setList appends, so the empty check is what keeps the six entries from being added
            // twice.
            imageAdapter.setList(imageItems)
        }

        // The identity check skips re-setting a RecyclerView that already uses the shared adapter;
        // a new one gets three columns, so six entries fill two rows.
        if (binding.vRvPicture.adapter !== imageAdapter) {
            val layoutManager = GridLayoutManager(holder.context, 3)
            binding.vRvPicture.layoutManager = layoutManager
            binding.vRvPicture.adapter = imageAdapter
        }

        // 您的幸运图
        holder.getView<SuperTextView?>(R.id.vStvLoadTodayPic)?.setOnClickListener {
            // The analytics context comes from the last bound holder, while the start below uses
            // this holder's context.
            Analytics.onEvent(currentHolder!!.context, "V213_huangli_picture", "抽取幸运图")
            ActivityUtils.intentBuilder(holder.context, AlcPictureActivity::class.java).putExtra("intentId", 5).start()
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        return RecyclerHolder(AlcViewLuckPictureBinding.inflate(inflater, parent, false))
    }

    class LuckPictureItem(value: Float = 0f) : FloatHolder(value)

    /**
     * Inner so that its click handlers can read currentHolder from the binder.
     */
    inner class ImageAdapter : RecyclerView.Adapter<ImageAdapter.ImageHolder>() {
        private val mImageList = mutableListOf<LuckImageData>()

        inner class ImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
            val vTvLuckTitle = itemView.findViewById<TextView>(R.id.vTvLuckTitle)
            val vTvName = itemView.findViewById<TextView>(R.id.vTvName)
        }

        override fun getItemCount(): Int {
            return mImageList.size
        }

        /**
         * Adds to the existing rows rather than replacing them, then redraws every row.
         */
        fun setList(list: MutableList<LuckImageData>){
            mImageList.addAll(list)
            notifyDataSetChanged()
        }

        /**
         * The position is captured when the row is bound. On tap, the last position (5 with six
         * entries) opens the festival helper with intentId 5. Positions 0 to 4 open
         * AlcPictureActivity with intentId equal to the position.
         */
        override fun onBindViewHolder(holder: ImageHolder, position: Int) {
            holder.vTvLuckTitle.text = mImageList[position].title
            holder.vTvName.text = mImageList[position].name
            holder.itemView.setOnClickListener {
                // 最后一项打开节日助手
                if (position == mImageList.size - 1){
                    ActivityUtils.intentBuilder(currentHolder!!.context, AlcFestivalHelperActivity::class.java).putExtra("intentId", 5).start()
                }else{
                    ActivityUtils.intentBuilder(currentHolder!!.context, AlcPictureActivity::class.java).putExtra("intentId", position).start()
                }
                // The logged label is the row's name text at tap time, sent after the activity is
                // started.
                Analytics.onEvent(currentHolder!!.context, "V213_huangli_picture", holder.vTvName.text.toString())
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
            val inflate =
                LayoutInflater.from(parent.context).inflate(R.layout.alc_item_luck_picture, parent, false)
            return ImageHolder(inflate)
        }

    }

}
