/*
 * Shows the day's omen list and opens a detail dialog for a tapped entry. onCreate inflates the
 * data-binding layout and hands it the view model and the adapter, so the list reaches the adapter
 * through layout bindings; this class never passes the data itself. The title bar closes the
 * screen, the load view's retry starts a new fetch, and the first fetch runs once everything is
 * wired.
 */
package com.velviria.almanac.feature.folklore.ui

import com.velviria.almanac.feature.R
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.activity.FullUI
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.bean.folklore.OmenData
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.feature.databinding.FolkloreItemOmenBinding
import com.velviria.almanac.feature.databinding.FolkloreUiMainBinding
import com.velviria.almanac.feature.folklore.dialog.FolkloreSolveDialog
import com.velviria.almanac.feature.folklore.vm.FolkloreMainVm

class FolkloreMainActivity : FullUI() {
    /**
     * Binds each OmenData to one row through the row layout's item variable; all drawing is left
     * to layout expressions.
     */
    class FolkloreMainAdapter : BaseBindingAdapter<OmenData, FolkloreItemOmenBinding>() {
        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return FolkloreItemOmenBinding.inflate(parent.layoutInflater, parent, false)
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: FolkloreItemOmenBinding,
            data: OmenData
        ) {
            binding.item = data
        }
    }

    companion object {
    }

    private val folkloreVm: FolkloreMainVm by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = FolkloreUiMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setDayStatus()

        val adapter = FolkloreMainAdapter()

        // Without a lifecycle owner, LiveData used in the layout would never push updates into the
        // views.
        binding.lifecycleOwner = this
        binding.vm = folkloreVm
        binding.adapter = adapter

        binding.vTitleBar.setBarTitle(getString(R.string.folklore_title))
        binding.vTitleBar.setLeftIconClick {
            finish()
        }
        binding.vLoadView.setOnRetryClickListener {
            // Switches the load view back to its loading state before fetching again, so a second
            // failure or a success replaces it.
            binding.vLoadView.showLoading("")
            folkloreVm.loadData()
        }

        // The tapped row's OmenData goes straight to a new dialog; the position argument is
        // ignored.
        adapter.setItemClick { data, _ ->
            FolkloreSolveDialog().show(this@FolkloreMainActivity, data)
        }
        // Runs only after the binding has its view model and adapter, so the result has observers
        // when it arrives.
        folkloreVm.loadData()
    }
}
