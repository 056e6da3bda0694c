package com.valdevio.maker.listener

/**
 * Told by AdIds.loadNativeAds how a native ad load ended. adProvider is "facebook" (the ad is then
 * AdIds.facebookNativeAd()) or "google" (AdIds.admobNativeAds()); success is false when none filled.
 */
interface AdSourceListener {
    /**
     * Read success first; adProvider then says which AdIds getter holds the ad.
     */
    fun onAdLoaded(success: Boolean, adProvider: String)
}
