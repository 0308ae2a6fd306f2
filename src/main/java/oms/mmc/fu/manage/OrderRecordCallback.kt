package oms.mmc.fu.manage

import com.talvavan.pay.model.RecordModel
import com.talvavan.pay.model.ResultModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Hands the pay server's records answer on to the coroutine waiting for it. */
class OrderRecordCallback(private val cont: Continuation<ResultModel<RecordModel>?>) : (ResultModel<RecordModel>?) -> Unit {
    override fun invoke(result: ResultModel<RecordModel>?) = cont.resume(result)
}
