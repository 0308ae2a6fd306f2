/*
 * Backs the archives screen with a list of user profile records: it loads pages of them from
 * ApiClient, creates and deletes them on the server, and shows a birth-date picker and a delete
 * confirmation. archivesList is the shared state; every change edits its list in place and then
 * reassigns it so observers are notified. The date picker stores a Calendar that addRecord needs,
 * so a date must be picked before a record can be added. Adding or deleting posts
 * UpdateArchivesEvent.
 */
package com.velviria.almanac.feature.archives.vm

import android.app.Activity
import android.view.Gravity
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import app.vip.RecordManager
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.event.UpdateArchivesEvent
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.feature.R
import com.velviria.almanac.mvp.exception.DataCheckException
import com.velviria.almanac.mvvm.LoadingViewModel
import de.greenrobot.event.EventBus
import java.util.Calendar
import oms.mmc.widget.LunarDateTimeView
import oms.mmc.widget.DateTimePickerPopup

class ArchivesMainVm:LoadingViewModel() {

    /**
     * Starts as an empty list, so the later `value!!` calls rely on it never being set to null.
     */
    val archivesList = MutableLiveData<MutableList<RecordModel>>(mutableListOf())

    private var timePickerDialog: DateTimePickerPopup? = null
    private var pickerTextView: TextView? = null
    /**
     * Null until a picked date passes timeNotOk; while null, addRecord refuses to create a record.
     */
    private var calendar: Calendar? = null


    //检查是否可通过
    private fun timeNotOk(s_y:Int, s_m: Int,s_d :Int):Boolean{
        //获取系统时间
        val cl = Calendar.getInstance()
        // Month is made 1-based to match the picker's month. Returns true, after showing a toast,
        // when the picked date is later than today.
        val c_y = cl.get(Calendar.YEAR)
        val c_m = cl.get(Calendar.MONTH)+1
        val c_d = cl.get(Calendar.DAY_OF_MONTH)

        // Month is compared only within the same year, and day only within the same year and
        // month. With today at month 5 day 10, month 5 day 11 of this year fails the third check,
        // while month 4 day 30 passes all three.
        if(s_y>c_y){
            ToastUtils.showToast(R.string.archives_main_date_error)
            return true
        }
        if (s_m>c_m&&s_y ==c_y){
            ToastUtils.showToast(R.string.archives_main_date_error)
            return true
        }
        if (s_d>c_d&&s_m ==c_m&&s_y ==c_y){
            ToastUtils.showToast(R.string.archives_main_date_error)
            return true
        }
          return false
    }

    fun addRecord(activity: Activity, name: String?, sex: String) {
        if (name.isNullOrEmpty() || calendar == null) {
            ToastUtils.showToast(R.string.archives_main_data_incomplete)
            return
        }
        // The picker checks only the date, so a later hour on today's date is caught here.
        if (calendar!!.timeInMillis>Calendar.getInstance().timeInMillis){
            ToastUtils.showToast(R.string.login_tips_text)
            return
        }
        val archives = RecordManager.createRecord(
            name,
            sex,
            calendar!!
        )
        showLoadingDialog(doUILaunch {
            val result = doIOResult {
                ApiClient.addUserProfile(archives)
            }
            handleResult(result, {
                // Keeps the server-assigned id so a later delete can send it.
                archives.id = it.id
                val data = archivesList.value!!
                data.add(0,archives)
                // Reassigning the same list object is what notifies observers; the new record goes
                // first.
                archivesList.value = data
                dismissLoadingDialog()
                RecordManager.currentRecord.value = archives
                EventBus.getDefault().post(UpdateArchivesEvent())
                // Runs only after a successful save; on error the activity stays open.
                activity.finish()
            }, errorConsumer())
        })
    }


    fun deleteRecord(archives: RecordModel) {
        showLoadingDialog(doUILaunch {
            // A record with no id is sent as an empty string.
            val result = doIOResult { ApiClient.deleteUserProfile(archives.id?:"") }
            handleResult(result,{
                // The record is removed locally only when the server reports success.
                if (it){
                    val data = archivesList.value!!
                    data.remove(archives)
                    archivesList.value = data
                    EventBus.getDefault().post(UpdateArchivesEvent())
                    dismissLoadingDialog()
                }
                dismissLoadingDialog()
            }, errorConsumer())
        })

    }


    fun loadRecordList(isRefresh: Boolean,isPull:Boolean) {
        doUILaunch {
            val resultModel = doIOResult {
                // Pages hold 20 records; getLoadPage chooses the page from isRefresh.
                ApiClient.getRecordModelList(getLoadPage(isRefresh),20)
            }
            handleResult(resultModel, {
                val isLast: Boolean
                // A missing list is turned into an error with code 1005, which goes to
                // pullErrorConsumer.
                val list = it.list ?: throw DataCheckException(errorCode = 1005)
                //设置数据
                val data = archivesList.value!!
                // A refresh clears the list and puts the example record first, so page data always
                // follows it.
                if (isRefresh) {
                    data.clear()
                    val example = RecordManager.createExampleRecord()
                    data.add(example)
                }
                data.addAll(list)
                archivesList.value = data
                isLast = if (list.size <20) {
                    false
                } else {
                    true
                }
                pullSuccess(isRefresh,isPull,isLast)
            }, pullErrorConsumer(isRefresh))
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Drops the popup, which was built with an Activity.
        timePickerDialog = null
        pickerTextView = null
    }

    fun showDatePicker(context: Activity, tv: TextView) {
        if (timePickerDialog == null || pickerTextView !== tv) {
            // Built on the first call and again whenever the TextView changes, so the listener
            // always writes to the current screen's TextView.
            pickerTextView = tv
            timePickerDialog = DateTimePickerPopup(context, 1985, LunarDateTimeView.OnDateSetListener { _, _, year, month, day, hour, _, txt, _ ->
                if (timeNotOk(year,month,day))return@OnDateSetListener
                val cl = Calendar.getInstance()
                cl.set(Calendar.YEAR, year)
                // The picker's month is 1-based and Calendar's is 0-based. Minutes and smaller
                // fields are zeroed, so the stored time has hour precision.
                cl.set(Calendar.MONTH, month - 1)
                cl.set(Calendar.DAY_OF_MONTH, day)
                cl.set(Calendar.HOUR_OF_DAY, hour)
                cl.set(Calendar.MINUTE, 0)
                cl.set(Calendar.SECOND, 0)
                cl.set(Calendar.MILLISECOND, 0)
                calendar = cl
                tv.text = txt
            })
        }
        val window: Window = context.window
        timePickerDialog!!.showPopup(window.decorView, Gravity.BOTTOM, 0, 0)
    }

    fun showDeleteDialog(context: Activity, archives: RecordModel) {
        // Records with the id "example" can never be deleted.
        if (archives.id == "example") {
            return
        }
        // Needs a current record to be set. The record currently selected cannot be deleted.
        val currentArchives = RecordManager.currentRecord.value!!
        if (currentArchives.id == archives.id) {
            ToastUtils.showToast(R.string.archives_main_choose_delete_tips)
            return
        }
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.archives_delete_dialog_title)
        builder.setMessage(R.string.archives_delete_dialog_message)
        builder.setPositiveButton(R.string.archives_delete_dialog_confirm) { _, _ ->
            deleteRecord(archives)
        }
        builder.setNegativeButton(R.string.archives_delete_dialog_cancel) { dialog, _ ->
            dialog.dismiss()
        }
        val create = builder.create()
        create.show()
    }
}
