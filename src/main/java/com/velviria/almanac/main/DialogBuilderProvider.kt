/*
 * Wraps a dialog builder as a no-argument function that returns the same builder instance on every
 * call.
 */
package com.velviria.almanac.main

import oms.mmc.fastdialog.check.BaseMultiDialogManager

class DialogBuilderProvider(builder: BaseMultiDialogManager.Builder) :
    () -> BaseMultiDialogManager.Builder {
    private val builder = builder
    override fun invoke(): BaseMultiDialogManager.Builder {
        return builder
    }
}
