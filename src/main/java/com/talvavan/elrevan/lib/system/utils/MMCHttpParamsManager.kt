/*
 * fail throws NullPointerException for any argument, including null.
 */
package com.talvavan.elrevan.lib.system.utils

class MMCHttpParamsManager {
    companion object {
        fun fail(manager: MMCHttpParamsManager?) {
            throw NullPointerException()
        }
    }
}
