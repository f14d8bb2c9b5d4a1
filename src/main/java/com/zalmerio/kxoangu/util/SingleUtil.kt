/*
 * Returns a random drawable resource ID from one of two fixed lists: thirteen symbol images and
 * fifty payline images, for callers to display. The lists are built once, on first use of the
 * object, and are never changed, so each call only draws a new index.
 */
package com.zalmerio.kxoangu.util

import com.zalmerio.kxoangu.R
import kotlin.random.Random

object SingleUtil {

    private val singleImage = arrayListOf(
        R.drawable.symbols_01, R.drawable.symbols_02, R.drawable.symbols_03,
        R.drawable.symbols_04, R.drawable.symbols_05, R.drawable.symbols_06,
        R.drawable.symbols_07, R.drawable.symbols_08, R.drawable.symbols_09,
        R.drawable.symbols_10, R.drawable.symbols_11, R.drawable.symbols_12,
        R.drawable.symbols_13
    )

    private val numberImage = arrayListOf(
        R.drawable.payline_01, R.drawable.payline_02, R.drawable.payline_03,
        R.drawable.payline_04, R.drawable.payline_05, R.drawable.payline_06,
        R.drawable.payline_07, R.drawable.payline_08, R.drawable.payline_09,
        R.drawable.payline_10, R.drawable.payline_11, R.drawable.payline_12,
        R.drawable.payline_13, R.drawable.payline_14, R.drawable.payline_15,
        R.drawable.payline_16, R.drawable.payline_17, R.drawable.payline_18,
        R.drawable.payline_19, R.drawable.payline_20, R.drawable.payline_21,
        R.drawable.payline_22, R.drawable.payline_23, R.drawable.payline_24,
        R.drawable.payline_25, R.drawable.payline_26, R.drawable.payline_27,
        R.drawable.payline_28, R.drawable.payline_29, R.drawable.payline_30,
        R.drawable.payline_31, R.drawable.payline_32, R.drawable.payline_33,
        R.drawable.payline_34, R.drawable.payline_35, R.drawable.payline_36,
        R.drawable.payline_37, R.drawable.payline_38, R.drawable.payline_39,
        R.drawable.payline_40, R.drawable.payline_41, R.drawable.payline_42,
        R.drawable.payline_43, R.drawable.payline_44, R.drawable.payline_45,
        R.drawable.payline_46, R.drawable.payline_47, R.drawable.payline_48,
        R.drawable.payline_49, R.drawable.payline_50
    )

    /**
     * Random.nextInt excludes its upper bound, so indices run 0 to 12 and each of the thirteen
     * symbols is equally likely.
     */
    fun randomSymbol(): Int {
        return singleImage[Random.nextInt(0, singleImage.size)]
    }

    /**
     * Indices run 0 to 49; for example a draw of 0 returns payline_01 and a draw of 49 returns
     * payline_50.
     */
    fun randomPayline(): Int {
        return numberImage[Random.nextInt(0, numberImage.size)]
    }

}
