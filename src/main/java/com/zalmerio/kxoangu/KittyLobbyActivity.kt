/*
 * Shows the lobby screen. Its main button opens KittyGameActivity, and ten icons and labels share
 * one click handler that opens the same full-screen popup. The system bars are hidden in onCreate,
 * hidden again whenever the popup is dismissed, and hidden again 1.5 seconds after each resume.
 */
package com.zalmerio.kxoangu

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.zalmerio.kxoangu.databinding.ActivityKittyLobbyBinding
import com.zalmerio.kxoangu.databinding.WinWitrBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class KittyLobbyActivity : AppCompatActivity(), View.OnClickListener {
    private val mKittyLobbyActivity by lazy { ActivityKittyLobbyBinding.inflate(layoutInflater) }
    /**
     * Null until the first showPopup call, then reused for every later call.
     */
    private var mPopupWindow: PopupWindow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mKittyLobbyActivity.root)
        ImmersionBar.with(this, false).apply {
            hideBar(BarHide.FLAG_HIDE_BAR)
            init()
        }
        mKittyLobbyActivity.mLobbyMissKittyBtn.setOnClickListener {
            toKittyGameActivity()
        }
        mKittyLobbyActivity.mLobbyMallIcon.setOnClickListener(this)
        mKittyLobbyActivity.mLobbyRecordIcon.setOnClickListener(this)
        mKittyLobbyActivity.mLobbyRuleIcon.setOnClickListener(this)
        mKittyLobbyActivity.mLobbySettingIcon.setOnClickListener(this)
        mKittyLobbyActivity.mLobbyMallTxt.setOnClickListener(this)
        mKittyLobbyActivity.mLobbyRecordTxt.setOnClickListener(this)
        mKittyLobbyActivity.mLobbyRuleTxt.setOnClickListener(this)
        mKittyLobbyActivity.mLobbySettingTxt.setOnClickListener(this)
        mKittyLobbyActivity.mLobbyHeadIcon.setOnClickListener(this)
        mKittyLobbyActivity.mLobbyGiftIcon.setOnClickListener(this)
    }

    /**
     * The lobby is not finished, so going back returns here and onResume hides the bars again.
     */
    private fun toKittyGameActivity() {
        startActivity(Intent(this, KittyGameActivity::class.java))
    }

    private fun showPopup() {
        val mPopupWinWitrBinding = WinWitrBinding.inflate(layoutInflater)
        if (mPopupWindow == null) {
            mPopupWindow = PopupWindow(
                mPopupWinWitrBinding.root,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        // Both the background and the clear control close the popup.
        mPopupWinWitrBinding.mPopBg.setOnClickListener { mPopupWindow!!.dismiss() }
        mPopupWinWitrBinding.mClear.setOnClickListener { mPopupWindow!!.dismiss() }
        // Focusable with a non-null background lets an outside touch or the back key dismiss the
        // window.
        mPopupWindow!!.isOutsideTouchable = true
        mPopupWindow!!.isFocusable = true
        mPopupWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // With clipping off, the full-screen window may extend past the screen bounds, such as
        // over the area of the hidden bars.
        mPopupWindow!!.isClippingEnabled = false
        // NO_GRAVITY at offset 0,0 places the window at the top-left of the activity's decor view.
        mPopupWindow!!.showAtLocation(window.decorView, Gravity.NO_GRAVITY, 0, 0)
        // Runs on every dismissal and restores transparent, hidden system bars.
        mPopupWindow!!.setOnDismissListener {
            ImmersionBar.with(this, false).apply {
                transparentBar()
                hideBar(BarHide.FLAG_HIDE_BAR)
                init()
            }
        }
    }

    /**
     * Any of the ten registered views opens the popup, and any other view is ignored.
     */
    override fun onClick(p0: View?) {
        if (p0 == mKittyLobbyActivity.mLobbyMallIcon ||
            p0 == mKittyLobbyActivity.mLobbyRecordIcon ||
            p0 == mKittyLobbyActivity.mLobbyRuleIcon ||
            p0 == mKittyLobbyActivity.mLobbySettingIcon ||
            p0 == mKittyLobbyActivity.mLobbyMallTxt ||
            p0 == mKittyLobbyActivity.mLobbyRecordTxt ||
            p0 == mKittyLobbyActivity.mLobbyRuleTxt ||
            p0 == mKittyLobbyActivity.mLobbySettingTxt ||
            p0 == mKittyLobbyActivity.mLobbyHeadIcon ||
            p0 == mKittyLobbyActivity.mLobbyGiftIcon
        ) {
            showPopup()
        }
    }

    override fun onResume() {
        super.onResume()
        // re-hide the system bars shortly after returning to the lobby
        GlobalScope.launch(context = Dispatchers.Main) {
            delay(1500)
            ImmersionBar.with(this@KittyLobbyActivity, false).apply {
                hideBar(BarHide.FLAG_HIDE_BAR)
                init()
            }
        }
    }
}
