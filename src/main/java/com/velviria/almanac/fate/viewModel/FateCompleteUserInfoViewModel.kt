/*
 * Drives a screen for completing a user's info. requestAllQuestion fetches the current user's
 * archive questionnaire and flattens its guide and four step sections into one item list for the
 * caller. requestChangeUserInfo turns the filled-in items back into family members and saves them.
 * It reads the items through getListMan or getChildList, checks birthdays with isValidateDate,
 * writes the members as JSON into the current record's extend, and calls ApiClient.saveRecord.
 * After a successful save, loadRecordList refetches the records, swaps in the fresh current
 * record, caches it, broadcasts the change and finishes the activity.
 */
package com.velviria.almanac.fate.viewModel

import android.app.Activity
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.PayHeaderBuilder
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.base.Request
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.util.PrayApi as SuperNetManager
import com.velviria.almanac.expansion.serializableToJson
import com.velviria.almanac.ext.sendLocalBroadcast
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.CompleteUserInfoBean
import com.velviria.almanac.fate.bean.CompleteUserInfoDataItem
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.ToastUtil
import com.velviria.user_lib.entity.RecordModuleExtend
import com.velviria.user_lib.entity.UserMan
import config.ApiConfig
import convert.JsonConvert
import app.global.AppGlobals
import http.HttpRequestHub
import oms.mmc.fast.vm.BaseViewModel
import oms.mmc.fast.vm.model.Response
import app.vip.RecordManager
import storage.KeyValueStore
import userinfo.UserFileStore
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class FateCompleteUserInfoViewModel : BaseViewModel() {
    /**
     * Flattened questionnaire rows, rebuilt by requestAllQuestion and passed by reference to its
     * callback, so a caller holding it sees it cleared and refilled by the next request that
     * returns data.
     */
    private val list = ArrayList<CompleteUserInfoDataItem>()

    /**
     * Accepts a birthday only when SimpleDateFormat can read a year-month-day-hour value, such as
     * "2024010512", from the start of the string; any exception, including one from a null or
     * unparseable input, leaves the result false.
     */
    private fun isValidateDate(date: String?): Boolean {
        var isValid = false
        try {
            val formatter = SimpleDateFormat("yyyyMMddHH", Locale.CHINA)
            formatter.parse(date)
            isValid = true
        } catch (e: Exception) {
        }
        return isValid
    }

    /**
     * Refetches the first page of up to 100 records and replaces RecordManager.currentRecord with
     * the server copy of the same record, so the values just saved become the shared state.
     */
    internal fun loadRecordList(activity: Activity) {
        doUILaunch {
            doAsync { ApiClient.getRecordModelList(1, 100) }.await()?.list?.let { records ->
                val cid = RecordManager.currentRecord.value?.id

                // Only the record whose id equals the current id is replaced, cached and
                // broadcast; the loop stops at the first match, and with no match none of these
                // happen.
                for (model in records) {
                    if (model.id == cid) {
                        RecordManager.currentRecord.value = model
                        KeyValueStore.put("CACHE_RECORD_MODEL", model.serializableToJson())

                        val application = AppGlobals.getApplication()
                        application.sendLocalBroadcast("com.velviria.user_lib.defaultUserChange")

                        break
                    }
                }
                // The activity closes whenever the list call returns a list, matched or not; a
                // null list leaves it open.
                activity.finish()
            }
        }
    }

    /**
     * Checks every child before any network work: one blank name or unreadable birthday shows the
     * input tip and saves nothing. An empty list passes and is saved as zero children.
     */
    fun addChildMan(activity: Activity, mlist: List<UserMan>) {
        for (man in mlist) {
            if (!isValidateDate(man.birthday) || man.username.isNullOrBlank()) {
                ToastUtil.show(activity, activity.getString(R.string.fate_input_tip))
                return
            }
        }
        doUILaunch {
            val record = RecordManager.currentRecord.value
            // A record without an extend gets a fresh one, so only the fields set below are sent
            // for it.
            var extend = RecordManager.extractExtend(record) ?: RecordModuleExtend()
            // The whole child array is replaced, not merged, so any child not in mlist is dropped
            // from the record.
            extend.child = GsonUtils.toJson(mlist)
            extend.child_num = mlist.size
            val resultData = doAsync { ApiClient.saveRecord(record, extend) }.await()
            // Only an explicit true in data counts as success; a null result or false shows the
            // failure toast and skips the reload.
            if (resultData?.data == true) {
                loadRecordList(activity)
            } else {
                ToastUtil.show(activity, "请求失败")
            }
        }
    }

    /**
     * str picks which extend field receives man as JSON: "fere_birthday" couple, "mother_birthday"
     * mother, "father_birthday" father; any other key saves the extend unchanged.
     */
    fun addUserMan(str: String, activity: Activity, man: UserMan?) {
        if (man == null) {
            ToastUtil.show(activity, activity.getString(R.string.fate_input_tip))
            return
        }
        doUILaunch {
            man?.let {
                val record = RecordManager.currentRecord.value
                var extend = RecordManager.extractExtend(record) ?: RecordModuleExtend()

                when (str) {
                    "fere_birthday" -> extend.couple = GsonUtils.toJson(man)
                    "mother_birthday" -> extend.mother = GsonUtils.toJson(man)
                    "father_birthday" -> extend.father = GsonUtils.toJson(man)
                }
                // As in addChildMan, a successful save chains into loadRecordList, which finishes
                // the activity.
                val resultData = doAsync { ApiClient.saveRecord(record, extend) }.await()
                if (resultData?.data == true) {
                    loadRecordList(activity)
                } else {
                    ToastUtil.show(activity, "请求失败")
                }
            } ?: ToastUtil.show(activity, "请求失败")
        }
    }


    /**
     * Groups child fields by child. For example, items "second_child_username" and
     * "second_child_birthday" fill one UserMan under "second_child". A module that contains a
     * child prefix but is not one of the twelve listed names is skipped.
     */
    fun getChildList(mlist: List<CompleteUserInfoDataItem>): List<UserMan> {
        val firstNames = arrayListOf(
            "first_child", "second_child",
            "third_child", "four_child"
        )
        val resultList = ArrayList<UserMan>()

        val childTemp = HashMap<String,UserMan>()

        mlist.forEach {
            val info = it
            val filter = firstNames.any { item ->
                val filter = (info.module ?: "").contains(item)
                filter
            }
            if (filter) {
                val key = when(info.module){
                    "first_child_username","first_child_birthday","first_child_gender" ->"first_child"
                    "second_child_username","second_child_birthday","second_child_gender" ->"second_child"
                    "third_child_username","third_child_birthday","third_child_gender" ->"third_child"
                    "four_child_username","four_child_birthday","four_child_gender" ->"four_child"
                    else -> return@forEach
                }
                    // The first field seen for a child creates its UserMan with blank defaults,
                    // and later fields fill the same object, so the order of fields in mlist does
                    // not matter.
                    val user = childTemp.getOrPut(key) { UserMan("",0,0,0,"")}
                val currentData = info.current_data
                when(info.module){
                    "first_child_username" -> user.username = currentData?.text
                    "first_child_birthday" -> {
                        user.birthday =  currentData?.text
                        // clear_hour and is_solar are copied as received, including -1, unlike
                        // getListMan, which turns -1 into 0.
                        user.clear_hour = currentData?.is_clear_hour
                        user.is_solar = currentData?.is_solar
                    }
                    "first_child_gender" -> user.gender = currentData?.index
                    "second_child_username" -> user.username = currentData?.text
                    "second_child_birthday" -> {
                        user.birthday =  currentData?.text
                        user.clear_hour = currentData?.is_clear_hour
                        user.is_solar = currentData?.is_solar
                    }
                    "second_child_gender" -> user.gender = currentData?.index
                    "third_child_username" -> user.username = currentData?.text
                    "third_child_birthday" -> {
                        user.birthday =  currentData?.text
                        user.clear_hour = currentData?.is_clear_hour
                        user.is_solar = currentData?.is_solar
                    }
                    "third_child_gender" -> user.gender = currentData?.index
                    "four_child_username" ->user.username = currentData?.text
                    "four_child_birthday" ->{
                        user.birthday =  currentData?.text
                        user.clear_hour = currentData?.is_clear_hour
                        user.is_solar = currentData?.is_solar
                    }
                    "four_child_gender" -> user.gender = currentData?.index
                }
            }
        }

        // Children come out in HashMap iteration order, which need not follow first to fourth, and
        // only children with at least one field appear.
        childTemp.forEach { entrys ->
            resultList.add(entrys.value)
        }


        return resultList
    }

    /**
     * Builds the parent or spouse from the item whose module equals str. With no such item the
     * result is null, and if several match, the last valid one is kept.
     */
    fun getListMan(str: String, mlist: List<CompleteUserInfoDataItem>): UserMan? {
        var man: UserMan? = null
        mlist.forEach {
            val info = it
            if (info.module == str) {
                val currentData = info.current_data
                val birthday = currentData?.text
                if (birthday.isNullOrBlank() || !isValidateDate(birthday)) {
                    // Because forEach is inline, this returns from getListMan itself, so one bad
                    // birthday yields null even if a later item is valid.
                    return null
                }
                // Gender follows the role: father 1, mother 0, and spouse the opposite of the
                // current user, so a user with gender 0 gets a spouse with 1, and any other value
                // gives 0.
                var gender = when (str) {
                    "father_birthday" -> 1
                    "mother_birthday" -> 0
                    "fere_birthday" -> if (UserFileStore.currentUser().gender == 0) 1 else 0
                    else -> return@forEach
                }
                val clearHour = currentData?.is_clear_hour
                // -1 for clear hour or solar flag becomes null here and 0 in the constructor
                // below; for example, is_clear_hour -1 gives 0, while 1 stays 1.
                val i = clearHour?.takeUnless { it == -1 }
                val isSolar = currentData?.is_solar
                val inp = isSolar?.takeUnless { it == -1 }
                man = UserMan(
                    birthday
                    , i ?: 0
                    , gender
                    , inp ?: 0
                    , ""
                )
            }
        }
        return man
    }

    /**
     * Fetches the current user's archive file and calls callback with the rebuilt rows only when
     * the response carries a list; a failed or empty response never calls it and leaves list as it
     * was.
     */
    fun requestAllQuestion(callback: (List<CompleteUserInfoDataItem>)->Unit) {
        doUILaunch {
            val fileUserId = UserFileStore.currentUser().file_user_id

            val params = HttpParams()
            val yyApiHeaders = SuperNetManager.buildHeaders()
            yyApiHeaders.put(
                PayHeaderBuilder.build(
                    ApiConfig.appKey(),
                    "get",
                    "/api/app/algorithm/show"
                )
            )

            // The URL, which also serves as the cache key, ends in file_user_id, so each user's
            // file is cached separately.
            val baseUrl =  ApiConfig.baseUrl() + "/api/app/archives/file/" + fileUserId

             val t = object : TypeToken<CompleteUserInfoBean>() {}.type
            val response = withContext(Dispatchers.IO){
                // OkGo's IF_NONE_CACHE_REQUEST mode with a two-hour cache time serves a cached
                // copy for this URL when one exists and only otherwise goes to the network.
                val request: Request<CompleteUserInfoBean, out Request<CompleteUserInfoBean, *>> = HttpRequestHub.get<CompleteUserInfoBean>(baseUrl)
                        .params(params)
                        .headers(yyApiHeaders)
                        .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                        .cacheKey(baseUrl)
                        .cacheTime(TimeUnit.HOURS.toMillis(2))
                // The converter is picked by comparing the type's string form with that of String.
                if (t.toString() != java.lang.String::class.java.toString()) {
                    request.converter(JsonConvert<CompleteUserInfoBean>(t))
                } else {
                    request.converter(CompleteUserInfoStringConverter(t))
                }
                // execute() runs synchronously on the IO dispatcher. Its body and exception, or
                // any thrown error, are wrapped in a Response, so failures reach the code below as
                // null data rather than as exceptions.
                suspendCancellableCoroutine<Response<CompleteUserInfoBean>> { cont ->
                    try {
                        val execute = request.adapt().execute()
                        cont.resume(Response(execute.body(), execute.exception))
                    } catch (throwable: Throwable) {
                        throwable.printStackTrace()
                        cont.resume(Response(null, throwable))
                    }
                }
            }

            // list is cleared once a response holds data, so each call rebuilds it from that
            // response alone.
            response.data?.data?.list?.let {
                list.clear()
                // Before-guide rows are flagged system and typed "before", and never get
                // placeholder rows.
                it.beforeGuide?.data?.forEach { item ->
                    item.system = true
                    item.type = "before"
                    list.add(item)
                }
                // In each step section, the first row carries the section's title and info as
                // bigTitle and bigSubTitle. Every row with null or empty data is followed by a
                // placeholder row whose system is false. For example, step2 rows A (empty data)
                // and B give A, placeholder, B.
                it.step1?.data?.forEachIndexed { index, completeUserInfoDataItem ->
                    if (index == 0) {
                        completeUserInfoDataItem.bigTitle = response.data?.data?.list?.step1?.title
                        completeUserInfoDataItem.bigSubTitle = response.data?.data?.list?.step1?.info
                    }
                    completeUserInfoDataItem.type = "step1"
                    list.add(completeUserInfoDataItem)
                    if (completeUserInfoDataItem.data.isNullOrEmpty()) {
                        // The step1 placeholder gets no type, unlike those of steps 2 to 4.
                        val completeUserInfoDataItem = CompleteUserInfoDataItem()
                        completeUserInfoDataItem.system = false
                        list.add(completeUserInfoDataItem)
                    }
                }
                response.data?.data?.list?.let {
                    it.step2?.data?.forEachIndexed { index, completeUserInfoDataItem ->
                        if (index == 0) {
                            completeUserInfoDataItem.bigTitle =
                                response.data?.data?.list?.step2?.title
                            completeUserInfoDataItem.bigSubTitle =
                                response.data?.data?.list?.step2?.info
                        }
                        completeUserInfoDataItem.type = "step2"
                        list.add(completeUserInfoDataItem)
                        if (completeUserInfoDataItem.data.isNullOrEmpty()) {
                            val completeUserInfoDataItem = CompleteUserInfoDataItem()
                            completeUserInfoDataItem.system = false
                            completeUserInfoDataItem.type = "step2"
                            list.add(completeUserInfoDataItem)
                        }
                    }
                }
                response.data?.data?.list?.let {
                    it.step3?.data?.forEachIndexed { index, completeUserInfoDataItem ->
                        if (index == 0) {
                            completeUserInfoDataItem.bigTitle =
                                response.data?.data?.list?.step3?.title
                            completeUserInfoDataItem.bigSubTitle =
                                response.data?.data?.list?.step3?.info
                            completeUserInfoDataItem.type = "step3"
                            list.add(completeUserInfoDataItem)
                            // The first step3 row skips the placeholder check, so it gets no
                            // placeholder even when its data is empty.
                            return@forEachIndexed
                        }
                        completeUserInfoDataItem.type = "step3"
                        list.add(completeUserInfoDataItem)
                        if (completeUserInfoDataItem.data.isNullOrEmpty()) {
                            val completeUserInfoDataItem = CompleteUserInfoDataItem()
                            completeUserInfoDataItem.system = false
                            completeUserInfoDataItem.type = "step3"
                            list.add(completeUserInfoDataItem)
                        }
                    }
                }
                response.data?.data?.list?.let {
                    it.step4?.data?.forEachIndexed { index, completeUserInfoDataItem ->
                        if (index == 0) {
                            completeUserInfoDataItem.bigTitle =
                                response.data?.data?.list?.step4?.title
                            completeUserInfoDataItem.bigSubTitle =
                                response.data?.data?.list?.step4?.info
                        }
                        completeUserInfoDataItem.type = "step4"
                        list.add(completeUserInfoDataItem)
                        if (completeUserInfoDataItem.data.isNullOrEmpty()) {
                            val completeUserInfoDataItem = CompleteUserInfoDataItem()
                            completeUserInfoDataItem.system = false
                            completeUserInfoDataItem.type = "step4"
                            list.add(completeUserInfoDataItem)
                        }
                    }
                }
                // After-guide rows come last, typed "after", with no placeholders.
                response.data?.data?.list?.afterGuide?.data?.forEach {
                    it.type = "after"
                    list.add(it)
                }

                callback(list)
            }
        }
    }


    /**
     * Example records cannot be edited. index picks the section to save: 0 father, 1 mother, 2
     * children, 3 spouse; any other index does nothing.
     */
    fun requestChangeUserInfo(context: Activity,index: Int,mlist: List<CompleteUserInfoDataItem>) {
        if (RecordManager.isExampleRecord()) {
            ToastUtil.show(context, context.getString(R.string.fate_example_tip))
            return
        }

        when (index) {
            0 -> {
//                父亲信息
                val man = getListMan("father_birthday", mlist)
                // A null man from getListMan, meaning a missing or unreadable birthday, makes
                // addUserMan show the input tip instead of saving.
                addUserMan("father_birthday", context, man)
            }
            1 -> {
//                母亲信息
                val man = getListMan("mother_birthday", mlist)
                addUserMan("mother_birthday", context, man)
            }
            2 -> {
                //                子女信息
                addChildMan(context, getChildList(mlist))
            }
            3 -> {
//                配偶信息
                val man = getListMan("fere_birthday", mlist)
                addUserMan("fere_birthday", context, man)
            }
        }
    }


}
