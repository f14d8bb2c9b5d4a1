package com.zalmerio.kxoangu.util

import com.squareup.moshi.Moshi
import com.zalmerio.kxoangu.KittyApplication
import com.zalmerio.kxoangu.LaunchBean
import com.zalmerio.kxoangu.R
import java.net.HttpURLConnection
import java.net.URL

object NetUtil {

    /**
     * Fetches the launch config from R.string.kitty_config_url and reads it through
     * LaunchBeanJsonAdapter. Any failure (no network, bad status, bad JSON) gives null.
     */
    fun fetchLaunchBean(): LaunchBean? {
        val json = fetchText(KittyApplication.mKittyApplication.getString(R.string.kitty_config_url)) ?: return null
        return try {
            Moshi.Builder().build().adapter(LaunchBean::class.java).fromJson(json)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Returns the text of the page at url, or null when it cannot be fetched.
     */
    fun fetchText(url: String): String? {
        return try {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                if (connection.responseCode != HttpURLConnection.HTTP_OK) null
                else connection.inputStream.bufferedReader().use { it.readText() }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
