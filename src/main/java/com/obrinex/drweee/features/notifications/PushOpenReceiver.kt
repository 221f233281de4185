/*
 * Opening a push reads the alert field from its JSON payload and passes it on as the message
 * extra. A missing payload or key gives an empty message.
 */
package com.obrinex.drweee.features.notifications

import android.content.Context
import android.content.Intent
import com.parse.ParsePushBroadcastReceiver
import org.json.JSONObject

/**
 * Opening a push shows its alert text in NotificationActivity.
 */
class PushOpenReceiver : ParsePushBroadcastReceiver() {
    override fun onPushOpen(context: Context, intent: Intent) {
        val message = JSONObject(intent.getStringExtra(KEY_PUSH_DATA) ?: "{}").optString("alert")
        // A receiver's context is not an activity, so the new-task flag is required to start one.
        context.startActivity(Intent(context, NotificationActivity::class.java).putExtra("message", message).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
