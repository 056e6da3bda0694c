/*
 * Click handler whose onClick ignores the tapped view and does nothing.
 */
package com.valdevio.maker.activity;

import android.view.View;

class ClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
