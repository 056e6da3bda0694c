package com.valdevio.maker.toast

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import android.widget.Toast

/**
 * Builds the app's toasts; callers call show() on the result.
 */
object ToastHelper {
    fun makeToast(context: Context, text: CharSequence): Toast =
        createToast(context, text, Toast.LENGTH_SHORT)

    fun createToast(context: Context, text: CharSequence, length: Int): Toast =
        Toast.makeText(context, text, length)

    /**
     * White text on green; withIcon puts a check mark to the left of the text.
     */
    fun createSuccessToast(context: Context, text: CharSequence, length: Int, withIcon: Boolean): Toast {
        // 16dp of padding in pixels; for example, density 2.75 gives 44px, and 22px for the icon
        // gap.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val label = TextView(context)
        label.text = text
        label.setTextColor(Color.WHITE)
        label.setBackgroundColor(Color.rgb(56, 142, 60))
        label.setPadding(padding, padding, padding, padding)
        if (withIcon) {
            label.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.checkbox_on_background, 0, 0, 0)
            label.compoundDrawablePadding = padding / 2
        }
        val toast = Toast(context)
        toast.duration = length
        // A custom view on a Toast is deprecated, and newer Android versions do not show it for an
        // app in the background.
        @Suppress("DEPRECATION")
        toast.view = label
        return toast
    }
}
