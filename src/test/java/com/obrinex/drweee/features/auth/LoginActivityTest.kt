/*
 * Checks the login screen's local validation, which needs no server. Empty fields raise an alert.
 * A malformed email with a password sets an error on the email field instead.
 */
package com.obrinex.drweee.features.auth

import com.obrinex.drweee.AppTest
import android.widget.Button
import com.obrinex.drweee.R
import com.obrinex.drweee.latestAlertMessage
import com.obrinex.drweee.shared.ui.DefaultEditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner


class LoginActivityTest : AppTest() {

    @Test
    fun refusesEmptyFieldsAndMalformedEmail() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

        activity.findViewById<Button>(R.id.loginBtn).performClick()
        assertEquals(activity.getString(R.string.email_pass_empty), latestAlertMessage())

        activity.findViewById<DefaultEditText>(R.id.emailLoginField).setText("not-an-email")
        activity.findViewById<DefaultEditText>(R.id.passwordLoginField).setText("secret")
        activity.findViewById<Button>(R.id.loginBtn).performClick()
        // The email check runs only once both fields are filled, so this is a field error rather
        // than the empty-fields alert.
        assertEquals(activity.getString(R.string.invalid_email), activity.findViewById<DefaultEditText>(R.id.emailLoginField).error)
    }
}
