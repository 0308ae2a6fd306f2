/*
 * Frame layout that shows BCData entries one at a time and resizes its image and inner frame
 * together. LoadDragViewDataCallback stores a BCModel's list both as the read-only list and as the
 * mutable copy dataList, hands both to onDataLoaded, then calls nextBanner without advancing.
 * nextBanner waits for a stored activity and hides the view on a null or empty dataList.
 * NextBannerSizeCallback writes one width and height into the layout params of both child views.
 */
package oms.mmc.bcview.drag

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import config.AspectRatioHelper
import oms.mmc.repository.dto.model.BCData
import oms.mmc.repository.dto.model.BCModel

open class BCDragView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {


    protected open var list: List<BCData>? = null

    protected open var dataList: MutableList<BCData>? = null

    /**
     * Reads back null and drops writes unless a subclass overrides it.
     */
    protected open var config: AspectRatioHelper?
        get() = null
        set(value) {}


    private var imageView: ImageView? = null

    private var frameLayout: FrameLayout? = null

    private var imageIndex = 0
    private var activity: Activity? = null

    protected open fun onDataLoaded(list: List<BCData>?, dataList: MutableList<BCData>?) {

    }



    protected open fun nextBanner(config: AspectRatioHelper, isClicked:Boolean) {
        if(activity == null){
            return
        }

        if(dataList == null || dataList?.size == 0){
            visibility = View.GONE
            return
        }


        if(isClicked) imageIndex++
        if(imageIndex >= dataList!!.size) imageIndex = 0
        if(dataList?.getOrNull(imageIndex) != null) {
        }

    }

    override fun generateLayoutParams(attrs: AttributeSet?): FrameLayout.LayoutParams {
        return super.generateLayoutParams(attrs)
    }

    private class LoadDragViewDataCallback(private val owner: BCDragView, private val config: AspectRatioHelper) : (BCModel?) -> Unit {
        override fun invoke(model: BCModel?) {
            owner.list = model?.data?.list
            // A separate list, so a subclass can add or remove entries in dataList during
            // onDataLoaded while list keeps the model's order and size.
            owner.dataList = owner.list?.toMutableList()

            owner.onDataLoaded(owner.list, owner.dataList)

            owner.nextBanner(config, false)

        }
    }

    private class NextBannerSizeCallback(private val owner: BCDragView) : (Int, Int) -> FrameLayout? {
        override fun invoke(width: Int, height: Int): FrameLayout? {
            owner.imageView?.let {
                it.layoutParams.width = width
                it.layoutParams.height = height
            }
            // Returns the resized frame, or null when there is no frame; the image is still
            // resized in that case.
            return owner.frameLayout?.also {
                it.layoutParams.width = width
                it.layoutParams.height = height
            }
        }
    }


}
