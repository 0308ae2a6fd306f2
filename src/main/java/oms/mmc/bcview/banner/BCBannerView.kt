/*
 * Image view that keeps a list of BCData entries and an index into it. LoadBannerDataCallback
 * copies a BCModel's list into the view, lets a subclass prune it through filterList, then calls
 * nextBanner without advancing. nextBanner does nothing until loadBannerData has stored an
 * activity, and it hides the view when the list is null or empty.
 */
package oms.mmc.bcview.banner

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.navigation.NavigationConstants
import oms.mmc.repository.dto.model.BCData
import oms.mmc.repository.dto.model.BCModel

open class BCBannerView(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs) {


    private var  dataList: MutableList<BCData>? = null
    private var imageIndex = 0
    private var activity: Activity? = null

    protected open fun filterList(list: MutableList<BCData>?) {

    }

    private fun nextBanner(config: NavigationConstants?, isClicked:Boolean = true) {
        if(activity == null){
            return
        }

        if(dataList == null || dataList?.size == 0){
            visibility = View.GONE
            return
        }


        // Clicks advance the index: with three entries, index 2 becomes 3 and wraps to 0. A
        // non-click call only wraps.
        if(isClicked) imageIndex++
        if(imageIndex >= dataList!!.size) imageIndex = 0
        if(dataList?.getOrNull(imageIndex) != null) {
        }

    }

    override fun getResources(): Resources {
        return super.getResources()
    }

    fun loadBannerData(activity: Activity?, config: NavigationConstants){
            activity?.let {
          this.activity = it
        }
    }

    private class LoadBannerDataCallback(private val owner: BCBannerView, config: NavigationConstants) : (BCModel?) -> Unit {
        override fun invoke(model: BCModel?) {
            owner.dataList = model?.data?.list?.toMutableList()

            owner.filterList(owner.dataList)

            owner.nextBanner(null, false)

        }
    }


}
