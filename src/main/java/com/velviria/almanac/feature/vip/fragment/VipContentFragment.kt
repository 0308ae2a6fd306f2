/*
 * Shows the VIP member content page: it asks the view model to load page data, shows a loading
 * state with retry, and renders the returned blocks through a multi-type adapter. initBinding
 * registers the custom VIP block binders with the shared page helper and supplies a resolver that
 * reads a layout key from each model's extend JSON to choose the binder class. The expiry-date
 * text is reformatted whenever the VIP service live data emits.
 */
package com.velviria.almanac.feature.vip.fragment

import app.json.AdJsonHolder
import android.text.TextUtils
import androidx.fragment.app.viewModels
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.VipFmVipContentBinding
import com.velviria.almanac.feature.vip.binder.VipBlockCourseBinder
import com.velviria.almanac.feature.vip.binder.VipBlockImageColumns2Binder
import com.velviria.almanac.feature.vip.binder.VipBlockToolsBinder
import com.velviria.almanac.feature.vip.binder.VipBlockWallpaperBinder
import com.velviria.almanac.feature.vip.binder.VipBlockWealBinder
import com.velviria.almanac.feature.vip.vm.VipContentVM
import com.velviria.almanac.fragment.BaseBindingFragment
import kotlin.jvm.kotlin
import app.vip.VipManager
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.bcpage.util.BCPageCommonHelper
import oms.mmc.bcpage.viewbinder.DefaultViewBinder
import org.json.JSONObject

class VipContentFragment : BaseBindingFragment<VipFmVipContentBinding>() {

    /**
     * Scoped to this fragment, so the same view model instance is shared by the data binding and
     * the load calls.
     */
    private val vipVm: VipContentVM by viewModels()
    private val pageConfig: BCPageConfig by lazy { getDefaultPageConfig() }


    override fun initViews() {
        // Observer is tied to this fragment's lifecycle; each emission reformats the current live
        // value rather than the lambda argument.
        VipManager.vipServiceLive.observe(this) {
            viewBinding.tvExpiredAt.text = vipVm.formatVipDate(VipManager.vipServiceLive.value)
        }

        viewBinding.stateView.setOnRetryClickListener {
            loadData()
        }
        // Initial load; the retry button reuses this path, so the loading state is shown again on
        // every retry.
        loadData()
    }

    private fun loadData() {
        viewBinding.stateView.showLoading(getString(R.string.base_status_loading))
        vipVm.loadPageData()
    }

    override fun initBinding(binding: VipFmVipContentBinding) {
        val adapter = BaseMultiTypeAdapter()
        // The first lambda adds the custom binders; the second maps each model to the binder class
        // that renders it.
        BCPageCommonHelper.registerBCPageCommonViewBinder(
            requireActivity(),
            adapter,
            pageConfig,
            { _, items ->
                items.add(VipBlockWealBinder(pageConfig = pageConfig))
                items.add(VipBlockCourseBinder(pageConfig = pageConfig))
                items.add(VipBlockToolsBinder(pageConfig = pageConfig))
                items.add(VipBlockWallpaperBinder(pageConfig = pageConfig))
                items.add(VipBlockImageColumns2Binder(pageConfig = pageConfig))
            },
            { model ->
                if (model.json == null) {
                    // Guarantees a holder exists so the parsed extend JSON can be cached on it for
                    // later binds.
                    model.json = AdJsonHolder()
                }
                val json = model.json
                var customerLayoutId: String? = null
                if (json != null) {
                    val extend = model.extend
                    if (!TextUtils.isEmpty(extend)) {
                        // Malformed extend JSON is caught here, leaving customerLayoutId null so
                        // the block falls to DefaultViewBinder.
                        try {
                            // Parses extend only once per model; later resolutions reuse the
                            // cached object.
                            if (json.jsonObject == null) {
                                json.jsonObject = JSONObject(extend)
                            }

                            // Example: extend {"customize_layout":"vip_course"} resolves to
                            // VipBlockCourseBinder, while a missing key matches no case and falls
                            // to else.
                            customerLayoutId = json.jsonObject?.optString("customize_layout")
                        } catch (e: Exception) {
                            e.message
                        }
                    }
                }
                // Every class returned here is one of the binders added above, or
                // DefaultViewBinder for unknown or missing layouts.
                val binderClass = when (customerLayoutId) {
                    "cards_columns4" -> { // 工具栏
                        VipBlockToolsBinder::class.java
                    }

                    "vip_course" -> { // 极简风课程栏
                        VipBlockCourseBinder::class.java
                    }

                    "vip_wallpaper" -> {
                        VipBlockWallpaperBinder::class.java
                    }

                    "image_columns2" -> { // 双图排列
                        VipBlockImageColumns2Binder::class.java
                    }

                    "image_columns3" -> { // 福气站
                        VipBlockWealBinder::class.java
                    }

                    else -> {
                        DefaultViewBinder::class.java
                    }
                }
                // The helper expects a Kotlin class, so the Java class is converted.
                binderClass.kotlin
            })
        // Exposes the view model and adapter to the layout's data binding.
        binding.vm = vipVm
        binding.adapter = adapter
    }


}
