/*
 * Shows the app's own version name, read from the package manager for this package, in a plain
 * TextView that is the screen's only view.
 */
package com.talvavan.elrevan.lib.system.ui.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** The version screen: the app's version name. */
class ElrevanVersionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            text = packageManager.getPackageInfo(packageName, 0).versionName
        })
    }
}
