package com.valdevio.maker.listener

/**
 * Told by AdIds.showAd when its interstitial is over: closed, or never shown because none filled.
 * The three values are the ones given to showAd, so the screen knows which action to carry on with.
 */
interface AdDoneListener {
    /**
     * Called at most once per showAd; a call dropped while another interstitial is under way gets
     * no answer.
     */
    fun onAdEvent(action: Int, value: String?, data: String?)
}
