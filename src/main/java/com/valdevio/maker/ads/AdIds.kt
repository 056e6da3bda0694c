package com.valdevio.maker.ads

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.valdevio.maker.listener.AdDoneListener
import com.valdevio.maker.listener.AdSourceListener
import com.google.android.gms.ads.AdListener as AdMobListener
import com.google.android.gms.ads.AdSize as AdMobSize
import com.google.android.gms.ads.AdView as AdMobView
import com.google.android.gms.ads.InterstitialAd as AdMobInterstitial

/**
 * The app's ads: an interstitial in front of an action, banners and native ads, with the unit ids
 * the splash fetched. Interstitials and banners try Facebook first and AdMob after it. A slot that
 * no ad fills stays empty, and an action goes on once its interstitial is closed or none shows.
 */
class AdIds @JvmOverloads constructor(
    private val activity: Activity?,
    private val listener: AdDoneListener? = null
) {

    companion object {
        // Set by Splash_Screen from the server's answer. While one is empty, its ad is not asked for.
        var fbBanner = ""
        var fbInterstial = ""
        var banner = ""
        var interstial = ""
        var native = ""
        var subscribe = ""

        // AdMob unit ids start with this; any other native id is a Facebook placement id.
        private const val ADMOB_ID_PREFIX = "ca-app-pub-"
    }

    private var facebookNative: NativeAd? = null
    /**
     * Holds AdMob native ad objects. Only the latest is kept.
     */
    private val admobNatives = ArrayList<Any>()

    // Set while an interstitial is on its way, so a second tap does not run the action twice.
    private var showing = false

    /**
     * Nothing in the app turns ads off, so this is always true. Splash_Screen fetches the ad ids
     * only when it is true.
     */
    @Suppress("UNUSED_PARAMETER")
    fun shouldShowAds(context: Context): Boolean = true

    /**
     * Shows an interstitial, then hands the three values back to the listener's onAdEvent. The
     * listener is called when the ad is closed, or as soon as no ad can be shown.
     */
    fun showAd(action: Int, value: String?, data: String?) {
        // A call made while an interstitial is on its way is dropped, and its listener is never
        // called.
        if (showing) return
        val context = activity
        // Without an activity, the action goes on at once, with no ad.
        if (context == null || !shouldShowAds(context)) {
            listener?.onAdEvent(action, value, data)
            return
        }
        showing = true
        // showing is cleared before the listener runs, so the listener may call showAd again.
        val done: () -> Unit = {
            showing = false
            listener?.onAdEvent(action, value, data)
        }
        // Facebook is tried first. Its failure moves on to AdMob, and every path ends in done
        // exactly once.
        showFacebookInterstitial(context, { showAdMobInterstitial(context, done) }, done)
    }

    private fun showFacebookInterstitial(context: Activity, onFail: () -> Unit, onClosed: () -> Unit) {
        if (fbInterstial.isEmpty()) {
            onFail()
            return
        }
        val interstitial = InterstitialAd(context, fbInterstial)
        interstitial.setAdListener(object : InterstitialAdListener {
            override fun onAdLoaded(ad: Ad?) {
                // An ad that arrives after the screen began finishing is not shown; the chain goes
                // on as if it had failed.
                if (interstitial.isAdLoaded && !context.isFinishing) {
                    interstitial.show()
                } else {
                    interstitial.destroy()
                    onFail()
                }
            }

            override fun onError(ad: Ad?, error: AdError?) {
                interstitial.destroy()
                onFail()
            }

            override fun onInterstitialDismissed(ad: Ad?) {
                interstitial.destroy()
                onClosed()
            }

            // The listener interface requires these callbacks; they have nothing to do.
            override fun onInterstitialDisplayed(ad: Ad?) {
            }

            override fun onAdClicked(ad: Ad?) {
            }

            override fun onLoggingImpression(ad: Ad?) {
            }
        })
        interstitial.loadAd()
    }

    // Whether it fails or is closed, the AdMob interstitial is the last try, so both end in onDone.
    private fun showAdMobInterstitial(context: Activity, onDone: () -> Unit) {
        if (interstial.isEmpty()) {
            onDone()
            return
        }
        val interstitial = AdMobInterstitial(context)
        interstitial.setAdUnitId(interstial)
        interstitial.setAdListener(object : AdMobListener() {
            override fun onAdLoaded() {
                if (interstitial.isLoaded && !context.isFinishing) {
                    interstitial.show()
                } else {
                    onDone()
                }
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                // A failed load still calls onDone, so the action goes on without an ad.
                onDone()
            }

            override fun onAdClosed() {
                onDone()
            }
        })
        interstitial.loadAd(AdRequest.Builder().build())
    }

    /**
     * Adds a banner to container. When it fails it is taken out again, so a container no ad fills
     * stays empty.
     */
    fun showBanner(container: ViewGroup?) {
        val context = activity ?: return
        if (container == null || !shouldShowAds(context)) return
        // With no Facebook id, the AdMob banner is tried straight away.
        if (fbBanner.isEmpty()) {
            showAdMobBanner(context, container)
            return
        }
        val adView = AdView(context, fbBanner, AdSize.BANNER_HEIGHT_50)
        // The banner is in the container while it loads and is removed only on error.
        container.addView(adView)
        adView.setAdListener(object : AdListener {
            override fun onError(ad: Ad?, error: AdError?) {
                container.removeView(adView)
                adView.destroy()
                // After a Facebook error, the same container is offered to AdMob.
                showAdMobBanner(context, container)
            }

            override fun onAdLoaded(ad: Ad?) {
            }

            override fun onAdClicked(ad: Ad?) {
            }

            override fun onLoggingImpression(ad: Ad?) {
            }
        })
        adView.loadAd()
    }

    private fun showAdMobBanner(context: Activity, container: ViewGroup) {
        // With both banner ids empty, nothing is added to the container.
        if (banner.isEmpty()) return
        val adView = AdMobView(context)
        adView.setAdSize(AdMobSize.BANNER)
        adView.setAdUnitId(banner)
        container.addView(adView)
        adView.setAdListener(object : AdMobListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                container.removeView(adView)
                adView.destroy()
            }
        })
        adView.loadAd(AdRequest.Builder().build())
    }

    /**
     * Loads a native ad with the native id, from the network that id belongs to, and tells
     * sourceListener how it ended and from where ("facebook" or "google"). A loaded ad is then
     * facebookNativeAd() or the first of admobNativeAds().
     */
    fun loadNativeAds(context: Activity?, sourceListener: AdSourceListener?) {
        if (context == null || native.isEmpty() || !shouldShowAds(context)) return
        // The id's prefix decides which network loads the ad.
        if (native.startsWith(ADMOB_ID_PREFIX)) {
            loadAdMobNative(context, sourceListener)
        } else {
            loadFacebookNative(context, sourceListener)
        }
    }

    private fun loadFacebookNative(context: Activity, sourceListener: AdSourceListener?) {
        val nativeAd = NativeAd(context, native)
        nativeAd.setAdListener(object : NativeAdListener {
            override fun onAdLoaded(ad: Ad?) {
                facebookNative = nativeAd
                sourceListener?.onAdLoaded(true, "facebook")
            }

            override fun onError(ad: Ad?, error: AdError?) {
                // A failed ad is destroyed, and facebookNative keeps whatever it held before.
                nativeAd.destroy()
                sourceListener?.onAdLoaded(false, "facebook")
            }

            override fun onMediaDownloaded(ad: Ad?) {
            }

            override fun onAdClicked(ad: Ad?) {
            }

            override fun onLoggingImpression(ad: Ad?) {
            }
        })
        nativeAd.loadAd()
    }

    // Only the latest ad is kept. The screen showing the previous one destroys it when it swaps.
    private fun loadAdMobNative(context: Activity, sourceListener: AdSourceListener?) {
        val loader = AdLoader.Builder(context, native)
            .forUnifiedNativeAd { ad ->
                admobNatives.clear()
                admobNatives.add(ad)
                sourceListener?.onAdLoaded(true, "google")
            }
            .withAdListener(object : AdMobListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
                    // A failure leaves the last loaded ad in admobNatives.
                    sourceListener?.onAdLoaded(false, "google")
                }
            })
            .build()
        loader.loadAd(AdRequest.Builder().build())
    }

    fun facebookNativeAd(): NativeAd? = facebookNative

    /**
     * The list itself is returned, so a later load changes what the caller holds.
     */
    fun admobNativeAds(): List<Any> = admobNatives
}
