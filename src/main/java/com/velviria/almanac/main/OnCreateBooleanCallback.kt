/*
 * Singleton callback that takes a Boolean result and ignores it.
 */
package com.velviria.almanac.main

object OnCreateBooleanCallback : Function1<Boolean, Unit> {

    override fun invoke(result: Boolean) {
    }
}
