// Stand-in helper for the Facebook Audience Network stand-ins (com.facebook.ads): ad services are
// not rebuilt, so every load ends in AdError.NO_FILL, reported later on the main thread like a
// real network answer.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {
    private NoFill() {
    }

    static void report(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(ad, AdError.NO_FILL);
                }
            }
        });
    }
}
