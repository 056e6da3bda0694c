/*
 * Runs the wallet screen: it loads the user's earned total and instructions from the backend,
 * takes a recharge amount from the user, and fills one native ad slot from whichever ad source
 * reports a load. onCreateView binds the views, starts native ad loading through AdIds with a
 * listener, and calls requestRemuneration only when the device is connected and no VPN is active.
 * The recharge button sends the typed amount through requestRecharge. A 200 reply stores the
 * server message in msg and opens showDialog, whose confirm button reloads the balance through
 * requestRemuneration. onDestroyView destroys the ad objects held in googleAd and facebookAd and
 * then empties the cache map.
 */
package com.valdevio.maker.group

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import com.facebook.ads.AdChoicesView
import com.facebook.ads.AdIconView
import com.facebook.ads.NativeAd
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.kaopiz.kprogresshud.KProgressHUD
import com.valdevio.maker.R
import com.valdevio.maker.listener.AdSourceListener
import com.valdevio.maker.ads.AdIds
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.valdevio.maker.valdevio.activity.LoginActivity
import com.valdevio.maker.valdevio.helper.AppConfig
import com.valdevio.maker.valdevio.helper.KeyPreferences
import com.valdevio.maker.valdevio.helper.LoginPreferences
import com.valdevio.maker.valdevio.model.RechargeRequest
import com.valdevio.maker.valdevio.model.RechargeResponce
import com.valdevio.maker.valdevio.model.RemunerationResponce
import com.valdevio.maker.valdevio.model.TaskRequest
import java.util.Objects

class WalletFragment : BaseFragment() {
    /**
     * Only clearState touches this map here, emptying it when the view is destroyed.
     */
    private val cache = HashMap<Any, Any>()

    // UI Components
    private var rechargeAmount: EditText? = null
    /**
     * Bound to edt_instruction. A successful remuneration reply writes the server's message into
     * it.
     */
    private var instructions: TextView? = null
    private var remunerationText: TextView? = null
    private var amountLabel: TextView? = null
    
    // Ad Management
    private var adListener: AdSourceListener? = null
    /**
     * Created in onCreateView. It supplies both the Facebook native ad and the list of AdMob ads,
     * and both bind methods return early while it is null.
     */
    private var adIds: AdIds? = null
    /**
     * Kept after binding so onDestroyView can destroy the ad.
     */
    private var facebookAd: NativeAd? = null
    /**
     * Set in onCreateView and again in bindNativeAd. Both bind methods replace all of its
     * children, so the source whose load is reported last is the one shown.
     */
    private var adContainer: LinearLayout? = null
    /**
     * The AdMob ad currently shown. bindGoogleNativeAd destroys the previous one before it stores
     * a new one.
     */
    private var googleAd: UnifiedNativeAd? = null

