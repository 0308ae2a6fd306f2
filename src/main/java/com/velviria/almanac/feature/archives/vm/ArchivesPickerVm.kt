/*
 * Backs a screen for picking and managing saved records. It loads records page by page into
 * archivesList and republishes them, behind one leading header entry, through itemListData. Adding
 * and deleting records call the server, then update the list and raise isSizeChange, so that
 * onCleared broadcasts the final list. In single mode a tap returns the record at once; in
 * multiple mode taps toggle entries in selectedRecords until setMultipleResult returns them. init
 * should run before picking, since it sets the mode, limit and earlier selection.
 */
package com.velviria.almanac.feature.archives.vm

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData

import app.vip.RecordManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.broadcast.BroadcastManager
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.event.UpdateArchivesEvent
import com.velviria.almanac.expansion.showToast
import com.velviria.almanac.expansion.getActivity
import com.velviria.almanac.expansion.serializableToJson
import com.velviria.almanac.feature.R
import com.velviria.almanac.mvp.exception.DataCheckException
import com.velviria.almanac.mvvm.LoadingViewModel

import java.util.ArrayList
import java.util.Calendar

import oms.mmc.widget.LunarTimePickerDialog

import de.greenrobot.event.EventBus

class ArchivesPickerVm : LoadingViewModel() {

    /**
     * Stays null until a valid date is picked in showDatePicker, and addRecord refuses to run
     * while it is null.
     */
    var calendar: Calendar? = null

    /**
     * 档案列表
     */
    val archivesList: MutableList<RecordModel> = mutableListOf()
    /**
     * Kotlin runs initializers in declaration order, so archivesList must stay above this line. At
     * construction the list is empty, so the first value holds only the header entry.
     */
    val itemListData = MutableLiveData(getUpdateItemListData())
    /**
     * Set after a successful add or delete, so onCleared broadcasts only when the list actually
     * changed.
     */
    private var isSizeChange: Boolean = false
    val isMultipleModel = MutableLiveData(false)
    private var exampleEnable: Boolean = true
    /**
     * Matched by id rather than by object, because entries restored in init are new objects parsed
     * from JSON.
     */
    private var selectedRecords: ArrayList<RecordModel> = arrayListOf()
    /**
     * Unlimited unless init supplies a limit, and only checked in multiple mode.
     */
    private var maxSize: Int = Int.MAX_VALUE

    /**
     * 组装Adapter的Item数据
     */
    private fun getUpdateItemListData(): List<Any> {
        // The header string always sits at position 0, so record n of archivesList appears at
        // position n + 1 in the item list.
        val dataCopy = mutableListOf<Any>()
        dataCopy.add("编辑信息")
        dataCopy.addAll(archivesList)
        return dataCopy
    }

    /**
     * Removes only the first entry whose id matches. The return right after the removal ends the
     * loop before the changed list is read again.
     */
    private fun removeSelectArchive(archive: RecordModel) {
        for (it in selectedRecords) {
            if (it.id == archive.id) {
                selectedRecords.remove(it)
                return
            }
        }
    }

    /**
     * The month argument is 1-based and is compared with Calendar.MONTH + 1. Say today is day 10
     * of month 5: day 11 of month 5 this year is rejected, while month 6 of last year passes
     * because its year is earlier.
     */
    private fun timeNotOk(year: Int, month: Int, day: Int): Boolean {
        val thisCalendar = Calendar.getInstance()
        val sysYear = thisCalendar.get(Calendar.YEAR)
        val sysMonth = thisCalendar.get(Calendar.MONTH) + 1
        val sysDay = thisCalendar.get(Calendar.DAY_OF_MONTH)

        if (year > sysYear) {
            showToast(R.string.archives_main_date_error)
            return true
        } else if (month > sysMonth && year == sysYear) {
            showToast(R.string.archives_main_date_error)
            return true
        } else if (day > sysDay && month == sysMonth && year == sysYear) {
            showToast(R.string.archives_main_date_error)
            return true
        } else {
            return false
        }
    }

    /**
     * The name must not be empty or blank and a date must have been picked; otherwise a toast is
     * shown and no request is sent.
     */
    fun addRecord(name: String?, sex: String, onSuccess: (RecordModel) -> Unit) {
        if (name.isNullOrEmpty() || name.trim().isEmpty() || calendar == null) {
            showToast(R.string.archives_main_data_incomplete)
            return
        }
        val record =
            RecordManager.createRecord(name, sex, calendar!!)
        val job = doUILaunch {
            doIOResult {
                ApiClient.addUserProfile(record)
            }.handleResult({
                dismissLoadingDialog()
                isSizeChange = true
                val newRecord = RecordManager.applyAttributes(it)
                // The new record goes to the top, right under the header, and is passed to
                // onSuccess after the list has been republished.
                archivesList.add(0, newRecord)
                itemListData.value = getUpdateItemListData()
                EventBus.getDefault().post(UpdateArchivesEvent())
                onSuccess.invoke(newRecord)
            }, errorConsumer())
        }
        showLoadingDialog(job)
    }

    /**
     * A record with a null id is sent with an empty id string.
     */
    fun deleteRecord(archives: RecordModel) {
        val job = doUILaunch {
            doIOResult {
                ApiClient.deleteUserProfile(archives.id ?: "")
            }.handleResult({
                // The list changes only when the server reports true; a false result just closes
                // the loading dialog.
                if (it) {
                    isSizeChange = true
                    archivesList.remove(archives)
                    removeSelectArchive(archives)
                    itemListData.value = getUpdateItemListData()
                    EventBus.getDefault().post(UpdateArchivesEvent())
                }
                dismissLoadingDialog()
            }, errorConsumer())
        }
        showLoadingDialog(job)
    }

