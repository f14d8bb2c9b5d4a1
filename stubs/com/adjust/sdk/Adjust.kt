// Stand-in for the Adjust SDK (not served here): keeps what it is told and sends nothing.
package com.adjust.sdk

import android.content.Context

class AdjustConfig(val context: Context, val appToken: String, val environment: String) {
    companion object {
        const val ENVIRONMENT_PRODUCTION = "production"
    }
}

class AdjustEvent(val eventToken: String) {
    var orderId: String? = null

    // the code both sets the property and calls setOrderId(); the JVM name keeps them apart
    @JvmName("putOrderId")
    fun setOrderId(orderId: String) {
        this.orderId = orderId
    }
}

object Adjust {
    var config: AdjustConfig? = null
    var enabled = false
        private set
    var resumed = 0
    val trackedEvents = ArrayList<AdjustEvent>()

    fun onCreate(adjustConfig: AdjustConfig) {
        config = adjustConfig
    }

    fun onResume() {
        resumed++
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun trackEvent(event: AdjustEvent) {
        if (enabled) trackedEvents.add(event)
    }
}
