/*
 * Supplies the fixed "more" menu for the fortune screen and pages the user's saved records into
 * archivesList. getMoreItem builds the menu synchronously. loadRecordList fetches a page of 20 on
 * IO, edits the list instance already held by the LiveData and reassigns it. It then reports
 * through pullSuccess whether a further page may exist.
 */
package com.velviria.almanac.fate.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.coroutine.other.onResult
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.MoreYunShiItem
import com.velviria.almanac.mvp.exception.DataCheckException
import com.velviria.almanac.mvvm.LoadingViewModel
import app.vip.RecordManager

class BaziYunShiViewModel : LoadingViewModel() {
    /**
     * The initial empty list lets the `!!` in loadRecordList succeed before any load, and that one
     * instance is mutated on every load.
     */
    val archivesList = MutableLiveData<MutableList<RecordModel>>(ArrayList())

    /**
     * Returns eight entries whose third argument runs 0 to 7 in the order added.
     */
    fun getMoreItem(context: Context): List<MoreYunShiItem> {
        val moreList = mutableListOf<MoreYunShiItem>()
        moreList.add(MoreYunShiItem(R.drawable.bazi_icon_mingpan, context.getString(R.string.fate_explain_mingpan), 0))
        moreList.add(MoreYunShiItem(R.drawable.bazi_icon_love, context.getString(R.string.fate_explain_love), 1))
        moreList.add(MoreYunShiItem(R.drawable.bazi_icon_caiyun, context.getString(R.string.fate_explain_caifu), 2))
        moreList.add(MoreYunShiItem(R.drawable.bazi_icon_shiye, context.getString(R.string.fate_explain_career), 3))
        moreList.add(MoreYunShiItem(R.drawable.bazi_icon_health, context.getString(R.string.fate_explain_health), 4))
        moreList.add(MoreYunShiItem(R.drawable.bazi_icon_year, context.getString(R.string.fate_explain_tenyear), 5))
        moreList.add(MoreYunShiItem(R.drawable.bazi_icon_minggong, context.getString(R.string.fate_explain_minggong), 6))
        moreList.add(MoreYunShiItem(R.drawable.bazi_icon_shishen, context.getString(R.string.fate_explain_shishen), 7))
        return moreList
    }

    fun loadRecordList(isRefresh: Boolean, isPull: Boolean = false) {
        doUILaunch {
            doIOResult {
                ApiClient.run {
                    // The page size of 20 here must match the threshold passed to pullSuccess.
                    getRecordModelList(getLoadPage(isRefresh), 20)
                }
            }.onResult({ resultData ->
                if (resultData.list == null) {
                    // A response without a list is rejected with code 1005 before the shared list
                    // is touched.
                    throw DataCheckException(code = 1005)
                }
                val newList = archivesList.value!!

                // On refresh, the list becomes the example record, the page items, then a blank
                // RecordModel. For example, 3 fetched records give 5 entries. A later load-more
                // appends after that blank entry.
                if (isRefresh) {
                    newList.clear()
                    newList.add(RecordManager.createExampleRecord())
                }
                newList.addAll(resultData.list)
                if (isRefresh) {
                    // empty record appended as the trailing item
                    newList.add(RecordModel())
                }
                // Reassigning the same instance still notifies observers.
                archivesList.value = newList

                // A full page of 20 signals that more may exist, and fewer ends paging.
                pullSuccess(isRefresh, isPull, resultData.list.size >= 20)
            }, pullErrorConsumer(isRefresh))
        }
    }
}
