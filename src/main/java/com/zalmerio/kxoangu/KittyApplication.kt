/*
 * Sets up shared process state when the app starts: it stores the application context in a static
 * field and initializes MMKV storage, then starts Facebook, Adjust and Firebase analytics. Each
 * analytics step has its own try block, so a failure there is only printed and the later steps
 * still run.
 */
package com.zalmerio.kxoangu

import android.app.Application
import android.content.Context

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.tencent.mmkv.MMKV

class KittyApplication : Application() {
    companion object {
        /**
         * Assigned at the start of onCreate; reading it before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mKittyApplication: Context
        /**
         * Both loggers stay null if their setup throws, so callers must handle null.
         */
        var mMissFacebook: AppEventsLogger? = null
        var mMissFirebase: FirebaseAnalytics? = null
    }

    override fun onCreate() {
        super.onCreate()
        mKittyApplication = applicationContext
        // This runs outside any try block, so an exception here ends onCreate before any analytics
        // setup.
        MMKV.initialize(mKittyApplication)
        try {
            FacebookSdk.fullyInitialize()
            FacebookSdk.setAutoInitEnabled(true)
            FacebookSdk.sdkInitialize(mKittyApplication)
            mMissFacebook = AppEventsLogger.newLogger(mKittyApplication)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            Adjust.onCreate(AdjustConfig(mKittyApplication, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            mMissFirebase = FirebaseAnalytics.getInstance(mKittyApplication)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