    /**
     * Earlier picks are cleared first. A prevSelected string that cannot be parsed is ignored,
     * leaving the selection empty.
     */
    fun init(isMultiple: Boolean, exampleEnable: Boolean, prevSelected: String?, maxSize: Int) {
        this.isMultipleModel.value = isMultiple
        this.maxSize = maxSize
        this.exampleEnable = exampleEnable

        selectedRecords.clear()

        if (!prevSelected.isNullOrEmpty()) {
            val list =
                try {
                    Gson().fromJson<List<RecordModel>>(
                        prevSelected,
                        object : TypeToken<List<RecordModel>>() {}.type
                    )
                } catch (e: Exception) {
                    null
                }
            list?.let { selectedRecords.addAll(it) }
        }
    }

    fun isRecordPicker(data: RecordModel): Boolean {
        if (isMultipleModel.value == true) {
            for (it in selectedRecords) {
                if (it.id == data.id) {
                    return true
                }
            }
            return false
        } else {
            if (selectedRecords.isNotEmpty()) {
                // In single mode only the first selected entry counts.
                selectedRecords[0].let { return data.id == it.id }
            } else {
                return false
            }
        }
    }

    /**
     * 获取档案列表
     */
    fun loadRecordList(isRefresh: Boolean, isPull: Boolean) {
        doUILaunch {
            doIOResult {
                // Pages hold 20 records, and a full page (data.size >= 20) tells pullSuccess that
                // more may follow.
                ApiClient.getRecordModelList(getLoadPage(isRefresh), 20)
            }.handleResult({
                // A response without a list is turned into a DataCheckException with code 1005
                // instead of being treated as an empty page.
                val data = it.list ?: throw DataCheckException(code = 1005)
                if (isRefresh) {
                    archivesList.clear()
                    // On refresh the list restarts with the example record, placed ahead of the
                    // first page when exampleEnable is true.
                    if (exampleEnable) {
                        archivesList.add(RecordManager.createExampleRecord())
                    }
                }
                archivesList.addAll(data)
                itemListData.value = getUpdateItemListData()
                pullSuccess(isRefresh, isPull, data.size >= 20)
            }, pullErrorConsumer(isRefresh))
        }
    }

    /**
     * 当页面销毁的时候 会调用
     * 这里发布广播
     */
    override fun onCleared() {
        super.onCleared()
        //当档案数量有变更，发送广播
        if (isSizeChange) {
            // The list is copied into a fresh ArrayList before it is broadcast.
            val archivesList = ArrayList<RecordModel>()
            archivesList.addAll(this.archivesList)
            BroadcastManager.sendRecordChange(archivesList)
        }
    }

    fun onRecordPicker(activity: Activity, data: RecordModel): Boolean {
        // Single mode returns the tapped record as JSON under "Data" and finishes the screen.
        if (isMultipleModel.value != true) {
            val intent = Intent().apply { putExtra("Data", data.serializableToJson()) }
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
            return true
        } else {
            for (pickedRecord in selectedRecords) {
                //如果已经选择则取消选择
                if (pickedRecord.id == data.id) {
                    selectedRecords.remove(pickedRecord)
                    return true
                }
            }

            //超出最大数量
            if (selectedRecords.size == maxSize) {
                showToast("最多选择${maxSize}个档案")
                return false
            }
            selectedRecords.add(data)
            return true
        }
    }

    fun setMultipleResult(view: View) {
        val activity = view.getActivity()
        if (activity != null) {
            val intent = Intent().apply { putExtra("Data", selectedRecords.serializableToJson()) }
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }

    fun showDatePicker(context: Activity, tv: TextView) {
        // The dialog is built on each call and is not kept after it is shown.
        val dialog = LunarTimePickerDialog(context, 1985) { view, _, year, month, day, hour, _, s, _ ->
            if (!timeNotOk(year, month, day)) {
                calendar = Calendar.getInstance()
                calendar?.set(Calendar.YEAR, year)
                // The picker gives a 1-based month, but Calendar.MONTH is 0-based. Minutes and
                // smaller fields are zeroed, so only the hour is kept.
                calendar?.set(Calendar.MONTH, month - 1)
                calendar?.set(Calendar.DAY_OF_MONTH, day)
                calendar?.set(Calendar.HOUR_OF_DAY, hour)
                calendar?.set(Calendar.MINUTE, 0)
                calendar?.set(Calendar.SECOND, 0)
                calendar?.set(Calendar.MILLISECOND, 0)
                tv.text = s
            }
        }
        dialog.show(context.window.decorView, Gravity.BOTTOM, 0, 0)
    }

    /**
     * 删除档案
     */
    fun showDeleteDialog(context: Activity, archives: RecordModel) {
        //如果是示例档案则不删除
        if (archives.id == "example") return

        //删除的一个是选中的
        val currentArchives = RecordManager.currentRecord.value!!
        // The record that RecordManager currently holds cannot be deleted; a toast explains why.
        if (currentArchives.id == archives.id) {
            showToast(R.string.archives_main_choose_delete_tips)
            return
        }

        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.archives_delete_dialog_title)
        builder.setMessage(R.string.archives_delete_dialog_message)
        // The delete request starts only after the user confirms.
        builder.setPositiveButton(R.string.archives_delete_dialog_confirm) { dialog, which ->
            this.deleteRecord(archives)
        }
        builder.setNegativeButton(R.string.archives_delete_dialog_cancel) { v, _ ->
            v.dismiss()
        }
        builder.create().show()
    }
}
