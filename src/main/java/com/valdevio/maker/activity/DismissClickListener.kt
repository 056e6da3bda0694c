/*
 * Dismisses the dialog it was built with on any click of its view.
 */
package com.valdevio.maker.activity

import android.app.AlertDialog
import android.view.View

class DismissClickListener(private val dialog: AlertDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
