/*
 * Robolectric tests of the lobby, slot game and WebView screens. They drive each screen by clicks
 * and key events and read results from views, shadows, the analytics stubs and, for the balance, a
 * private field. The game test pauses Choreographer frames and advances the main looper in 100 ms
 * steps until the reels stop. It then recomputes the expected win from the tags of the fully
 * visible reel cells. The WebView tests cover the loaded URL, event counts across a resume and a
 * second instance, back-key handling, and what the file chooser hands to the page's callback.
 */
package com.zalmerio.kxoangu

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.adjust.sdk.Adjust
import com.tencent.mmkv.MMKV
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class KittyScreensTest {

    @Test
    fun lobbyOpensTheGameAndEachIconThePopup() {
        val lobby = Robolectric.buildActivity(KittyLobbyActivity::class.java).setup().get()
        lobby.requireViewById<android.view.View>(R.id.mLobbyMissKittyBtn).performClick()
        assertEquals(KittyGameActivity::class.java.name, shadowOf(lobby).nextStartedActivity.component!!.className)

        // Each icon shows a popup whose close view is mClear. latestPopupWindow is the last popup
        // the app showed.
        for (id in listOf(R.id.mLobbyRuleIcon, R.id.mLobbyGiftIcon)) {
            lobby.requireViewById<android.view.View>(id).performClick()
            val popup = shadowOf(lobby.application).latestPopupWindow
            assertTrue(popup.isShowing)
            popup.contentView.requireViewById<android.view.View>(R.id.mClear).performClick()
            assertFalse(popup.isShowing)
        }
    }

    @Test
    fun aSpinPaysOneBetPerSymbolShownFourTimesAndHomeLeaves() {
        // Gives every media source the shadow sees a 60 s length with no preparation delay, so any
        // sound the game loads is known to the shadow.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        // frames then wait for the test's clock instead of moving it, which the endless reels would do forever
        ShadowChoreographer.setPaused(true)
        val game = Robolectric.buildActivity(KittyGameActivity::class.java).setup().get()
        val play = game.requireViewById<ImageView>(R.id.mKittyPlay)
        play.performClick()
        // While the reels spin, the play button shows the stop image.
        assertEquals(R.drawable.stop, shadowOf(play.drawable).createdFromResId)
        // The bet is taken as soon as the spin starts: 1950 is the start balance less one bet of
        // 50.
        assertEquals("$1950", game.requireViewById<TextView>(R.id.mKittyGameBalanceNumberTV).text)
        // 55 steps of 100 ms give 5.5 s of looper time for the reels to stop and the button to
        // return to play.
        repeat(55) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        assertEquals(R.drawable.play, shadowOf(play.drawable).createdFromResId)

        // Each reel cell's ImageView carries its symbol as an Int tag. Only fully visible cells
        // count.
        val tags = listOf(R.id.mKittyGameLine1, R.id.mKittyGameLine2, R.id.mKittyGameLine3, R.id.mKittyGameLine4,
            R.id.mKittyGameLine5).flatMap { id ->
            val reel = game.requireViewById<RecyclerView>(id)
            val manager = reel.layoutManager as LinearLayoutManager
            (manager.findFirstCompletelyVisibleItemPosition()..manager.findLastCompletelyVisibleItemPosition())
                .map { (reel.findViewHolderForLayoutPosition(it)!!.itemView as ImageView).tag as Int }
        }
        // At least three cells per reel across five reels.
        assertTrue(tags.size >= 15)
        // Each symbol seen four or more times pays 50 once. For example, symbol 3 seen five times
        // and symbol 7 seen four times give 2 × 50 = 100.
        val win = tags.groupingBy { it }.eachCount().count { it.value >= 4 } * 50
        assertEquals("$$win", game.requireViewById<TextView>(R.id.mKittyGameWinNumberTV).text)
        assertEquals("$" + (1950 + win), game.requireViewById<TextView>(R.id.mKittyGameBalanceNumberTV).text)

        // A balance of 40 is below one bet of 50, so the click must neither spin nor charge.
        game.javaClass.getDeclaredField("mKittyBalance").apply { isAccessible = true }.setInt(game, 40)
        play.performClick()
        assertEquals(R.drawable.play, shadowOf(play.drawable).createdFromResId)
        assertEquals(40, game.javaClass.getDeclaredField("mKittyBalance").apply { isAccessible = true }.getInt(game))

        game.requireViewById<android.view.View>(R.id.mKittyGameHomeBtn).performClick()
        assertTrue(game.isFinishing)
    }

    @Test
    fun webViewLoadsTheSavedPageAndLogsRegistrationOnce() {
        // swti holds the URL this screen loads, so it is stored before the activity is created.
        MMKV.defaultMMKV().encode("swti", "http://127.0.0.1:18081/game.html")
        // Clears events logged at app start or by earlier tests.
        Adjust.trackedEvents.clear()
        KittyApplication.mMissFirebase!!.events.clear()
        val controller = Robolectric.buildActivity(MissWebViewActivity::class.java).setup()
        val webView = controller.get().requireViewById<WebView>(R.id.mKittyWebView)
        assertEquals("http://127.0.0.1:18081/game.html", shadowOf(webView).lastLoadedUrl)
        // Pausing and then resuming triggers the per-resume logging a second time.
        controller.pause().resume()
        Robolectric.buildActivity(MissWebViewActivity::class.java).setup()
        // 2op21e is logged once. q8i9sf is logged once per resume: at first create, after the
        // pause, and for the second instance.
        assertEquals(listOf("2op21e", "q8i9sf", "q8i9sf", "q8i9sf"), Adjust.trackedEvents.map { it.eventToken })
        // Registration reaches Facebook only once, even though three resumes reach Firebase.
        assertEquals(1, KittyApplication.mMissFacebook!!.events.count { it == "fb_mobile_complete_registration" })
        assertEquals(3, KittyApplication.mMissFirebase!!.events.count { it.first == "fb_mobile_level_achieved" })
    }

    @Test
    fun backGoesBackInTheWebViewAndChosenImagesReachTheCallback() {
        val activity = Robolectric.buildActivity(MissWebViewActivity::class.java).setup().get()
        val webView = activity.requireViewById<WebView>(R.id.mKittyWebView)
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        // The shadow's canGoBack flag decides whether back moves through the page history.
        shadowOf(webView).setCanGoBack(true)
        // onKeyDown returns true when it consumes back by calling goBack().
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back))
        assertEquals(1, shadowOf(webView).goBackInvocations)
        shadowOf(webView).setCanGoBack(false)
        // With no history left, the key is passed on, and the default back handling on the up
        // event finishes the activity.
        activity.dispatchKeyEvent(back)
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(activity.isFinishing)

        // Starts as an empty array, so a null result shows that the callback ran with null.
        var chosen: Array<Uri>? = emptyArray()
        fun choose(resultCode: Int, data: Intent?): Array<Uri>? {
            // File chooser params are null here, so the client must build its chooser intent
            // without them.
            webView.webChromeClient!!.onShowFileChooser(webView, ValueCallback { chosen = it }, null)
            val chooser = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
            shadowOf(activity).receiveResult(chooser.intent, resultCode, data)
            return chosen
        }
        val one = Uri.parse("content://images/1")
        val two = Uri.parse("content://images/2")
        // A single pick arrives through the result's data URI.
        assertArrayEquals(arrayOf(one), choose(Activity.RESULT_OK, Intent().setData(one)))
        // A multiple pick arrives as ClipData, and both URIs are expected in item order.
        val both = Intent().apply { clipData = ClipData.newRawUri("", one).apply { addItem(ClipData.Item(two)) } }
        assertArrayEquals(arrayOf(one, two), choose(Activity.RESULT_OK, both))
        // A cancel passes null to the callback. WebView needs that before it will open another
        // chooser.
        assertNull(choose(Activity.RESULT_CANCELED, null))
    }
}
