/*
 * Every invoke, whatever the value, calls MMCHttpParamsManager.fail and so throws
 * NullPointerException.
 */
package com.talvavan.elrevan.lib.system.utils

class ReceiverAction(manager: MMCHttpParamsManager) : (Int)->Unit {
    override fun invoke(value: Int) {
        MMCHttpParamsManager.fail(null)
    }

}
