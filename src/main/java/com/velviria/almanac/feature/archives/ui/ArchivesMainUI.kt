/*
 * Screen that lists saved records, lets the user pick or delete one, and adds new records from a
 * name, birthday and gender form. Loading, deleting, date picking and saving all go through
 * ArchivesMainVm, which the layout binding also receives.
 */
package com.velviria.almanac.feature.archives.ui

import android.os.Bundle
import androidx.activity.viewModels
import com.velviria.almanac.base.util.KeyboardUtils
import app.vip.RecordManager
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.archives.adapter.ArchivesAdapter
import com.velviria.almanac.feature.archives.vm.ArchivesMainVm
import com.velviria.almanac.feature.databinding.ArchivesUiMainBinding

class ArchivesMainUI : BindingBaseUI<ArchivesUiMainBinding>() {

    private val viewModel by viewModels<ArchivesMainVm>()

    override fun initBinding(binding: ArchivesUiMainBinding) {
        binding.vm = viewModel

        // The adapter's Boolean flag splits the delete action from picking a record.
        binding.adapter = ArchivesAdapter { isDelete: Boolean, model: RecordModel ->
            if (isDelete) {
                viewModel.showDeleteDialog(this, model)
            } else {
                // Publish the chosen record and return to the caller
                RecordManager.currentRecord.value = model
                finish()
            }
        }
    }

    /**
     * By default this reloads from the start and shows the loading state; silent skips the loading
     * view, and both flags are passed on to the view model.
     */
    private fun loadData(reset: Boolean = true, silent: Boolean = false) {
        if (!silent) {
            viewBinding.stateView.showLoading(getString(R.string.base_status_loading))
        }
        viewModel.loadRecordList(reset, silent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding.titleBar.setBarTitle(getString(R.string.archives_title))
        viewBinding.titleBar.setLeftIconClick {
            finish()
        }
        viewBinding.stateView.setOnRetryClickListener {
            loadData()
        }

        viewBinding.etBirthday.setOnClick {
            KeyboardUtils.hideKeyboard(viewBinding.etName)
            viewModel.showDatePicker(this, viewBinding.etBirthday)
        }

        viewBinding.btnSave.setOnClick {
            KeyboardUtils.hideKeyboard(viewBinding.etName)
            // Gender is sent as "male" only when checkMale is checked; any other state sends
            // "female".
            viewModel.addRecord(
                this,
                viewBinding.etName.text.toString(),
                if (viewBinding.checkMale.isChecked) "male" else "female"
            )
        }

        loadData()
    }
}
