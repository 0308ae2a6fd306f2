/*
 * Fills a list item with a three-column grid of six fixed picture entries plus a "see more"
 * button. On the first bind it builds the entries from string resources that share one drawable,
 * hands them to the inner ImageAdapter, and attaches a GridLayoutManager and that adapter to the
 * item's RecyclerView. Later binds skip building the entries because luckItems is no longer empty,
 * and attach the layout manager and adapter only to a grid that lacks them. Tapping a
 * cell opens a screen chosen by the cell's position, and the button opens the picture screen.
 */
package com.velviria.almanac.almanac.cesuan.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.activity.AlcFestivalHelperActivity
import com.velviria.almanac.almanac.activity.AlcPictureActivity
import com.velviria.almanac.base.util.ActivityUtils
import com.velviria.almanac.base.view.recyclerview.recyclerview.adapter.ViewHolder
import com.textutils.textview.view.SuperTextView
import data.LuckImageData
import app.almanac.item.NoopItemAdapter

class LuckPictureView(context: Context)  : NoopItemAdapter(context) {
    /**
     * One adapter per item view, created on first access inside the first bind.
     */
    private val adapter: ImageAdapter by lazy{  ImageAdapter()  }
    /**
     * Doubles as the one-time setup flag: it is empty only before the first bind.
     */
    private val luckItems: MutableList<LuckImageData>  = mutableListOf()

    override fun bindViewHolder(holder: ViewHolder?, item: Any?, position: Int) {
        super.bindViewHolder(holder, item, position)

        // Six entries are added here, so the list never becomes empty again and this block runs
        // once.
        if (luckItems.isEmpty()){
            val resId = R.drawable.alc_luck_img
            luckItems.add(LuckImageData(getContext().resources.getString(R.string.alc_baisui_img),"-2022-",resId))
            luckItems.add(LuckImageData(getContext().resources.getString(R.string.alc_chunniu_img),"-2022-",resId))
            luckItems.add(LuckImageData(getContext().resources.getString(R.string.alc_dimujing_img),"-2022-",resId))
            luckItems.add(LuckImageData(getContext().resources.getString(R.string.alc_fangwei_img),"-2022-",resId))
            luckItems.add(LuckImageData(getContext().resources.getString(R.string.alc_taisui_img),"-2022-",resId))
            luckItems.add(LuckImageData(getContext().resources.getString(R.string.alc_qianqiu_img),"-2022-",resId))
            adapter.setList(luckItems)
        }

        val vrvPicture = holder?.getView(R.id.vRvPicture) as RecyclerView?
        if (vrvPicture != null && vrvPicture.adapter !== adapter) {
            val layoutManager = GridLayoutManager(getContext(), 3)
            vrvPicture.layoutManager = layoutManager
            vrvPicture.adapter = adapter
        }


        //查看更多
        (holder?.getView(R.id.vStvLoadTodayPic) as SuperTextView?)?.setOnClickListener {
            // Set on every bind, and always sends 5 as intentId, the same value the last grid cell
            // passes.
            ActivityUtils.intentFor(getContext(), AlcPictureActivity::class.java)
                .putExtra("intentId", 5)
                .start()
        }


    }


    override fun onClick(view: View?) {
        super.onClick(view)
    }

    inner class ImageAdapter : RecyclerView.Adapter<ImageAdapter.PictureHolder>()
    {
        /**
         * This list only grows, because setList appends rather than replaces.
         */
        private val mImageList = mutableListOf<LuckImageData>()

        /**
         * Appends the items and redraws the whole grid. It is called once, from the first bind, so
         * the grid shows exactly six cells.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun setList(list: List<LuckImageData>){
            mImageList.addAll(list)
            notifyDataSetChanged()
        }
        override fun getItemCount(): Int {
            return mImageList.size
        }

        override fun onBindViewHolder(holder: PictureHolder, position: Int) {
            val item = mImageList[position]
            holder.vTvLuckTitle.text = item.title
            holder.vTvName.text = item.name

            // The position is captured at bind time. With six entries, cells 0 to 4 open the
            // picture screen with intentId 0 to 4, and cell 5 opens the festival helper.
            holder.itemView.setOnClickListener {
                // the last picture opens the festival helper
                if (position == mImageList.size-1){
                    ActivityUtils.intentFor(getContext(), AlcFestivalHelperActivity::class.java)
                        .putExtra("intentId", 5)
                        .start()
                } else {
                    ActivityUtils.intentFor(getContext(), AlcPictureActivity::class.java)
                        .putExtra("intentId", position)
                        .start()
                }

            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureHolder {
            // attachToRoot is false so RecyclerView adds the row itself while parent still
            // supplies the layout params.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.alc_item_luck_picture, parent, false)
            return PictureHolder(view)
        }


        /**
         * Looks up both text views once per holder, so binding only sets their text.
         */
        inner class PictureHolder(itemVIew: View): RecyclerView.ViewHolder(itemVIew){
            val vTvLuckTitle : TextView  = itemVIew.findViewById(R.id.vTvLuckTitle)
            val vTvName : TextView  = itemVIew.findViewById(R.id.vTvName)

        }

    }





}
