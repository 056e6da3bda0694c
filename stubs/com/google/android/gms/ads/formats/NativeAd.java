// Stand-in for AdMob's formats.NativeAd (com.google.android.gms.ads.formats): only its Image type,
// the type of a native ad's icon.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
