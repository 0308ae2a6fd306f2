/*
 * Accepts an InputStream and returns without reading or closing it.
 */
package com.talvavan.elrevan.lib.system.utils

import java.io.InputStream

object PreDownloadInputAction : (InputStream)->Unit {
    override fun invoke(stream: InputStream) {
    }
}
