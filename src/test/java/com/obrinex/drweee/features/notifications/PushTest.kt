/*
 * Checks the push wiring. Logging in through the login screen must save the Parse installation
 * with the username and with the Firebase instance token as deviceToken. Opening a Parse push
 * broadcast must start NotificationActivity, which shows the push's alert text.
 */
package com.obrinex.drweee.features.notifications

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import com.google.firebase.iid.FirebaseInstanceId
import com.obrinex.drweee.AppTest
import com.obrinex.drweee.latestAlertMessage
import com.obrinex.drweee.server
import com.obrinex.drweee.settle
import com.obrinex.drweee.nextStarted
import com.obrinex.drweee.R
import com.obrinex.drweee.features.auth.LoginActivity
import com.obrinex.drweee.shared.ui.DefaultEditText
import android.widget.Button
import com.obrinex.drweee.waitUntil
import com.parse.ParseInstallation
import com.parse.ParsePushBroadcastReceiver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.app.Application

class PushTest : AppTest() {

    @Test
    fun loginSavesTheInstallationWithTokenAndUsername() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<DefaultEditText>(R.id.emailLoginField).setText("user@drweee.test")
        login.findViewById<DefaultEditText>(R.id.passwordLoginField).setText("password")
        login.findViewById<Button>(R.id.loginBtn).performClick()
        // Waits for login to start its next screen before the installation is read.
        nextStarted(login)
        val installation = ParseInstallation.getCurrentInstallation()
        // Parse reports the installation clean as soon as a save starts: wait for the server to hold it
        waitUntil { installation.objectId != null && server("GET", "/installations/${installation.objectId}").has("username") }
        // Read once more after the wait, so the checks below see the fields the wait confirmed.
        val saved = server("GET", "/installations/${installation.objectId}")
        assertEquals("user@drweee.test", saved.getString("username"))
        // The deviceToken must be the token Firebase gives this instance.
        assertEquals(FirebaseInstanceId.getInstance().instanceId.result!!.token, saved.getString("deviceToken"))
    }

    @Test
    fun openedPushShowsItsMessage() {
        val app = RuntimeEnvironment.getApplication()
        // setPackage limits the broadcast to this app's receivers. KEY_PUSH_DATA carries the push
        // as JSON with an alert field.
        app.sendBroadcast(Intent(ParsePushBroadcastReceiver.ACTION_PUSH_OPEN).setPackage(app.packageName)
            .putExtra(ParsePushBroadcastReceiver.KEY_PUSH_DATA, """{"alert": "Your pickup is on the way"}"""))
        // Gives the receiver time to handle the broadcast before the started activity is read.
        settle(300)
        // The receiver starts the activity from the application, so the started intent is read
        // from the application's shadow.
        val intent = shadowOf(app as Application).nextStartedActivity
        assertEquals(NotificationActivity::class.java.name, intent.component!!.className)
        Robolectric.buildActivity(NotificationActivity::class.java, intent).setup()
        // The activity shows the alert text from the push data.
        assertEquals("Your pickup is on the way", latestAlertMessage())
    }
}
