/*
 * Shows a grid of bonus tasks fetched from the server and, when one is tapped, starts the activity
 * for its grid position, with an interstitial ad first for impression tasks. onCreate calls
 * loadTasks, which posts the scrambled mobile number and fills the shared tasks list that
 * TaskAdapter draws from. getView builds fresh Facebook and Google interstitial objects into the
 * activity fields, and a later click hands them to showFacebookAd or showGoogleAd. The chosen
 * task's fields are copied into AppConfig's static fields before any ad or activity starts. Each
 * ad path shows a non-cancellable HUD and sets its listener before calling loadAd.
 */
package com.valdevio.maker.valdevio.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.CountDownTimer
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.GridLayoutAnimationController
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.kaopiz.kprogresshud.KProgressHUD
import com.valdevio.maker.R
import com.valdevio.maker.ads.AdIds
import com.valdevio.maker.ids.ViewIds
import com.valdevio.maker.valdevio.helper.AppConfig
import com.valdevio.maker.valdevio.helper.KeyPreferences
import com.valdevio.maker.valdevio.helper.LoginPreferences
import com.valdevio.maker.valdevio.model.HistoryModel
import com.valdevio.maker.toast.ToastHelper
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import org.json.JSONException
import org.json.JSONObject

class BonusTask : AppCompatActivity() {

    private lateinit var title: TextView

    // Implemented in native-lib.
    external fun K(): String

    /**
     * The library is loaded when the class is first initialized, before any call to the external
     * K().
     */
    companion object {
        init {
            System.loadLibrary("native-lib")
        }
    }

    /**
     * The adapter keeps a reference to this same list, not a copy, so rows appear as loadTasks
     * appends to it.
     */
    val tasks = ArrayList<HistoryModel>()
    private lateinit var loginPrefs: LoginPreferences
    private lateinit var keyPrefs: KeyPreferences
    lateinit var adapter: TaskAdapter
    lateinit var interstitialAd: InterstitialAd
    private lateinit var adIds: AdIds

    lateinit var gridView: GridView
    private lateinit var dataFound: TextView
    private lateinit var point: TextView
    private lateinit var prefs: SharedPreferences
    /**
     * Starts at 0. countDownTimer is lateinit, so it must be assigned before timerState becomes 1,
     * or onResume throws on cancel.
     */
    private var timerState = 0
    var scrambled: String? = null
    private lateinit var countDownTimer: CountDownTimer
    lateinit var googleInterstitial: com.google.android.gms.ads.InterstitialAd

