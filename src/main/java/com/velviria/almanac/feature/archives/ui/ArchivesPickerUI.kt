/*
 * Shows the user's archive records in a list where they can select records, delete one by long
 * press, or add a new one through an inline form. The intent factories pack options into extras,
 * and onCreate reads them back and passes them to the view model's init before the first load. The
 * adapter sends String items to the add form and RecordModel items to the record row. Both binders
 * send their clicks back to the view model. Pull-to-refresh and load-more skip the full-screen
 * loading state.
 */
package com.velviria.almanac.feature.archives.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.formatDate
import com.velviria.almanac.expansion.hideInputWindow
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.expansion.serializableToJson
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.archives.vm.ArchivesPickerVm
import com.velviria.almanac.feature.databinding.ArchivesActivityPickerBinding
import com.velviria.almanac.feature.databinding.ArchivesBinderEditableBinding
import com.velviria.almanac.feature.databinding.ArchivesBinderUserBinding
import com.velviria.almanac.utils.Utils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import spannable.appendColor

/**
 * Lets the user pick archive records, or add a new one.
 */
class ArchivesPickerUI : BindingBaseUI<ArchivesActivityPickerBinding>() {

    val viewModel by viewModels<ArchivesPickerVm>()

    companion object {
        private const val fParam01 = "ExampleEnable"
        private const val fParam02 = "Data"
        private const val fParam03 = "TYPE"
        private const val fParam06 = "SIZE"

        // Always sets TYPE to true and passes a size limit. The whole list is serialized to JSON
        // under the Data key.
        fun createIntent(
            dataList: ArrayList<RecordModel>?,
            exampleEnable: Boolean,
            size: Int,
        ): Intent {
            return Intent(Utils.c(), ArchivesPickerUI::class.java).apply {
                putExtra(fParam01, exampleEnable)
                putExtra(fParam02, dataList.serializableToJson())
                putExtra(fParam03, true)
                putExtra(fParam06, size)
            }
        }

        // Sets TYPE to false and never sets SIZE, so onCreate falls back to Int.MAX_VALUE. A
        // single record is wrapped in a list so the JSON has the same shape as in createIntent. A
        // null record leaves Data unset, so getStringExtra returns null.
        fun createRecordIntent(record: RecordModel?, exampleEnable: Boolean) =
            Intent(Utils.c(), ArchivesPickerUI::class.java).apply {
                putExtra(fParam01, exampleEnable)
                record?.let { putExtra(fParam02, arrayListOf(it).serializableToJson()) }
                putExtra(fParam03, false)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra falls back to a default: true for TYPE and ExampleEnable, and
        // Int.MAX_VALUE for SIZE. The arguments go in the order type, example flag, JSON data,
        // size.
        viewModel.init(
            intent.getBooleanExtra(fParam03, true),
            intent.getBooleanExtra(fParam01, true),
            intent.getStringExtra(fParam02),
            intent.getIntExtra(fParam06, Int.MAX_VALUE)
        )
        viewModel.bindDefaultDialog(this, this)
        viewBinding.titleBar.setLeftIconClick { finish() }
        // Retry uses the defaults, so it reloads from the start behind the loading state.
        viewBinding.stateView.setOnRetryClickListener {
            loadData()
        }
        // Both gestures pass showValidate as true, so loadData leaves the state view alone.
        // Load-more passes refresh as false.
        viewBinding.smartRefresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadData(refresh = false, showValidate = true)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadData(refresh = true, showValidate = true)
            }
        })
        loadData()
    }

    /**
     * Only a call with showValidate false covers the screen with the loading state before the view
     * model is asked for records.
     */
    private fun loadData(refresh: Boolean = true, showValidate: Boolean = false) {
        if (!showValidate) {
            viewBinding.stateView.showLoading(getString(R.string.base_status_loading))
        }
        viewModel.loadRecordList(refresh, showValidate)
    }

    override fun initBinding(binding: ArchivesActivityPickerBinding) {
        binding.vm = viewModel
        // Items are matched to binders by their class, so the add form is a String entry in the
        // same list as the records.
        binding.adapter = BaseMultiTypeAdapter().apply {
            register(
                String::class.java,
                EditBinder()
            )
            register(
                RecordModel::class.java,
                RecordUserBinder(
                    isPicker = {
                        viewModel.isRecordPicker(it)
                    },
                    onPickerClick = { deletePicker, item ->
                        if (deletePicker) {
                            viewModel.showDeleteDialog(this@ArchivesPickerUI, item)
                            return@RecordUserBinder true
                        }
                        viewModel.onRecordPicker(this@ArchivesPickerUI, item)
                    }
                )
            )
        }
    }

    inner class EditBinder : ItemBinder<String, ArchivesBinderEditableBinding>() {
        override fun bindItem(
            binding: ArchivesBinderEditableBinding,
            data: String,
            holder: RecyclerHolder
        ) {
            // The "empty" hint shows only while archivesList is empty. It is worked out again each
            // time the form item is bound.
            binding.tvEmpty.visibility =
                if (viewModel.archivesList.isNotEmpty()) View.GONE else View.VISIBLE
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): ArchivesBinderEditableBinding {
            // Inflates with the activity's inflater and rvItems rather than the inflater and
            // parent passed in.
            val binding = ArchivesBinderEditableBinding.inflate(
                layoutInflater,
                viewBinding.rvItems,
                false
            )
            val ui = this@ArchivesPickerUI
            binding.etBirthday.setOnClick {
                // Hides the keyboard first so it does not stay open over the date picker.
                binding.etName.hideInputWindow()
                ui.viewModel.showDatePicker(ui, binding.etBirthday)
            }
            binding.btnSave.setOnClick {
                binding.etName.hideInputWindow()
                // The gender string comes from checkMale alone: "male" if it is checked, otherwise
                // "female". The callback clears the name, the stored calendar and the birthday
                // text in that order, then selects the new record.
                ui.viewModel.addRecord(
                    binding.etName.text.toString(),
                    if (binding.checkMale.isChecked) "male" else "female",
                    {
                        binding.etName.setText("")
                        ui.viewModel.calendar = null
                        binding.etBirthday.setText("")
                        ui.viewModel.onRecordPicker(ui, it)
                    }
                )
            }
            return binding
        }
    }

    /**
     * Keeps no selection state itself. It asks isPicker on every bind, so recycled rows show the
     * view model's current selection. onPickerClick returns whether the row should flip its check
     * mark.
     */
    class RecordUserBinder(
        private val isPicker: (RecordModel) -> Boolean,
        private val onPickerClick: (deletePicker: Boolean, RecordModel) -> Boolean
    ) : ItemBinder<RecordModel, ArchivesBinderUserBinding>() {
        override fun bindItem(
            binding: ArchivesBinderUserBinding,
            data: RecordModel,
            holder: RecyclerHolder
        ) {
            binding.data = data
            binding.ivCheck.isSelected = isPicker(data)
            // The birthday is read as "yyyyMMddHHmmss" and shown with the day and hour. For
            // example, "19900512083000" becomes "1990年05月12日08时". A null birthday gives null text.
            binding.tvBirthday.text =
                data.birthday?.parseDate("yyyyMMddHHmmss")?.formatDate("yyyy年MM月dd日HH时")
            // Service titles are added after the prefix, each in the accent colour, with a single
            // space between them and none before the first.
            val services = SpannableStringBuilder("已购项目：")
            data.services?.list?.forEachIndexed { index, serviceModel ->
                if (index > 0) services.append(" ")
                services.appendColor(serviceModel.name, Color.parseColor("#ff825a"))
            }
            binding.tvPayServices.text = services
            binding.btnMenus.setOnClick {
            }
            // A long press on an unselected record asks to delete it
            binding.root.setOnLongClickListener {
                if (!binding.ivCheck.isSelected)
                    onPickerClick.invoke(true, data)
                else false
            }
            binding.root.setOnClick {
                // The check mark is flipped locally only when the callback returns true, so the
                // row is not bound again.
                if (onPickerClick.invoke(false, data)) {
                    binding.ivCheck.isSelected = !binding.ivCheck.isSelected
                }
            }
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): ArchivesBinderUserBinding =
            ArchivesBinderUserBinding.inflate(inflater, parent, false)

    }
}
