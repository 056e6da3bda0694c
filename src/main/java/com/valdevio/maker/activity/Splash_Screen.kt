/*
 * Runs the app's launch screen: it checks whether ads are enabled, may fetch ad unit IDs from the
 * app's backend, then reads the published version from the store listing and either asks the user
 * to update or moves on to DashboardActivity. onCreate leads either to fetchAdIds or straight to
 * UpdateCheckTask. A network error in fetchAdIds leads to UpdateRedirectTask instead, which never
 * shows an ad. When an ad is shown, the screen closes only once adListener gets an event tagged
 * "Splash".
 */
package com.valdevio.maker.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.valdevio.maker.R
import com.valdevio.maker.ads.AdIds
import com.valdevio.maker.listener.AdDoneListener
import com.valdevio.maker.valdevio.helper.AppConfig
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.android.volley.Request
import com.android.volley.Response
import org.json.JSONException
import org.json.JSONObject
import org.jsoup.Jsoup
import java.io.IOException

class Splash_Screen : AppCompatActivity() {
    /**
     * Set once in onCreate from the package info and read by both update tasks when they compare
     * versions.
     */
    private var versionName: String? = null
    /**
     * These button fields are reassigned each time either task builds the update dialog.
     */
    private var noButton: Button? = null
    private var yesButton: Button? = null
    /**
     * Created in onCreate with adListener, so its ad events come back to this activity. The JSON
     * error path and UpdateCheckTask use it to choose between the splash ad and going straight to
     * the dashboard.
     */
    var adManager: AdIds? = null

    /**
     * Any event whose value equals "Splash", ignoring case, opens the dashboard and closes this
     * screen, so the "Splash" tag passed to showAd is what ends the splash after an ad. action and
     * data are not read here.
     */
    private var adListener: AdDoneListener = object:AdDoneListener {
        override fun onAdEvent(action: Int, value: String?, data: String?) {
            if (value.equals("Splash", true)) {
                startActivity(Intent(this@Splash_Screen, DashboardActivity::class.java))
                finish()
            }
        }
    }

    /**
     * Posts the package name to the backend and stores the returned IDs in AdIds' shared fields,
     * where other code can read them. A full parse goes on to UpdateCheckTask, and a malformed or
     * incomplete body skips the update check. A network error runs UpdateRedirectTask.
     */
    private fun fetchAdIds() {
        val url = AppConfig.baseUrl + "rswsiywiodjzwkfykl"
        val request = object : StringRequest(Request.Method.POST, url,
            Response.Listener<String> { response ->
                Log.e("getadsIDcallingAPI", "response  ::  $response")
                try {
                    val jsonObject = JSONObject(response)

                    // getString throws JSONException on a missing key, so fields assigned before
                    // that key keep their new values while the rest keep whatever they held
                    // before.
                    AdIds.fbBanner = jsonObject.getString("fbBanner")
                    AdIds.fbInterstial = jsonObject.getString("fbInterstial")
                    AdIds.banner = jsonObject.getString("banner")
                    AdIds.interstial = jsonObject.getString("interstial")
                    AdIds.native = jsonObject.getString("native")
                    AdIds.subscribe = jsonObject.getString("subscribe")
                    // Reached only when all six IDs were read.
                    UpdateCheckTask().execute()
                } catch (e: JSONException) {
                    e.printStackTrace()
                    // With the IDs not fully read, no version check runs: the splash ad is shown
                    // if ads are on, otherwise the dashboard opens directly.
                    if (!adManager!!.shouldShowAds(applicationContext)) {
                        startActivity(Intent(this@Splash_Screen, DashboardActivity::class.java))
                        finish()
                    } else {
                        adManager!!.showAd(0, "Splash", "0")
                    }
                }
            },
            Response.ErrorListener {
                // On any Volley error the version check still runs, but through the task that
                // always goes straight to the dashboard.
                UpdateRedirectTask().execute()
            }) {

            // For a POST, Volley sends these params as the form-encoded request body.
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["pkg_name"] = packageName
                return params
            }
        }
        // A new request queue is created for this single request.
        Volley.newRequestQueue(this).add(request)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flags are set before setContentView, so the splash is laid out fullscreen from the
        // start.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_splash)
        try {
            // On NameNotFoundException, versionName stays null.
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            versionName = pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // Initialize AdIds with listener
        adManager = AdIds(this, adListener)

        // Ad IDs are fetched only when ads are enabled for this context. Otherwise the update
        // check runs at once, and it goes on to the dashboard.
        if (adManager != null && adManager!!.shouldShowAds(applicationContext)) {
            fetchAdIds()
        } else {
            UpdateCheckTask().execute()
        }
    }

