// Stand-in for the Facebook SDK's AppEventsLogger: records logged events and sends nothing.
package com.facebook.appevents

import android.content.Context

class AppEventsLogger private constructor() {
    val events = ArrayList<String>()

    fun logEvent(eventName: String) {
        events.add(eventName)
    }

    companion object {
        @JvmStatic
        fun newLogger(context: Context) = AppEventsLogger()
    }
}
