/*
 * Robolectric tests of the launch route. A test may start stubs/ConfigServer.java as a child JVM
 * serving config.json and page.html from target/kitty-site on port 18081. launch() then runs
 * KittyLaunchActivity and polls for the activity it starts. The tests expect the WebView screen
 * when the page at hlij contains both the rbfv and ffyx values, with those values cached in MMKV,
 * and the lobby in every other case. @After kills the server so the port is free for the next
 * serve().
 */
package com.zalmerio.kxoangu

import android.content.Intent
import android.os.Looper
import com.adjust.sdk.Adjust
import com.tencent.mmkv.MMKV
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Start and launch routing, with the config host played by stubs/ConfigServer.java on the port
 * that R.string.kitty_config_url names.
 */
@RunWith(RobolectricTestRunner::class)
class KittyLaunchTest {
    /**
     * The server serves whatever serve() writes into this folder.
     */
    private val site = File("target/kitty-site").apply { mkdirs() }
    private var server: Process? = null
    /**
     * Both URLs point back at the local server, so hlij resolves to page.html in site.
     */
    private val config = """{"ffyx":"f-22","tuth":"t","hlij":"http://127.0.0.1:18081/page.html","rbfv":"r-11",
        "iuid":"i","qkru":"q","dmgt":"d","apya":"a","ksno":"k","ipmr":"p",
        "swti":"http://127.0.0.1:18081/game.html","opdn":"o"}"""

    @After
    fun stopServer() {
        // destroy() and then waitFor(), so the process and its port are gone before any later
        // serve() binds 18081 again.
        server?.destroy()
        server?.waitFor()
    }

    private fun serve(configJson: String, pageText: String = "<p>r-11 f-22</p>") {
        File(site, "config.json").writeText(configJson)
        File(site, "page.html").writeText(pageText)
        // Reuses the test JVM's own java launcher to run the stub in single-file source mode, with
        // the port and folder as its two arguments.
        server = ProcessBuilder(ProcessHandle.current().info().command().get(), "stubs/ConfigServer.java", "18081", site.path)
            .redirectErrorStream(true).start()
        // Blocks until the server prints its start line after server.start(), so the first request
        // cannot race the bind. Because errors are merged into this stream, a failed start also
        // ends the wait.
        server!!.inputStream.bufferedReader().readLine()
    }

    /** Starts KittyLaunchActivity and waits for the screen its background route opens. */
    private fun launch(): String {
        val launch = Robolectric.buildActivity(KittyLaunchActivity::class.java).setup().get()
        // Up to 150 rounds of 100 ms, about 15 s of real time, because the route finishes on a
        // background thread making real HTTP calls.
        repeat(150) {
            // Runs whatever the background work has posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle()
            val next: Intent? = shadowOf(launch).nextStartedActivity
            if (next != null) {
                // The launch screen must finish itself as it routes.
                assertTrue(launch.isFinishing)
                return next.component!!.className
            }
            Thread.sleep(100)
        }
        throw AssertionError("the launch opened nothing")
    }

    @Test
    fun appStartsItsSdksAndLaunchLogsContentView() {
        // KittyApplication starts before each test, so SDK setup is checked without serving any
        // config.
        assertNotNull(KittyApplication.mMissFacebook)
        assertNotNull(KittyApplication.mMissFirebase)
        assertNotNull(Adjust.config)
        // The Adjust stub keeps events only while it is enabled. Clearing leaves just the events
        // from this launch.
        Adjust.trackedEvents.clear()
        launch()
        assertTrue(KittyApplication.mMissFacebook!!.events.contains("fb_mobile_content_view"))
        assertEquals("fb_mobile_content_view", KittyApplication.mMissFirebase!!.events.last().first)
        assertEquals("68461", Adjust.trackedEvents.single().orderId)
    }

    @Test
    fun configWithValuesOnThePageOpensTheWebViewAndIsCached() {
        serve(config)
        assertEquals(MissWebViewActivity::class.java.name, launch())
        val storage = MMKV.defaultMMKV()
        assertEquals("r-11", storage.decodeString("rbfv"))
        assertEquals("f-22", storage.decodeString("ffyx"))
        assertEquals("http://127.0.0.1:18081/page.html", storage.decodeString("hlij"))
        assertEquals("http://127.0.0.1:18081/game.html", storage.decodeString("swti"))
    }

    @Test
    fun cachedValuesAreUsedWithoutTheConfig() {
        // "{}" lacks every field, so the adapter throws and only the cached values can lead to the
        // WebView.
        serve("{}")
        val storage = MMKV.defaultMMKV()
        storage.encode("rbfv", "r-11")
        storage.encode("ffyx", "f-22")
        storage.encode("hlij", "http://127.0.0.1:18081/page.html")
        storage.encode("swti", "http://127.0.0.1:18081/game.html")
        assertEquals(MissWebViewActivity::class.java.name, launch())
        // The page is checked again on every launch. With r-11 but not f-22 on it, the same cache
        // now routes to the lobby.
        File(site, "page.html").writeText("<p>r-11 only</p>")
        assertEquals(KittyLobbyActivity::class.java.name, launch())
    }

    @Test
    fun serverDownBadJsonOrPageWithoutValuesGoesToTheLobby() {
        // No server is running yet, so the fetch fails and the route gives the lobby.
        assertEquals(KittyLobbyActivity::class.java.name, launch())
        // A single field is not a full LaunchBean, so parsing fails (see
        // LaunchBeanJsonAdapterTest).
        serve("{\"ffyx\":\"f-22\"}")
        assertEquals(KittyLobbyActivity::class.java.name, launch())
        // The port must be freed before serve() starts a second server on it.
        stopServer()
        serve(config, "<p>f-22 only</p>")
        assertEquals(KittyLobbyActivity::class.java.name, launch())
        // The config parsed, but nothing is cached when the page lacks a value.
        assertEquals(null, MMKV.defaultMMKV().decodeString("rbfv"))
    }
}
