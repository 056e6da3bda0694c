package com.valdevio.maker.valdevio.helper

import android.content.Context
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.widget.TextView

/**
 * App-wide settings and the values of the task that was clicked last.
 */
object AppConfig {
    /**
     * The app's server. Set with the system property "maker.baseUrl"; Retrofit needs the
     * trailing "/".
     */
    var baseUrl: String = System.getProperty("maker.baseUrl", "http://127.0.0.1:8080/")

    /** Login path on the server, appended to baseUrl. */
    var loginPath: String = ""

    /** Task list path on the server, appended to baseUrl. */
    var taskListPath: String = ""

    /** Set by ReciverClass, with the package name of an added package. */
    var ready: Boolean = false
    var addedPackage: String? = null

    var enabled: Boolean = true

    /** Sent with the login: the ICCID or device id read at the login screen. */
    var phoneId: String = ""

    /** The task list reply's "appSize". */
    var appSize: String? = null

    // The clicked task, copied in by BonusTask.
    var taskSeconds: String? = null
    var taskUrl: String? = null
    var taskName: String? = null
    var taskOn: String? = null
    var adsTask: String? = null
    var levelNo: String? = null
    var taskString: String? = null
    var adType: String = ""

    @JvmStatic
    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // True only when an active network reports itself connected; no active network gives
        // false.
        return manager.activeNetworkInfo?.isConnected == true
    }

    /**
     * True when the active network runs through a VPN.
     */
    @JvmStatic
    fun isVpnActive(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Before API 23 there is no activeNetwork, so the older network type is checked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return manager.activeNetworkInfo?.type == ConnectivityManager.TYPE_VPN
        }
        // No active network, or no capabilities for it, counts as no VPN.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
    }

    /**
     * Shifts each printable ASCII character of text forward by the code of the key character at
     * the same place (the key repeats), wrapping within the printable range, so the result keeps
     * the length of text and is safe in a header. Other characters are kept. An empty key leaves
     * the text as it is.
     */
    fun scrambleText(text: String, key: String): String {
        if (key.isEmpty()) return text
        val result = StringBuilder(text.length)
        for (i in text.indices) {
            val c = text[i]
            // ' ' to '~' are the 95 printable characters, hence the modulus of 95.
            if (c in ' '..'~') {
                // With key "A" (65), 'a' gives (97 - 32 + 65) % 95 = 35, and ' ' + 35 is 'C'.
                result.append(' ' + (c - ' ' + key[i % key.length].code) % 95)
            } else {
                result.append(c)
            }
        }
        return result.toString()
    }

    /**
     * The app ships no font file, so the platform's sans-serif family is applied.
     */
    @Suppress("UNUSED_PARAMETER")
    fun applyFont(view: TextView, context: Context) {
        view.typeface = Typeface.SANS_SERIF
    }
}
