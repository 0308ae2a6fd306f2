/*
 * Shows one lamp image per item and uses each item's buy_status to pick between its remote image
 * and a built-in grey picture.
 */
package galmerio.adapter

import android.app.Activity
import android.content.Context
import com.velviria.almanac.base.baserainadapter.BaseRvRainAdapter
import com.velviria.almanac.base.baserainadapter.BaseRvViewHolder
import com.velviria.almanac.qifu.R
import imageloader.ImageLoader2
import galmerio.model.LampDetailData

class LampAdapter(context: Context?, list: MutableList<LampDetailData>) : BaseRvRainAdapter<LampDetailData>(context, list) {

    override fun getLayoutViewId(viewType: Int): Int {
        return R.layout.lj_md_adapter_lamp
    }

    override fun convertData(vh: BaseRvViewHolder?, data: LampDetailData?, position: Int) {
        // buy_status is compared as a string. A null item gives a null status, so it falls through
        // to the last branch, which loads a null image address.
        val buy_status = data?.buy_status
        if (buy_status == "1"){
            ImageLoader2.getInstance().displayImage(mContext as? Activity, data?.image, vh?.getImageView(R.id.vIvVpLamp),0)
        }else if (buy_status == "-1"){
            // Only status -1 uses the local grey drawable, so no remote image is requested for it.
            vh?.getImageView(R.id.vIvVpLamp)?.setImageResource(R.drawable.qifu_lamp_hui_default)
        }else{
            ImageLoader2.getInstance().displayImage(mContext as? Activity, data?.image, vh?.getImageView(R.id.vIvVpLamp),0)
        }
    }



}
