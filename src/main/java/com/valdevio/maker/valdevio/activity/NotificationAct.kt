/*
 * Shows a list of notifications fetched from the server, and a bottom bar that leads to the
 * wallet, task, team and history screens. onCreate builds the helpers and sets every click
 * handler. It loads the list only when the device is online, no VPN flag is stored and no VPN is
 * active. Wallet, task and team clicks go through adManager's showAd, which reports back to
 * navigationListener, which then opens the matching screen. The Retrofit callback fills the shared
 * notifications list and the ListView. An "01" error, like the logout button, clears the login
 * session and sends the user to LoginActivity.
 */
package com.valdevio.maker.valdevio.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAd
import com.kaopiz.kprogresshud.KProgressHUD
import com.valdevio.maker.R
import com.valdevio.maker.listener.AdDoneListener
import com.valdevio.maker.activity.DashboardActivity
import com.valdevio.maker.adapter.NotificationAdapter
import com.valdevio.maker.ads.AdIds
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import com.valdevio.maker.api.ApiInterface
import com.valdevio.maker.valdevio.helper.AppConfig
import com.valdevio.maker.valdevio.helper.KeyPreferences
import com.valdevio.maker.valdevio.helper.LoginPreferences
import com.valdevio.maker.valdevio.model.NotiResponce

