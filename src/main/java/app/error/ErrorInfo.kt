/*
 * Holds an error code and message. By default these are code 1002 and the server-error string.
 */
package app.error

import com.velviria.almanac.base.R
import com.velviria.almanac.utils.Utils

class ErrorInfo(
    var errorCode: Int = 1002,
    var errorMsg: String = Utils.getApp().getString(R.string.base_http_server_error)
)
