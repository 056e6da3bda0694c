/*
 * Video lifecycle callback for AdMob ads; onVideoEnd only calls the base class.
 */
package com.valdevio.maker.activity

import com.google.android.gms.ads.VideoController

class VideoLifecycleCallback internal constructor() : VideoController.VideoLifecycleCallbacks() {



    override fun onVideoEnd() {
        super.onVideoEnd()
    }
}