    // Compares dotted versions number by number, so 1.10 is newer than 1.9 and 1.2.3 is read
    // whole. A part that is not a number counts as 0, and a missing part too.
    private fun isNewer(installed: String, store: String): Boolean {
        // Example: installed "1.2.3" gives [1,2,3] and store "1.2" gives [1,2]. At index 2 the
        // missing part counts as 0, 3 differs from 0, and the result is 0 > 3, false.
        val a = installed.split(".").map { it.trim().toIntOrNull() ?: 0 }
        val b = store.split(".").map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val mine = a.getOrElse(i) { 0 }
            val theirs = b.getOrElse(i) { 0 }
            // The first differing part decides. If all parts are equal the loop finishes and the
            // method returns false, so the same version never prompts.
            if (mine != theirs) return theirs > mine
        }
        return false
    }

    @SuppressLint("StaticFieldLeak")
    private inner class UpdateCheckTask : AsyncTask<Void?, String?, String>() {
        // Reads the version shown on the app's Play Store page
        override fun doInBackground(vararg voids: Void?): String? {
            var newVersion: String? = null
            try {
                // The request waits up to 30 seconds. An IOException leaves newVersion null, which
                // onPostExecute handles like a missing version.
                val document = Jsoup.connect("https://play.google.com/store/apps/details?id=$packageName&hl=en")
                    .timeout(30000).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com").get()
                if (document != null) {
                    val elements =
                        document.getElementsContainingOwnText("Current Version")
                    // newVersion ends as the text of the last sibling of the last element whose
                    // own text contains "Current Version". If no element matches, it stays null.
                    for (ele in elements) {
                        if (ele.siblingElements() != null) {
                            val siblings = ele.siblingElements()
                            for (sibling in siblings) {
                                newVersion = sibling.text()
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return newVersion
        }

        override fun onPostExecute(s: String?) {
            super.onPostExecute(s)
            // A null or empty result, from a failed request or an unmatched page, follows the same
            // path as an up-to-date install.
            if (s!= null && s.isNotEmpty()) {
                // If version newer found
                if (isNewer(versionName!!, s)) {
                    val builder: AlertDialog.Builder
                    val inflater = layoutInflater
                    val alertLayout = inflater.inflate(R.layout.dialogtitel, null)
                    noButton = alertLayout.findViewById<View>(R.id.btnno) as Button
                    yesButton = alertLayout.findViewById<View>(R.id.btnyes) as Button
                    builder = AlertDialog.Builder(this@Splash_Screen)
                    builder.setView(alertLayout)
                    // Back and outside taps are ignored, so only the two buttons can close the
                    // dialog.
                    builder.setCancelable(false)
                    val dialog = builder.create()
                    dialog.show()
                    // Declining finishes every activity in the task and then ends the process.
                    noButton!!.setOnClickListener {
                        dialog.dismiss()
                        finish()
                        finishAffinity()
                        System.exit(0)
                    }
                    // Accepting opens the store listing through a market: URI. The splash stays
                    // behind it, and nothing here opens the dashboard.
                    yesButton!!.setOnClickListener {
                        dialog.dismiss()
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=$packageName")
                            )
                        )
                    }
                } else {
                    // With ads on, the splash ad is tagged "Splash", and adListener opens the
                    // dashboard when that tag comes back.
                    if (adManager!!.shouldShowAds(applicationContext)) {
                        adManager!!.showAd(0, "Splash", "0")
                    } else {
                        startActivity(Intent(this@Splash_Screen, DashboardActivity::class.java))
                        finish()
                    }
                }
            } else {
                if (adManager!!.shouldShowAds(applicationContext)) {
                    adManager!!.showAd(0, "Splash", "0")
                } else {
                    startActivity(Intent(this@Splash_Screen, DashboardActivity::class.java))
                    finish()
                }
            }
            // Logged after every branch, including when s is null.
            Log.d("update", "Current version " + versionName + "playstore version " + s)
        }
    }

    /**
     * Scrapes the listing just like UpdateCheckTask and runs after the ad ID request failed. Every
     * outcome other than the update prompt opens the dashboard with a fade and never shows an ad.
     */
    @SuppressLint("StaticFieldLeak")
    private inner class UpdateRedirectTask : AsyncTask<Void?, String?, String>() {
        // Reads the version shown on the app's Play Store page
        override fun doInBackground(vararg voids: Void?): String? {
            var newVersion: String? = null
            try {
                val document = Jsoup.connect("https://play.google.com/store/apps/details?id=$packageName&hl=en")
                    .timeout(30000).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com").get()
                if (document != null) {
                    val elements =
                        document.getElementsContainingOwnText("Current Version")
                    for (ele in elements) {
                        if (ele.siblingElements() != null) {
                            val siblings = ele.siblingElements()
                            for (sibling in siblings) {
                                newVersion = sibling.text()
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return newVersion
        }

        override fun onPostExecute(s: String?) {
            super.onPostExecute(s)
            // A null or empty result falls through to the dashboard, just like a version that is
            // not newer.
            if (s != null && s.isNotEmpty()) {
                // If version newer found
                if (isNewer(versionName!!, s)) {
                    val builder: AlertDialog.Builder
                    val inflater = layoutInflater
                    val alertLayout = inflater.inflate(R.layout.dialogtitel, null)
                    noButton = alertLayout.findViewById<View>(R.id.btnno) as Button
                    yesButton = alertLayout.findViewById<View>(R.id.btnyes) as Button
                    builder = AlertDialog.Builder(this@Splash_Screen)
                    builder.setView(alertLayout)
                    builder.setCancelable(false)
                    val dialog = builder.create()
                    dialog.show()
                    noButton!!.setOnClickListener {
                        dialog.dismiss()
                        finish()
                        finishAffinity()
                        System.exit(0)
                    }
                    yesButton!!.setOnClickListener {
                        dialog.dismiss()
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=$packageName")
                            )
                        )
                    }
                } else {
                    val intent = Intent(this@Splash_Screen, DashboardActivity::class.java)
                    startActivity(intent)
                    finish()
                    // Called right after startActivity and finish, so the fade replaces the
                    // default transition.
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                }
            } else {
                val intent = Intent(this@Splash_Screen, DashboardActivity::class.java)
                startActivity(intent)
                finish()
                // Same fade as the not-newer branch, so both ways into the dashboard look alike.
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
            // Logs both versions whichever branch ran.
            Log.d("update", "Current version " + versionName + "playstore version " + s)
        }
    }
}
