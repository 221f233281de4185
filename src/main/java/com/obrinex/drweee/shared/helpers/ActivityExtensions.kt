/*
 * Extension helpers for an activity: hiding the soft keyboard, and opening another activity either
 * after finishing this one or on a freshly cleared task.
 */
package com.obrinex.drweee.shared.helpers

import android.content.Context
import android.content.Intent
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity

fun AppCompatActivity.closeKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
}

fun AppCompatActivity.finishThenStart(activity: Class<*>) {
    startActivity(Intent(applicationContext, activity))
    finish()
}

fun AppCompatActivity.clearAllThenStartNewActivity(activity: Class<*>) {
    val intent = Intent(this, activity).apply {
        // NEW_TASK with CLEAR_TASK removes every activity already in the task before the target
        // starts, so Back cannot return to them.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    }
    startActivity(intent)
}
