package com.velviria.almanac.fate.viewModel

import com.velviria.almanac.fate.bean.CompleteUserInfoBean
import convert.JsonConvert
import java.lang.reflect.Type
import okhttp3.Response

// Raw-body converter, selected only when the requested type is String.
class CompleteUserInfoStringConverter(type: Type) : JsonConvert<CompleteUserInfoBean>(type) {
    /**
     * Parses the body into the declared type with the JSON converter.
     */
    override fun convertResponse(response: Response?): CompleteUserInfoBean {
        return super.convertResponse(response)
    }
}
