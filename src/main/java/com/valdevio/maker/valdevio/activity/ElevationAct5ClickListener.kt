/*
 * Private singleton click handler whose onClick ignores any view and returns.
 */
package com.valdevio.maker.valdevio.activity

import android.view.View

private object ElevationAct5ClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }

}