    /**
     * Does the same as onBackPressed, but calls super directly. The View parameter lets it serve
     * as a click handler.
     */
    fun back(v: View) {
        super.onBackPressed()
        startActivity(Intent(this@BonusTask, NotificationAct::class.java))
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        finish()
    }


    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this@BonusTask, NotificationAct::class.java))
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        finish()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_task)


        AdSettings.addTestDevice(resources.getString(R.string.test_device))
        adIds = AdIds(this@BonusTask)
        adIds.showBanner(findViewById<LinearLayout>(ViewIds.li_ads))
        InterstitialAd(this@BonusTask, AdIds.fbInterstial)

        gridView = findViewById(R.id.bonus_task_data)
        dataFound = findViewById(R.id.data_found)
        point = findViewById(R.id.point)
        title = findViewById(R.id.titel_web_news)
        prefs = PreferenceManager.getDefaultSharedPreferences(this)
        prefs.edit()

        title.setText(R.string.app_name)

        loginPrefs = LoginPreferences(this@BonusTask)
        keyPrefs = KeyPreferences(this@BonusTask)

        // Tasks load only with a connection and no active VPN. Otherwise the grid stays empty and
        // no HUD is shown.
        if (AppConfig.isConnected(this) && !AppConfig.isVpnActive(this)) {
            loadTasks(this)


        }


    }

    override fun onResume() {
        super.onResume()

        // With timerState at 1, returning to this screen stops the running timer and warns the
        // user instead of letting the countdown finish.
        if (timerState == 1) {
            countDownTimer.cancel()
            Toast.makeText(this@BonusTask, "Time not completed!! ", Toast.LENGTH_SHORT).show()
        }


    }


    // Fetches the task list and fills the grid.
    private fun loadTasks(context: Context) {
        val pDialog: KProgressHUD = KProgressHUD.create(this@BonusTask)
        pDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
        pDialog.setCancellable(false)
        pDialog.setWindowColor(resources.getColor(R.color.background))
        pDialog.setAnimationSpeed(2)
        pDialog.setDimAmount(0.5f)
        pDialog.show()
        // Computed once per load and read later by getParams when Volley builds the request body.
        scrambled = AppConfig.scrambleText(
            loginPrefs.mobile,
            K()
        )

        // The HUD shown above is dismissed only by the two Volley listeners, since
        // setCancellable(false) blocks the user from closing it.
        if (AppConfig.isConnected(context)) {
            val strReq: StringRequest = object : StringRequest(
                Request.Method.POST,
                AppConfig.baseUrl + AppConfig.taskListPath,
                object : Response.Listener<String> {
                    override fun onResponse(response: String) {

                        if (pDialog.isShowing()) pDialog.dismiss()

                        Log.d("Response", response)
                        // Any missing key throws JSONException and stops the loop. Tasks parsed
                        // before the failure stay in the list and the grid. "appSize" is stored in
                        // AppConfig.appSize before the task list is read.
                        try {
                            val jsonObject = JSONObject(response)
                            val appSize = jsonObject.getString("appSize")
                            AppConfig.appSize = appSize
                            val jsonArray = jsonObject.getJSONArray("taskList")
                            if (jsonArray != null) {
                                var task: JSONObject
                                for (i in 0 until jsonArray.length()) {
                                    task = jsonArray.getJSONObject(i)
                                    val taskModel = HistoryModel()
                                    taskModel.adsTask = task.getString("adsTask")
                                    taskModel.levelNo = task.getString("levelNo")
                                    taskModel.seconds = task.getString("seconds")
                                    taskModel.taskOn = task.getString("taskOn")
                                    taskModel.taskName = task.getString("taskName")
                                    taskModel.url = task.getString("url")
                                    taskModel.isDone = task.getString("isDone")
                                    taskModel.adType = task.getString("adType")
                                    taskModel.taskString = task.getString("taskString")
                                    taskModel.isPerform = task.getString("isPerform")

                                    tasks.add(taskModel)

                                    // Each parsed task installs a new adapter over the shared
                                    // list, sets it on the grid and sets a fade-in layout
                                    // animation with 0.2 delays for columns and rows. With three
                                    // tasks, the grid is rebound three times and ends showing all
                                    // three.
                                    adapter =
                                        TaskAdapter(context, tasks)

                                    gridView.invalidateViews()



                                    gridView.adapter = adapter
                                    adapter.notifyDataSetChanged()
                                    val animation: Animation =
                                        AnimationUtils.loadAnimation(context, R.anim.fade_in)

                                    val list = GridLayoutAnimationController(animation, 0.2f, 0.2f)

                                    gridView.layoutAnimation = list

                                }


                            }

                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                },
                HudErrorListener(pDialog)
            ) {
                // If scrambled is null, Kotlin's toString sends the text "null" as the "precise"
                // value.
                override fun getParams(): Map<String, String> {
                    val param = HashMap<String, String?>()
                    param.put("precise", scrambled.toString())
                    return param as Map<String, String>
                }

                // Both headers are read from preferences when Volley asks for them, not when the
                // request is built.
                override fun getHeaders(): Map<String, String> {
                    val headers: MutableMap<String, String?> = HashMap()
                    headers.put("uid", loginPrefs.uid)
                    headers.put("alterkey", keyPrefs.key)
                    return headers as Map<String, String>
                }
            }



            // A new queue is made on every call. The retry policy is set on the request object
            // that the queue already holds.
            val requestQueue = Volley.newRequestQueue(context)
            requestQueue.add(strReq)
            strReq.retryPolicy = DefaultRetryPolicy(0, 1, 1f)


        }
    }


    /**
     * An inner class, so it can assign the activity's ad fields and start activities through
     * this@BonusTask.
     */
    inner class TaskAdapter(val context: Context, arrayList: ArrayList<HistoryModel>) :
        BaseAdapter() {
        private lateinit var title: TextView
        private lateinit var cardView: RelativeLayout
        private lateinit var img_status: ImageView
        val taskList: ArrayList<HistoryModel> = arrayList

        override fun getCount(): Int {
            return taskList.size
        }

        /**
         * This returns the position, not the HistoryModel. Callers must index taskList themselves.
         */
        override fun getItem(position: Int): Any {
            return position
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
            // Every getView call replaces both activity-level ad objects. The show methods then
            // use whichever pair was built last, so an ad cannot be shown before any row has been
            // drawn.
            interstitialAd = InterstitialAd(context, AdIds.fbInterstial)
            googleInterstitial = com.google.android.gms.ads.InterstitialAd(context)
            googleInterstitial.setAdUnitId(AdIds.interstial)

            // No convertView reuse: every call inflates a new row.
            val v = LayoutInflater.from(context)
                .inflate(R.layout.bonus_task_item, null, true)
            title = v.findViewById(R.id.title)
            img_status = v.findViewById(R.id.img_status)
            cardView = v.findViewById(R.id.card)

            // Matching ignores case. Any isDone value other than true, false or reject leaves the
            // status image as the layout defines it.
            if (taskList[position].isDone.equals("true", true))
                img_status.setImageResource(R.drawable.donea)
            else if (taskList[position].isDone.equals("false", true))
                img_status.setImageResource(R.drawable.pending)
            else if (taskList[position].isDone.equals("reject", true))
                img_status.setImageResource(R.drawable.reject)


            title.text = taskList[position].taskName


            cardView.setOnClickListener {
                val taskModel = taskList.get(position)
                // Only tasks whose isPerform equals "1" can be opened. Others show a toast, which
                // makes the user take tasks in order.
                if (taskModel.isPerform.equals("1", true)) {
                    // These static fields hold the chosen task while the ad or the next activity
                    // runs. seconds and levelNo pass through toString, so a null becomes the text
                    // "null".
                    AppConfig.taskSeconds = taskList[position].seconds.toString()
                    AppConfig.taskUrl = taskList[position].url
                    AppConfig.taskName = taskList[position].taskName
                    AppConfig.taskOn = taskList[position].taskOn
                    AppConfig.adsTask = taskList[position].adsTask
                    AppConfig.levelNo = taskList[position].levelNo.toString()
                    AppConfig.taskString = taskList[position].taskString
                    AppConfig.adType = taskList[position].adsType
                    // Ignoring case, "Impression" tasks go through an ad first. contains is
                    // case-sensitive, so "FB" wins over "ADMob" when both appear, and an adType
                    // with neither does nothing on click.
                    if (AppConfig.adsTask.equals(
                            "Impression",
                            true
                        )
                    ) {
                        if (AppConfig.adType.contains("FB"))
                            showFacebookAd(position)
                        else if (AppConfig.adType.contains("ADMob"))
                            showGoogleAd(position)
                    } else {
                        val intent = Intent()
                        // The class name is the base name plus the grid position, e.g. position 3
                        // starts "com.valdevio.maker.valdevio.activity.ElevationAct3". Each
                        // position that can be clicked needs its own activity class declared under
                        // that name, or startActivity has no component to open.
                        intent.setClassName(
                            this@BonusTask.packageName,
                            "com.valdevio.maker.valdevio.activity.ElevationAct$position"
                        )
                        startActivity(intent)

                    }
                } else {
                    ToastHelper.makeToast(context, "Please perform one by one task").show()

                }

            }


            return v
        }
    }

    /**
     * The HUD covers the load. The listener sends the user to ElevationAct plus position both when
     * the ad is closed and when it fails to load, so either outcome moves on.
     */
    private fun showGoogleAd(position: Int) {
        val dialog: KProgressHUD = KProgressHUD.create(this@BonusTask)
        dialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
        dialog.setCancellable(false)
        dialog.setWindowColor(resources.getColor(R.color.background))
        dialog.setAnimationSpeed(2)
        dialog.setDimAmount(0.5f)
        dialog.show()
        // The listener is set before loadAd so that no callback for this request is missed.
        googleInterstitial.setAdListener(object : AdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
                val intent = Intent()
                intent.setClassName(
                    this@BonusTask.getPackageName(),
                    "com.valdevio.maker.valdevio.activity.ElevationAct" + position
                )
                startActivity(intent)

            }

            override fun onAdFailedToLoad(errorCode: Int) {
                super.onAdFailedToLoad(errorCode)
                if (dialog.isShowing())
                    dialog.dismiss()
                val intent = Intent()
                intent.setClassName(
                    this@BonusTask.getPackageName(),
                    "com.valdevio.maker.valdevio.activity.ElevationAct" + position
                )
                startActivity(intent)

            }

            // The HUD is dismissed even when isLoaded is false. In that case no ad is shown and no
            // activity starts from this callback.
            override fun onAdLoaded() {
                super.onAdLoaded()
                if (dialog.isShowing())
                    dialog.dismiss()
                if (googleInterstitial.isLoaded()) {
                    googleInterstitial.show()

                }

            }
        })
        // The test device id from resources is added so this device gets test ads.
        val adRequest = AdRequest.Builder()
        adRequest.addTestDevice(resources.getString(R.string.test_device))
        googleInterstitial.loadAd(adRequest.build())
    }

    /**
     * Same flow as showGoogleAd, but with the Facebook interstitial built in getView. Dismissal or
     * an error starts the position's activity.
     */
    private fun showFacebookAd(position: Int) {
        val dialog: KProgressHUD = KProgressHUD.create(this@BonusTask)
        dialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
        dialog.setCancellable(false)
        dialog.setWindowColor(resources.getColor(R.color.background))
        dialog.setAnimationSpeed(2)
        dialog.setDimAmount(0.5f)
        dialog.show()
        // Every callback dismisses the HUD only if it is still showing, so repeated calls such as
        // onInterstitialDisplayed and then onLoggingImpression do no harm.
        val interstitialAdListener: InterstitialAdListener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad?) {
                if (dialog.isShowing())
                    dialog.dismiss()
            }

            override fun onInterstitialDismissed(ad: Ad?) {
                if (dialog.isShowing())
                    dialog.dismiss()
                val intent = Intent()
                intent.setClassName(
                    this@BonusTask.getPackageName(),
                    "com.valdevio.maker.valdevio.activity.ElevationAct" + position
                )
                startActivity(intent)

            }

            override fun onError(ad: Ad?, error: AdError?) {
                if (dialog.isShowing())
                    dialog.dismiss()
                Log.e("onError", error!!.errorMessage)

                val intent = Intent()
                intent.setClassName(
                    this@BonusTask.getPackageName(),
                    "com.valdevio.maker.valdevio.activity.ElevationAct" + position
                )
                startActivity(intent)

            }

            // Shows the ad only if the SDK reports it loaded. Otherwise the HUD closes and the
            // user stays on the grid.
            override fun onAdLoaded(ad: Ad?) {
                if (dialog.isShowing())
                    dialog.dismiss()
                Log.e("onAdLoaded", ad.toString())
                if (interstitialAd.isAdLoaded)
                    interstitialAd.show()
            }

            override fun onAdClicked(ad: Ad?) {
                if (dialog.isShowing())
                    dialog.dismiss()
            }

            override fun onLoggingImpression(ad: Ad?) {
                if (dialog.isShowing())
                    dialog.dismiss()
            }

        }
        // Attached before loadAd so the load result reaches this listener.
        interstitialAd.setAdListener(interstitialAdListener)
        interstitialAd.loadAd()
    }

    // Hides the progress HUD and logs a failed request.
    private class HudErrorListener(private val pDialog: KProgressHUD?) : Response.ErrorListener {
        /**
         * A nested, non-inner class, so it holds only the HUD and no activity reference. A null
         * HUD is allowed and skipped.
         */
        override fun onErrorResponse(error: VolleyError) {
            if (pDialog != null && pDialog.isShowing()) pDialog.dismiss()
            Log.d("Error.Response", error.toString())
        }
    }


}
