// Stand-in for the Facebook SDK's FacebookSdk: the real facebook-core needs an app id and client
// token in the manifest, which this project has none of, and reports to Facebook's servers.
package com.facebook

import android.content.Context

object FacebookSdk {
    var autoInitEnabled = false
        private set
    var context: Context? = null

    @JvmStatic
    fun fullyInitialize() {
    }

    @JvmStatic
    fun setAutoInitEnabled(flag: Boolean) {
        autoInitEnabled = flag
    }

    @JvmStatic
    fun sdkInitialize(applicationContext: Context) {
        context = applicationContext
    }
}
