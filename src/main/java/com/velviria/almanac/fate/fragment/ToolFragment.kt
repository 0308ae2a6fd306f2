/*
 * Shows a tool page as a list of blocks whose data comes from FateToolViewModel and is rendered
 * through BaseMultiTypeAdapter. While the adapter is built, a class linker picks a binder for each
 * block model by reading "customize_layout" from the model's extend JSON: "cards_columns4" gets
 * MenuIconBinder, and anything else gets DefaultViewBinder. The state view follows the view
 * model's pull state, and its retry button reruns the same load that initViews starts.
 */
package com.velviria.almanac.fate.fragment

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.viewModels
import app.json.AdJsonHolder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.bean.createBlockAdapter
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.binder.MenuIconBinder
import com.velviria.almanac.fate.databinding.FateFragmentToolBinding
import com.velviria.almanac.fate.viewModel.FateToolViewModel
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.state.LoadingState
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.bcpage.viewbinder.DefaultViewBinder
import org.json.JSONObject

class ToolFragment : BaseBindingFragment<FateFragmentToolBinding>() {

    private val viewModel: FateToolViewModel by viewModels()
    /**
     * Built lazily on first use, then shared by the adapter setup and every MenuIconBinder it
     * creates.
     */
    private val pageConfig: BCPageConfig by lazy { getDefaultPageConfig() }


    /**
     * Shows the loading state before the request, so the spinner appears at once on both the first
     * load and each retry.
     */
    private fun loadData() {
        viewBinding.stateView.showLoading(getString(R.string.base_status_loading))
        viewModel.loadPageData()
    }

    override fun initViews() {
        val adapter = BaseMultiTypeAdapter()
        // MenuIconBinder is registered here so that moreClassLinker can return it for four-column cards.
        createBlockAdapter(
                requireActivity(),
                adapter = adapter,
                pageConfig = pageConfig,
                moreViewDelegate = { _, list -> list.add(MenuIconBinder(pageConfig)) },
                moreClassLinker = { model ->
                    if (model.json == null) {
                        // Makes sure a holder exists so the parsed extend object can be cached on
                        // the model.
                        model.json = AdJsonHolder()
                    }
                    val json = model.json
                    var layout: String? = null
                    if (json != null) {
                        val extend = model.extend
                        if (!TextUtils.isEmpty(extend)) {
                            try {
                                // Extend is parsed only once per model, and later linker calls
                                // reuse the cached object.
                                if (json.jsonObject == null) {
                                    json.jsonObject = JSONObject(extend)
                                }
                                val jsonObject = json.jsonObject
                                if (jsonObject != null) {
                                    // If the key is missing or has another value, the check below
                                    // does not match and DefaultViewBinder is chosen.
                                    layout = jsonObject.optString("customize_layout")
                                }
                            } catch (e: Exception) {
                                // malformed extend: fall back to the default binder
                                e.message
                            }
                        }
                    }
                    if (layout == "cards_columns4") MenuIconBinder::class else DefaultViewBinder::class
                }
        )

        viewBinding.rvContent.adapter = adapter
        viewBinding.stateView.setOnRetryClickListener(View.OnClickListener {
            loadData()
        })

        // Each emission replaces the adapter's whole list rather than appending to it.
        viewModel.itemListData.observe(this) { adapter.resetNotify(it) }
        viewModel.pullState.observe(this) {
            when (it.loadingState) {
                LoadingState.LOADING -> {
                    viewBinding.stateView.showLoading(getString(R.string.base_status_loading))
                }
                LoadingState.ERROR -> {
                    viewBinding.stateView.showError(getString(R.string.base_status_error))
                }
                else -> {
                    viewBinding.stateView.showContent()
                }
            }
        }

        // Starts the first load after the observers above are registered.
        loadData()
    }
}
