// Stand-in helper for the AdMob SDK stand-ins (com.google.android.gms.ads): ad services are not
// rebuilt, so every request ends in "no fill", reported later on the main thread like a real
// network answer.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {
    private NoFill() {
    }

    static void report(final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
