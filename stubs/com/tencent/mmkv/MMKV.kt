// Stand-in for MMKV, whose native core cannot load on the JVM: the same calls on SharedPreferences.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val preferences: SharedPreferences) {

    fun decodeString(key: String): String? = preferences.getString(key, null)

    fun decodeString(key: String, defaultValue: String?): String? = preferences.getString(key, defaultValue)

    fun decodeBool(key: String, defaultValue: Boolean) = preferences.getBoolean(key, defaultValue)

    fun encode(key: String, value: String?) = preferences.edit().putString(key, value).commit()

    fun encode(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).commit()

    companion object {
        private var context: Context? = null

        @JvmStatic
        fun initialize(context: Context): String {
            this.context = context.applicationContext
            return context.filesDir.absolutePath + "/mmkv"
        }

        @JvmStatic
        fun defaultMMKV() = MMKV(context!!.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE))
    }
}
