/*
 * Hand-written view bindings for the app's six layouts. Each companion inflate() inflates its
 * layout and passes the root to a private constructor, whose property initializers then find each
 * named child once by id. A child missing from the layout throws NullPointerException through !!
 * when the binding is built, so a layout and its binding must change together. Every binding
 * except ItemKittyBinding inflates with a null parent, so LayoutInflater drops the layout_
 * attributes of the root element until the root is attached.
 */
package com.zalmerio.kxoangu.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalmerio.kxoangu.R
import nl.dionsegijn.konfetti.xml.KonfettiView

/**
 * View bindings of the layouts in res/layout, written in the shape of the generated ones: inflate()
 * gives the root, and each bound view is looked up once by its id.
 */
class ActivityKittyLaunchBinding private constructor(val root: View) {
    /**
     * This layout has no bound children, so only root is exposed.
     */
    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityKittyLaunchBinding(inflater.inflate(R.layout.activity_kitty_launch, null, false))
    }
}

class ActivityKittyLobbyBinding private constructor(val root: View) {
    /**
     * The initializers run in declaration order inside the constructor. The declared type becomes
     * the type argument of findViewById, so a view of another class under that id fails with
     * ClassCastException here, not later.
     */
    val mLobbyMissKittyBtn: View = root.findViewById(R.id.mLobbyMissKittyBtn)!!
    val mLobbyHeadIcon: View = root.findViewById(R.id.mLobbyHeadIcon)!!
    val mLobbyGiftIcon: View = root.findViewById(R.id.mLobbyGiftIcon)!!
    val mLobbyMallIcon: ImageView = root.findViewById(R.id.mLobbyMallIcon)!!
    val mLobbyRecordIcon: ImageView = root.findViewById(R.id.mLobbyRecordIcon)!!
    val mLobbyRuleIcon: ImageView = root.findViewById(R.id.mLobbyRuleIcon)!!
    val mLobbySettingIcon: ImageView = root.findViewById(R.id.mLobbySettingIcon)!!
    val mLobbyMallTxt: TextView = root.findViewById(R.id.mLobbyMallTxt)!!
    val mLobbyRecordTxt: TextView = root.findViewById(R.id.mLobbyRecordTxt)!!
    val mLobbyRuleTxt: TextView = root.findViewById(R.id.mLobbyRuleTxt)!!
    val mLobbySettingTxt: TextView = root.findViewById(R.id.mLobbySettingTxt)!!

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityKittyLobbyBinding(inflater.inflate(R.layout.activity_kitty_lobby, null, false))
    }
}

class ActivityKittyGameBinding private constructor(val root: View) {
    /**
     * The five reels and two bet columns are only found here; no adapter or layout manager is set
     * on them.
     */
    val mKittyGameLine1: RecyclerView = root.findViewById(R.id.mKittyGameLine1)!!
    val mKittyGameLine2: RecyclerView = root.findViewById(R.id.mKittyGameLine2)!!
    val mKittyGameLine3: RecyclerView = root.findViewById(R.id.mKittyGameLine3)!!
    val mKittyGameLine4: RecyclerView = root.findViewById(R.id.mKittyGameLine4)!!
    val mKittyGameLine5: RecyclerView = root.findViewById(R.id.mKittyGameLine5)!!
    val mKittyGameBetLeft: RecyclerView = root.findViewById(R.id.mKittyGameBetLeft)!!
    val mKittyGameBetRight: RecyclerView = root.findViewById(R.id.mKittyGameBetRight)!!
    val mKittyPlay: ImageView = root.findViewById(R.id.mKittyPlay)!!
    val mKittyGameHomeBtn: View = root.findViewById(R.id.mKittyGameHomeBtn)!!
    val mKittyGameWinNumberTV: TextView = root.findViewById(R.id.mKittyGameWinNumberTV)!!
    val mKittyGameBetNumberTV: TextView = root.findViewById(R.id.mKittyGameBetNumberTV)!!
    val mKittyGameBalanceNumberTV: TextView = root.findViewById(R.id.mKittyGameBalanceNumberTV)!!
    /**
     * KonfettiView comes from the xml module of the konfetti library.
     */
    val konfettiView: KonfettiView = root.findViewById(R.id.konfettiView)!!

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityKittyGameBinding(inflater.inflate(R.layout.activity_kitty_game, null, false))
    }
}

class ActivityMissWebViewBinding private constructor(val root: View) {
    val mKittyWebView: WebView = root.findViewById(R.id.mKittyWebView)!!

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityMissWebViewBinding(inflater.inflate(R.layout.activity_miss_web_view, null, false))
    }
}

class ItemKittyBinding private constructor(val root: View) {
    val mKittyItem: ImageView = root.findViewById(R.id.mKittyItem)!!

    companion object {
        /**
         * This is the only binding that passes parent and attachToParent on, so a list adapter can
         * use (inflater, parent, false) to get layout params from parent without adding the row.
         * With true, LayoutInflater returns parent itself, so root is then the parent, and the
         * lookup below searches the whole parent.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemKittyBinding(inflater.inflate(R.layout.item_kitty, parent, attachToParent))
    }
}

class WinWitrBinding private constructor(val root: View) {
    /**
     * In KittyScreensTest, a click on mClear inside a shown popup closes it.
     */
    val mPopBg: View = root.findViewById(R.id.mPopBg)!!
    val mClear: View = root.findViewById(R.id.mClear)!!

    companion object {
        fun inflate(inflater: LayoutInflater) =
            WinWitrBinding(inflater.inflate(R.layout.win_witr, null, false))
    }
}
