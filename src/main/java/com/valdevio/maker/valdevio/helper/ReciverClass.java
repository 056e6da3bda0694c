package com.valdevio.maker.valdevio.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles every second received broadcast: marks the app config as ready and
 * passes on the package name from a "package:" data string.
 * */
public final class ReciverClass extends BroadcastReceiver {
    /**
     * Starts true, so the first broadcast after the class loads is the one that gets handled.
     */
    private static boolean isActive = true;
    public static final Companion Companion = new Companion(null);

    /**
     * Static holder, so callers can reach setActive through ReciverClass.Companion.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void setActive(boolean active) {
            ReciverClass.setActive(active);
        }
    }

    public static final void setActive(boolean active) {
        isActive = active;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        if (isActive) {
            // Cleared before any other work, so the next broadcast only re-arms the flag.
            isActive = false;
            AppConfig appConfig = AppConfig.INSTANCE;
            appConfig.setReady(true);
            String dataString = intent.getDataString();
            if (dataString == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            if (dataString.startsWith("package:")) {
                // The substring starts one character past the index returned for ':', and that
                // text is stored as the added package.
                String substring = dataString.substring(dataString.indexOf(":") + 1);
                Intrinsics.checkExpressionValueIsNotNull(substring, "(this as java.lang.String).substring(startIndex)");
                appConfig.setAddedPackage(substring);
                return;
            }
            return;
        }
        // A skipped broadcast re-arms the flag, so the one after it is handled.
        isActive = true;
    }
}