    // Helper for unified ads (Google)
    private fun populate(nativeAd: UnifiedNativeAd, adviewlay: UnifiedNativeAdView) {
        // Every asset view is registered on the ad view before any is filled, because the steps
        // below read those views back through the getters.
        adviewlay.setMediaView(adviewlay.findViewById<View>(R.id.ad_media) as MediaView?)
        adviewlay.setHeadlineView(adviewlay.findViewById(R.id.ad_headline))
        adviewlay.setBodyView(adviewlay.findViewById(R.id.ad_body))
        adviewlay.setCallToActionView(adviewlay.findViewById(R.id.ad_call_to_action))
        adviewlay.setIconView(adviewlay.findViewById(R.id.ad_app_icon))
        adviewlay.setPriceView(adviewlay.findViewById(R.id.ad_price))
        adviewlay.setStarRatingView(adviewlay.findViewById(R.id.ad_stars))
        adviewlay.setStoreView(adviewlay.findViewById(R.id.ad_store))
        adviewlay.setAdvertiserView(adviewlay.findViewById(R.id.ad_advertiser))
        (Objects.requireNonNull(adviewlay.getHeadlineView()) as TextView).setText(nativeAd.getHeadline())
        // A missing body uses INVISIBLE, which keeps its space in the layout. A missing icon below
        // uses GONE and collapses instead.
        if (nativeAd.getBody() == null) {
            Objects.requireNonNull(adviewlay.getBodyView()).setVisibility(View.INVISIBLE)
        } else {
            Objects.requireNonNull(adviewlay.getBodyView()).setVisibility(View.VISIBLE)
            (Objects.requireNonNull(adviewlay.getBodyView()) as TextView).setText(nativeAd.getBody())
        }
        if (nativeAd.getCallToAction() == null) {
            Objects.requireNonNull(adviewlay.getCallToActionView()).setVisibility(View.INVISIBLE)
        } else {
            Objects.requireNonNull(adviewlay.getCallToActionView()).setVisibility(View.VISIBLE)
            (Objects.requireNonNull(adviewlay.getCallToActionView()) as Button).setText(nativeAd.getCallToAction())
        }
        // GONE removes the icon from layout entirely when the ad has no icon image.
        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(adviewlay.getIconView()).setVisibility(View.GONE)
        } else {
            (Objects.requireNonNull(adviewlay.getIconView()) as ImageView).setImageDrawable(
                nativeAd.getIcon()!!.getDrawable()
            )
            Objects.requireNonNull(adviewlay.getIconView()).setVisibility(View.VISIBLE)
        }
        if (nativeAd.getPrice() == null) {
            Objects.requireNonNull(adviewlay.getPriceView()).setVisibility(View.INVISIBLE)
        } else {
            Objects.requireNonNull(adviewlay.getPriceView()).setVisibility(View.VISIBLE)
            (Objects.requireNonNull(adviewlay.getPriceView()) as TextView).setText(nativeAd.getPrice())
        }
        if (nativeAd.getStore() == null) {
            Objects.requireNonNull(adviewlay.getStoreView()).setVisibility(View.INVISIBLE)
        } else {
            Objects.requireNonNull(adviewlay.getStoreView()).setVisibility(View.VISIBLE)
            (Objects.requireNonNull(adviewlay.getStoreView()) as TextView).setText(nativeAd.getStore())
        }
        // The ad's star rating is a Double and RatingBar takes a float, so it is converted. A null
        // rating hides the bar but keeps its space.
        if (nativeAd.getStarRating() == null) {
            Objects.requireNonNull(adviewlay.getStarRatingView()).setVisibility(View.INVISIBLE)
        } else {
            (Objects.requireNonNull(adviewlay.getStarRatingView()) as RatingBar).setRating(
                nativeAd.getStarRating()!!.toFloat()
            )
            Objects.requireNonNull(adviewlay.getStarRatingView()).setVisibility(View.VISIBLE)
        }
        if (nativeAd.getAdvertiser() == null) {
            Objects.requireNonNull(adviewlay.getAdvertiserView()).setVisibility(View.INVISIBLE)
        } else {
            (Objects.requireNonNull(adviewlay.getAdvertiserView()) as TextView).setText(nativeAd.getAdvertiser())
            Objects.requireNonNull(adviewlay.getAdvertiserView()).setVisibility(View.VISIBLE)
        }
        // The ad is attached only after every asset view has been registered and filled.
        adviewlay.setNativeAd(nativeAd)
        val videoController = nativeAd.getVideoController()
        // Only ads with video content get lifecycle callbacks. onVideoEnd just calls super, so it
        // adds no behaviour of its own.
        if (videoController.hasVideoContent()) {
            videoController.setVideoLifecycleCallbacks(object : VideoController.VideoLifecycleCallbacks() {
                override fun onVideoEnd() {
                    super.onVideoEnd()
                }
            })
        }
    }

    /**
     * Fills the ad container with the Facebook native ad. The listener calls it when the
     * "facebook" source reports a load.
     */
    private fun bindNativeAd(frag: View) {
        // Leaves the screen unchanged when adIds is null or has no Facebook ad to give.
        val ads: NativeAd = adIds?.facebookNativeAd() ?: return
        facebookAd = ads
        adContainer = frag.findViewById<View>(R.id.native_ad_container) as LinearLayout
        val inflater = LayoutInflater.from(
            activity
        )
        // Inflated with attachToRoot false, so the container's layout params apply and the single
        // addView below is the only attach.
        val adView = inflater.inflate(R.layout.ad_unit, adContainer, false) as LinearLayout
        // Clears whatever ad was shown before, including an AdMob view placed by
        // bindGoogleNativeAd.
        adContainer!!.removeAllViews()
        adContainer!!.addView(adView)
        val adChoicesContainer: LinearLayout = frag.findViewById<View>(R.id.ad_choices_container) as LinearLayout
        val adChoicesView = AdChoicesView(activity, ads, true)
        // The AdChoices view is inserted at index 0 of its own container, which is separate from
        // adContainer.
        adChoicesContainer.addView(adChoicesView, 0)
        val nativeAdIcon = adView.findViewById<View>(R.id.native_ad_icon) as AdIconView
        val nativeAdTitle =
            adView.findViewById<View>(R.id.native_ad_title) as TextView
        val nativeAdMedia =
            adView.findViewById<View>(R.id.native_ad_media) as com.facebook.ads.MediaView
        val nativeAdSocialContext =
            adView.findViewById<View>(R.id.native_ad_social_context) as TextView
        val nativeAdBody = adView.findViewById<View>(R.id.native_ad_body) as TextView
        val sponsoredLabel =
            adView.findViewById<View>(R.id.native_ad_sponsored_label) as TextView
        val nativeAdCallToAction =
            adView.findViewById<View>(R.id.native_ad_call_to_action) as Button
        nativeAdTitle.setText(ads.getAdvertiserName())
        nativeAdBody.setText(ads.getAdBodyText())
        nativeAdSocialContext.setText(ads.getAdSocialContext())
        // An ad without a call to action hides the button but keeps its space. The text is still
        // set either way.
        nativeAdCallToAction.setVisibility(if (ads.hasCallToAction()) View.VISIBLE else View.INVISIBLE)
        nativeAdCallToAction.setText(ads.getAdCallToAction())
        sponsoredLabel.setText(ads.getSponsoredTranslation())
        // Only the title and the call-to-action button are passed as clickable views.
        val clickableViews = ArrayList<View?>()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)
        // Registers the whole ad view, with the media and icon views the ad draws into, so the ad
        // library can handle interaction on it.
        ads.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews)
    }
    
    /**
     * Both ads are destroyed before clearState empties the cache. The ad fields keep their
     * references afterwards.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        googleAd?.destroy()
        facebookAd?.destroy()
        clearState()
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    
    /**
     * Overrides the BaseFragment hook. Here it only empties cache.
     */
    override fun clearState() {
        cache.clear()
    }
    
    // Core Components
    private lateinit var sessionManager: LoginPreferences
    
    private var btnRecharge: Button? = null
    private var amount: String? = null
    private var msg: String? = null
    
    // Balance related
    private var txtBal: TextView? = null
    private var txtAmount: TextView? = null
    
    override fun onCreateView(
        inflater: LayoutInflater, 
        container: ViewGroup?, 
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false because the fragment must return a view the framework
        // attaches itself.
        val view = inflater.inflate(R.layout.fragment_wallet, container, false)
        
        // Initialize core components
        sessionManager = LoginPreferences(requireContext())
        KeyPreferences(requireContext())
        ProgressDialog(activity)
        adIds = AdIds(activity)
        
        // Initialize UI components
        rechargeAmount = view.findViewById(R.id.edt_amount)
        instructions = view.findViewById(R.id.edt_instruction)
        btnRecharge = view.findViewById(R.id.btn_recahrge)
        txtBal = view.findViewById(R.id.txt_bal)
        txtAmount = view.findViewById(R.id.txt_amount)
        
        // Each !! throws if the inflated layout lacks the matching view id.
        AppConfig.applyFont(txtBal!!, requireContext())
        AppConfig.applyFont(txtAmount!!, requireContext())
        AppConfig.applyFont(instructions!!, requireContext())
        AppConfig.applyFont(rechargeAmount!!, requireContext())
        AppConfig.applyFont(btnRecharge!!, requireContext())
        
        // Set here so bindGoogleNativeAd has a container even if the Facebook path never runs.
        adContainer = view.findViewById(R.id.native_ad_container)

        // Dispatches on the source string alone. isLoaded is not checked, and any source other
        // than "facebook" or "google" is ignored.
        adListener = object : AdSourceListener {
            override fun onAdLoaded(isLoaded: Boolean, source: String) {
                if (source == "facebook") {
                    bindNativeAd(view)
                } else if (source == "google") {
                    bindGoogleNativeAd(view)
                }
            }
        }

        (adIds as AdIds).loadNativeAds(activity, adListener)

        // Without a connection the user gets a toast. With an active VPN nothing is requested and
        // no message is shown.
        if (AppConfig.isConnected(requireContext())) {
            if (isAdded()) {
                activity
            }
            if (!AppConfig.isVpnActive(requireContext())) {
                requestRemuneration()
            }
        } else {
            Toast.makeText(activity, "No internet Connection", Toast.LENGTH_SHORT).show()
        }
        
        btnRecharge!!.setOnClickListener {
            amount = rechargeAmount!!.text.toString()
            // text.toString() never returns null, so the length check decides. A value of only
            // spaces still passes and is sent as is.
            if (amount == null || amount!!.length <= 0) {
                Toast.makeText(activity, "Enter Amount", Toast.LENGTH_SHORT).show()
            } else {
                // Uses the same gating as the load: connection required, and nothing happens while
                // a VPN is active.
                if (AppConfig.isConnected(requireContext())) {
                    if (!AppConfig.isVpnActive(requireContext())) {
                        requestRecharge()
                    }
                } else {
                    Toast.makeText(activity, "No internet Connection", Toast.LENGTH_SHORT).show()
                }
            }
        }
        
        return view
    }

    /**
     * Shows the first AdMob native ad in adContainer. The listener calls it for the "google"
     * source.
     */
    fun bindGoogleNativeAd(frag: View) {
        val ads: AdIds = adIds ?: return
        // Returns when adIds is null or holds no AdMob ads yet.
        if (ads.admobNativeAds().size <= 0) return

        // The old ad is destroyed before the field is overwritten, so only one AdMob ad is held at
        // a time.
        googleAd?.destroy()

        // Only the first ad in the list is used, even when more have loaded.
        googleAd = ads.admobNativeAds()[0] as UnifiedNativeAd?
        val adView = layoutInflater.inflate(R.layout.ad_unified_admob, null)
        populate(googleAd as UnifiedNativeAd, adView as UnifiedNativeAdView)
        // Relies on adContainer having been set in onCreateView.
        adContainer!!.removeAllViews()
        adContainer!!.addView(adView)
    }

    /**
     * Implementation for recharge API call
     */
    private fun requestRecharge() {
        // A non-cancellable spinner blocks input until one of the callbacks dismisses it.
        val pDialog = KProgressHUD.create(requireContext())
        pDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
        pDialog.setCancellable(false)
        pDialog.setAnimationSpeed(2)
        pDialog.setWindowColor(resources.getColor(R.color.background))
        pDialog.setDimAmount(0.5f)
        pDialog.show()
        
        val backendApiInterface = appService
        
        val rechargeRequest = RechargeRequest()
        // The amount comes from the field the click handler set just before this call.
        rechargeRequest.setuId(sessionManager.uid)
        rechargeRequest.setEnamt(amount)
        val rechargeCall = backendApiInterface.recharge(rechargeRequest)
        
        // enqueue runs the request asynchronously, and Retrofit on Android delivers the callbacks
        // on the main thread, so they can touch views directly.
        rechargeCall.enqueue(object : Callback<RechargeResponce?> {
            override fun onResponse(call: Call<RechargeResponce?>, response: Response<RechargeResponce?>) {
                pDialog.dismiss()
                // Only HTTP 200 is handled. Any other code dismisses the spinner and shows
                // nothing.
                if (response.code() == 200) {
                    msg = response.body()!!.msg
                    // msg is stored first because showDialog reads it to fill the dialog text.
                    showDialog()
                }
            }

            override fun onFailure(call: Call<RechargeResponce?>, t: Throwable) {
                // Cancels the failed call before the spinner is dismissed.
                call.cancel()
                pDialog.dismiss()
                val eToString = t.toString()
                // Only this exact exception text, compared ignoring case, shows a message, and only
                // while the screen is still there. Any other failure just dismisses the spinner.
                if (isAdded && eToString.equals("java.net.SocketException: Network is unreachable", true)) {
                    Toast.makeText(requireContext(), "NetWork is unrechable", Toast.LENGTH_LONG).show()
                }
            }
        })
    }
    
    /**
     * Implementation for remuneration data retrieval
     */
    private fun requestRemuneration() {
        // Uses the same blocking spinner as the recharge request.
        val pDialog = KProgressHUD.create(requireContext())
        pDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
        pDialog.setCancellable(false)
        pDialog.setWindowColor(resources.getColor(R.color.background))
        pDialog.setAnimationSpeed(2)
        pDialog.setDimAmount(0.5f)
        pDialog.show()
        
        val backendApiInterface = appService
        
        val taskRequest = TaskRequest()
        // The request carries only the session uid.
        taskRequest.setuid(sessionManager.uid)
        val remunerationCall = backendApiInterface.remuneration(taskRequest)
        
        remunerationCall.enqueue(object : Callback<RemunerationResponce?> {
            override fun onResponse(call: Call<RemunerationResponce?>, response: Response<RemunerationResponce?>) {
                pDialog.dismiss()
                // A non-null "ex" field takes priority over the success flag. The value "01" wipes
                // the stored session and sends the user to login, while the screen is still there.
                // Any other non-null value leaves the screen as it is.
                val error = response.body()?.getEx()
                
                if (error != null) {
                    if (isAdded && error.equals("01", true)) {
                        sessionManager.clear()
                        val intent = Intent(activity, LoginActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                        activity!!.finish()
                    }
                } else {
                    // Any exception while reading the body or updating the views is swallowed,
                    // leaving the screen as it was.
                    try {
                        // A non-200 code or an empty body changes nothing on screen.
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                // The success check ignores case, so "TRUE" also matches. The
                                // total earnings go to txtBal and the message goes to
                                // instructions.
                                if (response.body()!!.getSuccess().equals("true", true)) {
                                    txtBal!!.text = response.body()!!.getTotalEarn()
                                    instructions!!.text = response.body()!!.getMsg()
                                } else if (response.body()!!.getSuccess().equals("false", true)) {
                                }
                            }
                        }
                    } catch (ignored: Exception) {
                    }
                }
            }

            // Mirrors the recharge failure path: cancel, dismiss, then a toast only for the
            // network-unreachable text while the fragment is added.
            override fun onFailure(call: Call<RemunerationResponce?>, t: Throwable) {
                call.cancel()
                pDialog.dismiss()
                val eToString = t.toString()
                if (isAdded && eToString.equals("java.net.SocketException: Network is unreachable", true)) {
                    Toast.makeText(requireContext(), "NetWork is Unrechable", Toast.LENGTH_LONG).show()
                }
            }
        })
    }
    
    /**
     * Shows recharge confirmation dialog
     */
    private fun showDialog() {
        // The input is cleared first, so another recharge needs a freshly typed amount.
        rechargeAmount!!.setText("")
        val inflater: LayoutInflater = layoutInflater
        // Inflated without a parent because the dialog supplies its own window.
        val alertLayout: View = inflater.inflate(R.layout.recharge_dialog, null)

        val btnconfirm = alertLayout.findViewById<View>(R.id.btnconfirm) as Button

        val responcetext = alertLayout.findViewById<View>(R.id.responcetext) as TextView

        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)

        builder.setView(alertLayout)
        // The dialog is not cancellable, so only the confirm button closes it.
        builder.setCancelable(false)

        val dialog: AlertDialog = builder.create()
        // A transparent window background lets the layout's own background show as the dialog's
        // shape.
        dialog.getWindow()!!.setBackgroundDrawableResource(android.R.color.transparent)

        dialog.show()

        // Shows the message stored from the last 200 recharge reply.
        responcetext.setText(msg)

        // Confirm dismisses the dialog, then reloads the balance. This path skips the connection
        // and VPN checks used elsewhere.
        btnconfirm.setOnClickListener {
            dialog.dismiss()
            requestRemuneration()
        }
    }
}
