/*
 * Shows the signed-in user's history in a list, with a banner ad and an empty-state layout.
 * onCreateView inflates the views, sets up the session and ads and, when the device is online with
 * no VPN active, calls loadHistory. loadHistory shows a blocking spinner and sends the uid through
 * BaseFragment's Retrofit service. The reply then fills the list, shows the empty layout, or on
 * the "01" marker clears the session and opens LoginActivity.
 */
package com.valdevio.maker.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.valdevio.maker.R;
import com.valdevio.maker.adapter.HistoryAdapter;
import com.valdevio.maker.ads.AdIds;
import com.valdevio.maker.valdevio.activity.LoginActivity;
import com.valdevio.maker.valdevio.helper.AppConfig;
import com.valdevio.maker.valdevio.helper.KeyPreferences;
import com.valdevio.maker.valdevio.helper.LoginPreferences;
import com.valdevio.maker.valdevio.model.HistoryRequest;
import com.valdevio.maker.valdevio.model.HistoryResponce;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

class HistoryFragment : BaseFragment() {

    /**
     * These are set in onCreateView and read with !! in loadHistory, so loadHistory must run only
     * after onCreateView has assigned them.
     */
    private var adManager: AdIds? = null
    private var adsLayout: LinearLayout? = null
    private var emptyLayout: LinearLayout? = null
    private var historyList: ListView? = null
    private val historyItems = ArrayList<HistoryResponce>()
    private var session: LoginPreferences? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val rootview = inflater.inflate(R.layout.fragment_history, container, false)
        session = LoginPreferences(requireContext())
        KeyPreferences(requireContext())
        historyList = rootview.findViewById(R.id.list_his)
        emptyLayout = rootview.findViewById(R.id.li_empty)
        adsLayout = rootview.findViewById(R.id.li_ads)

        // The banner is requested before the connectivity check, so it is attempted whether or not
        // history loads.
        adManager = AdIds(activity)

        adManager!!.showBanner(adsLayout)

        AppConfig.enabled = false

        if (AppConfig.isConnected(requireContext())) {

            if (isAdded) {
                activity
            }
            // Offline shows a toast, but online with a VPN active loads nothing and shows no
            // message, leaving both layouts as inflated.
            if (!AppConfig.isVpnActive(requireContext())) {
                loadHistory()
            }
        } else {
            Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show()
        }

        return rootview

    }

    private fun loadHistory() {

        lateinit var dialog: KProgressHUD
        // Not cancellable, so it stays up until onResponse or onFailure dismisses it.
        dialog = KProgressHUD.create(requireContext())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setCancellable(false)
            .setWindowColor(resources.getColor(R.color.background))
            .setAnimationSpeed(2)
            .setDimAmount(0.5f)
            .show()

        // Each read of appService builds a new Retrofit client whose callbacks are posted to the
        // main looper, so the callbacks below may touch views directly.
        val api = appService

        val body = HistoryRequest()
        body.setuid(session!!.uid)

        api.getHistory(body).enqueue(object : Callback<HistoryResponce> {
            override fun onResponse(call: Call<HistoryResponce>, response: Response<HistoryResponce>) {
                dialog.dismiss()
                // Retrofit gives a null body for a non-2xx reply, so ex is null too: a 500 enters
                // the first branch, fails the 200 check and leaves the screen as it was.
                var exception = response.body()?.ex
                // A null ex marks a normal reply. The value "01", matched case-insensitively, ends
                // the session while the screen is still there. Any other value is ignored.
                if(exception == null){
                    try {
                        if (response.code() == 200) {
                            historyItems.clear()
                            // A 200 reply without a body throws at !! here, and the catch below
                            // returns quietly.
                            if (response.body()!!.wdAppealLists.size > 0) {

                                emptyLayout!!.visibility = View.GONE
                                historyList!!.visibility = View.VISIBLE
                                for (i in 0 until response.body()!!.wdAppealLists.size) {

                                    var model = HistoryResponce()

                                    model.wdAppealLists = (response.body()!!.wdAppealLists)

                                    historyItems.add(model)
                                    val context: Context = requireContext()
                                    var notesAdapter = HistoryAdapter(context, R.layout.row_wallet_history, historyItems)

                                    historyList!!.adapter = notesAdapter
                                }
                            }
                            else{
                                emptyLayout!!.visibility = View.VISIBLE
                                historyList!!.visibility = View.GONE
                            }
                        }
                    }
                    catch (e:Exception){
                        // Any exception in the block, including requireContext on a detached
                        // fragment, ends the callback with no feedback.
                        return


                    }
                }
                else if (isAdded && exception.equals("01", true)){
                    Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show()
                    // The session is cleared first; LoginActivity then starts with CLEAR_TOP and
                    // NEW_TASK, and this activity finishes so Back does not return here.
                    session!!.clear()

                    val intent = Intent(activity, LoginActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    activity!!.finish()
                }
            }

            override fun onFailure(call: Call<HistoryResponce>, t: Throwable) {
                call.cancel()
                dialog.dismiss()
                // Only this exact message gets a toast, while the screen is still there; other
                // failures stay silent. toString includes the exception class name.
                if(isAdded && t.toString().equals("java.net.SocketException: Network is unreachable", true)){
                    Toast.makeText(requireContext(), "Network is Unreachable", Toast.LENGTH_LONG).show()

                }
            }

        })
    }
    /**
     * Only calls the superclass; all setup is in onCreateView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
