/*
 * Shows each LuckListData as a cover image loaded with Glide. When paid_at contains a space, the
 * time shows only the text before the first space, so a value like 2020-01-01 10:00 shows its date
 * part.
 */
package com.velviria.almanac.almanac.adapter

import android.app.Activity
import com.bumptech.glide.Glide
import com.velviria.almanac.almanac.R
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.bean.LuckListData
import java.util.HashMap

class MyLuckPicRvAdapter : BaseRvAdapter<LuckListData>() {
    override fun getDefaultLayout(): Int = R.layout.alc_item_my_luck_pic

    override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
    }

    override fun onDataUpdate(holder: BaseRvAdapter.Bra, position: Int, any: LuckListData) {
        // Nothing is bound unless mContext is an Activity.
        if (mContext != null && mContext is Activity) {
            val imageUrl:String = (any.image_url ?: "").replace("\\", "")
            // Backslashes are stripped from image_url before loading, so a\/b.jpg becomes a/b.jpg;
            // a null URL is loaded as an empty string.
            Glide.with(mContext!!).load((any.image_url ?: "").replace("\\", ""))
                .into(holder.getImageView(R.id.vImgCover))
            holder.getTextView(R.id.vTvTime).text = ""
            if(any.paid_at!=null)
                if(any.paid_at!!.indexOf(" ")!=-1)
                    holder.getTextView(R.id.vTvTime).text = (any.paid_at ?: "").split(" ")[0]
        }

    }
}
