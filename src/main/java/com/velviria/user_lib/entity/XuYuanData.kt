package com.velviria.user_lib.entity

/** The user's current wish at the qifu altar (GET wishes): its text, when it was made and its id. */
data class XuYuanData(var data: Data = Data()) {
    data class Data(var result: Result = Result())
    data class Result(var wish_id: String = "", var content: String = "", var created_at: String = "")
}
