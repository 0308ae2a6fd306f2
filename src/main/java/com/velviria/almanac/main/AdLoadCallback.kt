/*
 * Response callback for string HTTP responses that ignores successes and leaves errors to the base
 * class.
 */
package com.velviria.almanac.main

import callback.ResponseCallback
import http.HttpResponse

class AdLoadCallback : ResponseCallback<String>() {

    override fun onSuccess(response: HttpResponse<String>?) {

    }

    override fun onError(response: HttpResponse<String>?) {
        super.onError(response)
    }
}
