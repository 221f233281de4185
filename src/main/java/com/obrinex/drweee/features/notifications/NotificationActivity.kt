/*
 * Shows the text from the launching intent's "message" extra as an info alert and leaves the
 * screen when the alert's callback runs.
 */
package com.obrinex.drweee.features.notifications

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.obrinex.drweee.R
import com.obrinex.drweee.shared.managers.AlertManager

class NotificationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)
        // Null if the extra is absent; it is handed to the alert as is.
        val message = intent.getStringExtra("message")
        val alertManager = AlertManager(this)
        alertManager.showInfoAlert(message) {
            super.onBackPressed()
        }
    }
}
