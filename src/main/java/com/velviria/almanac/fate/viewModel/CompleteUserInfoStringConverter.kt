package com.velviria.almanac.fate.viewModel

import com.velviria.almanac.fate.bean.CompleteUserInfoBean
import convert.JsonConvert
import java.lang.reflect.Type
import okhttp3.Response

// Raw-body converter, selected only when the requested type is String.
class CompleteUserInfoStringConverter(type: Type) : JsonConvert<CompleteUserInfoBean>(type) {
    /**
     * Casts the raw body text to the declared type; a null response throws.
     */
    override fun convertResponse(response: Response?): CompleteUserInfoBean {
        return response!!.body()?.string() as CompleteUserInfoBean
    }
}
