/*
 * Accepts an Exception and discards it, so invoke has no effect.
 */
package com.talvavan.elrevan.lib.system.utils

object PreDownloadErrorAction : (Exception)->Unit {
    override fun invoke(error: Exception) {
    }
}
