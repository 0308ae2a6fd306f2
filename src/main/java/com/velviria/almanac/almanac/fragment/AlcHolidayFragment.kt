/*
 * Shows one holiday image inside a fragment. newInstance stores a serializable HolidayImage under
 * "Data", and initView reads it back from there. Glide loads that url as a bitmap and gives it to
 * a SubsamplingScaleImageView. The view is set to center crop with zoom turned off, so the image
 * is fixed in place. The fragment has no presenter, and its data, lazy-load and listener hooks add
 * nothing of their own.
 */
package com.velviria.almanac.almanac.fragment

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.ImageViewState
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.bean.HolidayImage
import com.velviria.almanac.almanac.databinding.AlcFragmentHolidayBinding
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperFragment

class AlcHolidayFragment : BaseSuperFragment() {

    private lateinit var mainBinding: AlcFragmentHolidayBinding

    companion object {
        /**
         * The key "Data" must match the one initView reads; the fragment gets its image only
         * through these arguments.
         */
        fun newInstance(data: HolidayImage): AlcHolidayFragment {
            val fragment = AlcHolidayFragment()
            val bundle = Bundle()
            bundle.putSerializable("Data", data)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.alc_fragment_holiday
    }

    override fun getPresenterList(): MutableList<Any> {
        // An empty list, since this screen makes no requests of its own.
        return mutableListOf()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = AlcFragmentHolidayBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun initView() {
        // If the arguments or the entry are missing, data is null and Glide is given a null url.
        val data = arguments?.getSerializable("Data") as HolidayImage?
        Glide.with(this).asBitmap().load(data?.url).into(object : SimpleTarget<Bitmap>() {
            // A failed load leaves the image view empty; nothing else is shown.
            override fun onLoadFailed(error: Drawable?) {
                super.onLoadFailed(error)

            }

            override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                // The scale type and zoom setting are applied before setImage, so the first render
                // already uses them.
                mainBinding.ivImage.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)
                mainBinding.ivImage.isZoomEnabled = false
                // A fixed starting state is passed with the image, so every load begins from the
                // same view state.
                mainBinding.ivImage.setImage(ImageSource.bitmap(bitmap), ImageViewState(0f, PointF(0f, 0f), 0))
            }
        })
    }

    override fun initData() {
    }

    override fun loadLazyData() {
        super.loadLazyData()
    }

    override fun initListener() {

    }
}
