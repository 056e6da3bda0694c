/*
 * Activity that only runs the base onCreate and exposes a public static counter.
 */
package com.valdevio.maker.activity;

import android.os.Bundle;

public class MakerActivity extends androidx.appcompat.app.AppCompatActivity {
    public static int counter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
