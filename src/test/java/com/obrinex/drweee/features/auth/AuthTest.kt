/*
 * Drives the login, registration and password-reset screens against the local server. Each helper
 * builds a screen, fills its fields and clicks its button. The test then waits for one outcome:
 * the next started activity, an alert, a field error or a new line in the mail log. Which seeded
 * account is used decides where a successful login leads.
 */
package com.obrinex.drweee.features.auth

import android.widget.Button
import com.obrinex.drweee.AppTest
import com.obrinex.drweee.R
import com.obrinex.drweee.features.home.HomeActivity
import com.obrinex.drweee.features.locationselection.CountrySelectionActivity
import com.obrinex.drweee.latestAlertMessage
import com.obrinex.drweee.shared.ui.DefaultEditText
import com.obrinex.drweee.nextStarted
import com.obrinex.drweee.settle
import com.obrinex.drweee.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

class AuthTest : AppTest() {

    /**
     * Returns straight after the click, while the login request is still running, so callers wait
     * through nextStarted or an alert.
     */
    private fun login(email: String, password: String): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<DefaultEditText>(R.id.emailLoginField).setText(email)
        activity.findViewById<DefaultEditText>(R.id.passwordLoginField).setText(password)
        activity.findViewById<Button>(R.id.loginBtn).performClick()
        return activity
    }

    @Test
    fun emailLoginOpensHomeOrCountrySelection() {
        val home = login("user@drweee.test", "password")
        assertEquals(HomeActivity::class.java.name, nextStarted(home))

        // This seeded account has no country, so login leads to country selection rather than
        // home.
        val noCountry = login("new@drweee.test", "password")
        assertEquals(CountrySelectionActivity::class.java.name, nextStarted(noCountry))
    }

    @Test
    fun wrongPasswordIsAlerted() {
        val activity = login("user@drweee.test", "wrong")
        // The alert only appears once the server has answered, so it is polled before being read.
        waitUntil { latestAlertMessage() != null }
        assertEquals(activity.getString(R.string.incorrect_email_pass), latestAlertMessage())
    }

    private fun signUp(email: String, confirmation: String = "password"): RegistrationActivity {
        val activity = Robolectric.buildActivity(RegistrationActivity::class.java).setup().get()
        activity.findViewById<DefaultEditText>(R.id.nameField).setText("Someone")
        activity.findViewById<DefaultEditText>(R.id.emailSignUpField).setText(email)
        activity.findViewById<DefaultEditText>(R.id.passwordSignUpField).setText("password")
        activity.findViewById<DefaultEditText>(R.id.passwordConfirmationField).setText(confirmation)
        activity.findViewById<Button>(R.id.signUpBtn).performClick()
        return activity
    }

    @Test
    fun signUpOpensCountrySelectionAndRefusesATakenEmail() {
        // A nanoTime suffix gives a fresh email each run, because users stay on the server between
        // runs.
        val activity = signUp("someone${System.nanoTime()}@drweee.test")
        assertEquals(CountrySelectionActivity::class.java.name, nextStarted(activity))
        // Clears the newly signed-up user from the device before the next attempts.
        com.parse.ParseUser.logOut()

        val taken = signUp("user@drweee.test")
        // An already-taken email must start no screen; settle gives the server time to answer,
        // since there is no event to wait for.
        settle()
        assertNull(shadowOf(taken).peekNextStartedActivity())

        val empty = Robolectric.buildActivity(RegistrationActivity::class.java).setup().get()
        empty.findViewById<Button>(R.id.signUpBtn).performClick()
        // The empty-fields alert is read right after the click, so this check runs before any
        // request.
        assertEquals(empty.getString(R.string.empty_fields), latestAlertMessage())

        val email = "mistyped${System.nanoTime()}@drweee.test"
        val mistyped = signUp(email, "passwrod")
        // Mismatched passwords set an error on the confirmation field, and the server check
        // afterwards shows no user was created with that email.
        assertEquals(mistyped.getString(R.string.passwords_do_not_match), mistyped.findViewById<DefaultEditText>(R.id.passwordConfirmationField).error)
        settle()
        assertEquals(0, com.obrinex.drweee.serverFind("/users", "{\"username\":\"$email\"}").length())
    }

    @Test
    fun passwordResetMailsTheLinkAndCloses() {
        val activity = Robolectric.buildActivity(PasswordResetActivity::class.java).setup().get()
        val field = activity.findViewById<DefaultEditText>(R.id.emailPassResetField)
        field.setText("user@")
        activity.findViewById<Button>(R.id.sendEmailBtn).performClick()
        // A truncated address gets a field error instead of a request.
        assertEquals(activity.getString(R.string.invalid_email), field.error)

        val mails = File(".data/mail.log")
        // Counting the log's lines first lets the test find the one line added by this request.
        val before = if (mails.exists()) mails.readLines().size else 0
        field.setText("user@drweee.test")
        activity.findViewById<Button>(R.id.sendEmailBtn).performClick()
        // The screen closes straight after a valid email, before the mail is logged, so the log is
        // polled afterwards.
        assertTrue(activity.isFinishing)
        waitUntil { mails.exists() && mails.readLines().size > before }
        assertTrue(mails.readLines().last().contains("user@drweee.test"))
    }
}
