/*
 * Permission callback whose grant and denial handlers both do nothing.
 */
package com.velviria.almanac.main

internal class PermissionCallback : bo.PermissionCallback {
    override fun onDenied(deniedPermissions: Array<String?>) {

    }

    override fun onGranted() {

    }
}