class NotificationAct : AppCompatActivity() {
    /**
     * Read in onCreate for the stored VPN flag, and written once a VPN is found.
     */
    private var keyPrefs: KeyPreferences? = null
    /**
     * Cleared on logout and on an "01" server error, before LoginActivity is started.
     */
    private var sessionManager: LoginPreferences? = null
    private var listView: ListView? = null
    private lateinit  var adsContainer: LinearLayout
    lateinit var googleAd:com.google.android.gms.ads.InterstitialAd
    var adManager: AdIds? = null
    /**
     * Backing list that the NotificationAdapter reads from; it is cleared at the start of each
     * successful 200 reply.
     */
    private val notifications: ArrayList<NotiResponce> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news)
        LoginPreferences(this)
        AdSettings.addTestDevice(
                resources.getString(
                    R.string.test_device
                )
            )

            googleAd = com.google.android.gms.ads.InterstitialAd(this)
            googleAd.setAdUnitId(AdIds.interstial)
            AdSettings.addTestDevice(
                resources.getString(
                    R.string.test_device
                )
            )
            InterstitialAd(this, AdIds.fbInterstial)
        keyPrefs = KeyPreferences(this)
        sessionManager = LoginPreferences(this)
        adsContainer = findViewById(R.id.li_ads)
        // The wallet, task and team handlers below call adManager, online or not.
        adManager = AdIds(this, navigationListener)

        // The banner is shown whenever the device is online, even when the list is not loaded.
        // Offline, the only thing shown is a toast.
        if (AppConfig.isConnected(this)) {
            // Once isVp has been stored as true, later launches skip the load entirely. Finding a
            // VPN now only sets the flag, so the list stays empty.
            if (!keyPrefs!!.isVp) {
                if (AppConfig.isVpnActive(this)) {
                    keyPrefs!!.isVp = true
                } else {
                    loadNotifications()
                }
            }
            adManager!!.showBanner(findViewById(R.id.li_ads))

        } else {
            Toast.makeText(this, "no internet conncetion", Toast.LENGTH_SHORT).show();

        }
        // Each tab passes pos 0 and a key. adManager later hands that key to navigationListener,
        // which turns it into a screen.
        findViewById<LinearLayout>(R.id.wallet).setOnClickListener {
               adManager!!.showAd(0,"wallet","0")


        }
        findViewById<LinearLayout>(R.id.task).setOnClickListener {
                adManager!!.showAd(0,"task","0")

        }
        findViewById<LinearLayout>(R.id.group).setOnClickListener {

                adManager!!.showAd(0,"team","0")
        }
        // History opens directly, without going through adManager.
        findViewById<LinearLayout>(R.id.history).setOnClickListener{
            val intent = Intent(this@NotificationAct, HistoryActivity::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
        findViewById<ImageView>(R.id.img_logout).setOnClickListener {
            val dialogView =
                layoutInflater.inflate(R.layout.logout_dialog, null) // dialog layout here
            val no = dialogView.findViewById<View>(R.id.btnno) as Button
            val yes = dialogView.findViewById<View>(R.id.btnyes) as Button

            // Not cancelable, so tapping outside or pressing back does not close it. Only the two
            // buttons close it.
            val mBuilder =
                AlertDialog.Builder(this)
                    .setView(dialogView)
                    .setCancelable(false)
            val b =
                mBuilder.create() // Creating AlertDialog from builder
            // A transparent window background lets the logout_dialog layout draw its own shape
            // instead of the default dialog frame.
            b.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            b.show() // showing dialog on screen
            no.setOnClickListener {
                b.dismiss()
            }

            // Handling OK Button
            yes.setOnClickListener {
                sessionManager!!.clear()
                val in1 = Intent(
                    this@NotificationAct,
                    LoginActivity::class.java
                )
                // CLEAR_TOP with NEW_TASK brings LoginActivity up on a fresh stack. finish() then
                // also removes this screen.
                in1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                in1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(in1)
                finish()
            }
        }
        findViewById<ImageView>(R.id.img_back).setOnClickListener {

                onBackPressed()

        }

        // Set last in onCreate, after loadNotifications may have started. The reply arrives later
        // on the main thread, so listView is set by the time it is used.
        listView = findViewById(R.id.list_news)
    }

    /**
     * Shows a spinner that cannot be cancelled, then sends the request asynchronously. The spinner
     * is dismissed first in both the response and the failure callbacks.
     */
    private fun loadNotifications() {
        val progresdialognew = KProgressHUD.create(this)
        progresdialognew.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
        progresdialognew.setCancellable(false)
        progresdialognew.setWindowColor(resources.getColor(R.color.background))
        progresdialognew.setAnimationSpeed(2)
        progresdialognew.setDimAmount(0.5f)
        progresdialognew.show()
        val apiService = createApi()
        val call = apiService.getAllNotification()
        call.enqueue(object : Callback<NotiResponce> {
            override fun onResponse(call: Call<NotiResponce>, response: Response<NotiResponce>) {
                progresdialognew.dismiss()
                val notificationResponse = response.body()
                // A body that fails to parse gives a null body, and so a null error. It then takes
                // the success branch, where the !! on body throws and is caught.
                val error = notificationResponse?.getEx()
                if (error == null) {
                    try {
                        // The list is filled only on a 200 reply. Any other code with no error
                        // changes nothing.
                        if (response.code() == 200) {
                            notifications.clear()
                            // Adds one NotiResponce per entry in the reply's list, and each one
                            // carries the whole reply list. With 3 entries, notifications ends
                            // with 3 items. A new adapter is set on listView on every pass.
                            for (i in 0 until response.body()!!.notificationlists!!.size) {
                                val ver = NotiResponce()
                                ver.setNotificationlists(response.body()!!.notificationlists!!)
                                notifications.add(ver)
                                val verAdp = NotificationAdapter(
                                    this@NotificationAct,
                                    R.layout.row_notification,
                                    notifications
                                )
                                listView!!.adapter = verAdp
                            }
                        }
                    } catch (e: Exception) {
                    }
                } else if (error.equals("01", ignoreCase = true)) {
                    Toast.makeText(
                        this@NotificationAct,
                        "Something went wrong",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    sessionManager!!.clear()
                    val i = Intent(
                        this@NotificationAct,
                        LoginActivity::class.java
                    )
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(i)
                    finish()
                }
            }

            override fun onFailure(call: Call<NotiResponce>, t: Throwable) {
               progresdialognew.dismiss()
                call.cancel()
                // Matches only this exact text of the throwable, ignoring case. Every other
                // failure just dismisses the spinner.
                if (t.toString()
                        .equals("java.net.SocketException: Network is unreachable", ignoreCase = true)
                ) {
                    Toast.makeText(
                        this@NotificationAct,
                        "Network is Unrechable",
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
            }

        })

    }

    /**
     * Builds a new Retrofit client on each call, using AppConfig.baseUrl and the project's own
     * Gson converter.
     */
    fun createApi(): ApiInterface {
        val retrofit =
            Retrofit.Builder()
                .baseUrl(AppConfig.baseUrl)
                .addConverterFactory(com.valdevio.maker.gson.GsonConverterFactory.create())
                // Replies come on the main thread, as Retrofit does by itself only on a device.
                .callbackExecutor { android.os.Handler(android.os.Looper.getMainLooper()).post(it) }
                .build()

        return retrofit.create(ApiInterface::class.java)
    }
    /**
     * Opens DashboardActivity without calling finish, so this screen stays on the back stack under
     * it.
     */
    override fun onBackPressed() {
        val intent = Intent(this, DashboardActivity::class.java)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        startActivity(intent)
    }

    /**
     * Initialized during construction, before onCreate runs, so it is already non-null when passed
     * to AdIds. The key is matched ignoring case: "task", "wallet", "history" and "team" each open
     * a screen. Any other key, including null, returns without navigating.
     */
    private val navigationListener = object : AdDoneListener {
        override fun onAdEvent(pos: Int, data: String?, data1: String?) {
            val intent: Intent
            if (data.equals("task", ignoreCase = true)) {
                intent = Intent(this@NotificationAct, BonusTask::class.java)
            } else if (data.equals("wallet", ignoreCase = true)) {
                intent = Intent(this@NotificationAct, WalletActivity::class.java)
            } else if (data.equals("history", ignoreCase = true)) {
                intent = Intent(this@NotificationAct, HistoryActivity::class.java)
            } else if (data.equals("team", ignoreCase = true)) {
                intent = Intent(this@NotificationAct, GroupActivity::class.java)
            } else {
                return
            }
            startActivity(intent)
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
    }
}
