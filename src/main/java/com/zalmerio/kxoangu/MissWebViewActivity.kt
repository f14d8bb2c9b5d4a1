/*
 * Hosts a full-screen WebView that opens a page address read from the default MMKV store, and
 * reports analytics events to Adjust, Facebook and Firebase each time the activity resumes.
 * onCreate inflates the layout and sets up the WebView once. onResume then sends a registration
 * event that a stored flag limits to one time, followed by a level event that is sent on every
 * resume. File requests from the page go to the system content chooser; the pending callback is
 * kept in a field and completed in onActivityResult under request code 0x14. The back key steps
 * through WebView history before falling back to the default behaviour.
 */
package com.zalmerio.kxoangu

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.zalmerio.kxoangu.databinding.ActivityMissWebViewBinding
import com.tencent.mmkv.MMKV

class MissWebViewActivity: Activity() {

    /**
     * Lazily inflated so layoutInflater is first touched by setContentView in onCreate, after the
     * activity is attached.
     */
    private val mMissWebViewBinding by lazy {
        ActivityMissWebViewBinding.inflate(
            layoutInflater
        )
    }

    /**
     * Holds the WebView's file-chooser callback between onShowFileChooser and onActivityResult; it
     * is cleared after each result so one callback is never answered twice.
     */
    private var mMissFileCallback: ValueCallback<Array<Uri>>? = null

    private val firstOpenKey = "<Miss>FirstOpen"

    private val storage = MMKV.defaultMMKV()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mMissWebViewBinding.root)
        setupWebView()
    }

    override fun onResume() {
        super.onResume()
        Adjust.onResume()
        trackRegistrationOnce()
        trackLevelAchieved()
    }

    /**
     * Runs on every resume, so each return to this screen sends one event to each of the three
     * services; any exception is printed and otherwise ignored.
     */
    private fun trackLevelAchieved() {
        try {
            Adjust.setEnabled(true)
            val events = AdjustEvent("q8i9sf").also {
                it.orderId = "68463"
            }
            Adjust.trackEvent(events)

            // The safe calls skip Facebook and Firebase logging while the shared instances on
            // KittyApplication are null.
            KittyApplication.mMissFacebook?.logEvent("fb_mobile_level_achieved")

            val missLevelAchievedBundle = Bundle().apply {
                putString("fb_mobile_level_achieved","fb_mobile_level_achieved")
            }
            KittyApplication.mMissFirebase?.logEvent("fb_mobile_level_achieved",missLevelAchievedBundle)

        }catch (exception:Exception){
            exception.printStackTrace()
        }
    }

    // Sends the registration event only on the first open
    private fun trackRegistrationOnce() {
        try {
            // The flag defaults to true when the key is absent, so the block runs on first open.
            // It is set to false only after the Adjust and Facebook calls, so an exception before
            // that point leaves it true and the events are sent again on the next resume.
            if (storage.decodeBool(firstOpenKey,true)){
                Adjust.setEnabled(true)
                val events = AdjustEvent("2op21e").also {
                    it.orderId = "68462"
                }
                Adjust.trackEvent(events)


                KittyApplication.mMissFacebook?.logEvent("fb_mobile_complete_registration")
                storage.encode(firstOpenKey,false)
                val missCompleteRegistrationBundle = Bundle().apply {
                    putString("fb_mobile_complete_registration","fb_mobile_complete_registration")
                }
                KittyApplication.mMissFirebase?.logEvent("fb_mobile_complete_registration",missCompleteRegistrationBundle)
            }
        }catch (exception:Exception){
            exception.printStackTrace()
        }
    }


    private fun setupWebView(){
        val mMissSettings = mMissWebViewBinding.mKittyWebView.settings
        mMissSettings.apply {
            this.loadWithOverviewMode = true
            this.mediaPlaybackRequiresUserGesture = false
            this.cacheMode = WebSettings.LOAD_DEFAULT
            this.defaultTextEncodingName = "utf-8"
            this.useWideViewPort = true
            this.allowContentAccess = true
            this.javaScriptEnabled = true
        }

        val cookies = CookieManager.getInstance()
        cookies.setAcceptCookie(true)
        cookies.setAcceptThirdPartyCookies(mMissWebViewBinding.mKittyWebView, true)

        // The page address comes from MMKV under this key rather than being fixed in code; loadUrl
        // runs whenever decodeString returns non-null.
        val webUrl =  storage.decodeString("swti","")

        if (webUrl != null) {
            mMissWebViewBinding.mKittyWebView.loadUrl(webUrl)
        }

        mMissWebViewBinding.mKittyWebView.webViewClient = object :WebViewClient(){
            // Loading the request into the same view and returning true keeps every link
            // navigation inside this WebView instead of handing it to another app.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url.toString()
                view?.loadUrl(url)
                return true
            }
        }

        mMissWebViewBinding.mKittyWebView.webChromeClient = object :WebChromeClient(){

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Returning true tells the WebView the request is handled; when no callback is
                // supplied, no chooser is opened.
                filePathCallback?.let {
                    mMissFileCallback = it
                    openActivityFile()
                }
                return true
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back moves through page history while there is any; otherwise the activity handles the
        // key as usual.
        return if (keyCode == KeyEvent.KEYCODE_BACK && mMissWebViewBinding.mKittyWebView.canGoBack()){
            mMissWebViewBinding.mKittyWebView.goBack()
            true
        }else super.onKeyDown(keyCode, event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Matches the request code passed to startActivityForResult in openActivityFile.
        if (requestCode == 0x14){
            if (resultCode == RESULT_OK && data != null && mMissFileCallback != null){
                val results = ArrayList<Uri>()
                val clipData = data.clipData
                // Multiple picks arrive in clipData, so choosing three images yields three URIs; a
                // single pick arrives only as the data string.
                if (clipData != null){
                    repeat(clipData.itemCount) {
                        results.add(clipData.getItemAt(it).uri)
                    }
                }else{
                    results.add(Uri.parse(data.dataString))
                }
                mMissFileCallback!!.onReceiveValue(results.toTypedArray())
                mMissFileCallback = null
            }else{
                // On cancel or missing data the callback is still answered with null, so the
                // page's file request is completed rather than left pending.
                mMissFileCallback?.onReceiveValue(null)
                mMissFileCallback = null
            }
        }
    }


    private fun openActivityFile() {
        // Requests openable image content with multiple selection allowed, wrapped in a system
        // chooser so the user picks the app.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        intent.type = "image/*"
        startActivityForResult(Intent.createChooser(intent, "Chooser"),0x14)
    }


}
