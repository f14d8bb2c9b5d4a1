package com.zalmerio.kxoangu

import android.content.Intent
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app with Robolectric as its host: KittyLaunchActivity routes, then the screen it
 * picks is opened and named. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
class KittyStart {

    @Test
    fun start() {
        val launch = Robolectric.buildActivity(KittyLaunchActivity::class.java).setup().get()
        var next: Intent? = null
        while (next == null) {
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(launch).nextStartedActivity
            Thread.sleep(100)
        }
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<android.app.Activity>, next)
            .setup().get()
        println("KittyLaunchActivity opened ${screen.javaClass.simpleName}")
    }
}
