package com.obrinex.drweee

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The message of the dialog shown last, or null when none is showing. */
fun latestAlertMessage(): String? {
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog? ?: return null
    if (!dialog.isShowing) return null
    return dialog.findViewById<TextView>(android.R.id.message)?.text?.toString()
}

/** Runs what the main looper has queued. */
fun idleMain() = shadowOf(Looper.getMainLooper()).idle()
