/*
 * Runs the sign-in screen, where the user can log in with email and password, Facebook or Google,
 * or open the password reset, registration, companies and doctor screens. Each login path passes
 * its result to the shared AuthViewModel, and this screen reacts to the outcome only through the
 * status observer. That observer moves on to the home or country selection screen, or shows an
 * error alert. Google sign-in returns as an activity result marked with rcSignIn, and every other
 * result is passed to ParseFacebookUtils so the Facebook flow can finish.
 */
package com.obrinex.drweee.features.auth

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.obrinex.drweee.R
import com.obrinex.drweee.features.companies.CompaniesActivity
import com.obrinex.drweee.features.home.HomeActivity
import com.obrinex.drweee.features.locationselection.CountrySelectionActivity
import com.obrinex.drweee.features.scrapdoctors.ScrapDoctorActivity
import com.obrinex.drweee.shared.helpers.finishThenStart
import com.obrinex.drweee.shared.helpers.isEmail
import com.obrinex.drweee.shared.managers.AlertManager
import com.obrinex.drweee.shared.store.Globals
import com.obrinex.drweee.shared.ui.DefaultEditText
import com.google.android.gms.auth.api.Auth
import com.parse.ParseFacebookUtils

/**
 * Request code that singles out the Google sign-in result in onActivityResult; results with any
 * other code go to the Facebook handler.
 */
private const val rcSignIn = 9001

class LoginActivity : AppCompatActivity() {
    private lateinit var authViewModel: AuthViewModel
    /**
     * Built lazily, so the alert manager is only created on first use, after the activity exists.
     */
    private val alertManager: AlertManager by lazy { AlertManager(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        authViewModel = ViewModelProviders.of(this).get(AuthViewModel::class.java)
        // The observer is tied to this activity as lifecycle owner, so status changes reach
        // onStatusChanged without manual removal.
        authViewModel.status.observe(this, Observer(::onStatusChanged))

        setBtnsListener()

        // The Globals.SHOULD_LINK extra opens Google sign-in right away. It runs after the status
        // observer is attached, so the result is still handled.
        authViewModel.shouldLink = intent.getBooleanExtra(Globals.SHOULD_LINK, false)
        if (authViewModel.shouldLink) loginWithGoogle()
    }

    /**
     * LOGGED_IN and MISSING_COUNTRY hand off to another screen through finishThenStart, and the
     * email and provider failures each get their own message. Any status not listed falls to else
     * and changes nothing.
     */
    private fun onStatusChanged(status: AuthViewModel.AuthStatus) = when (status) {
        AuthViewModel.AuthStatus.LOGGED_IN -> finishThenStart(HomeActivity::class.java)
        AuthViewModel.AuthStatus.MISSING_COUNTRY -> finishThenStart(CountrySelectionActivity::class.java)
        AuthViewModel.AuthStatus.INCORRECT_USERNAME_PASS -> {
            alertManager.showErrorAlert(getString(R.string.incorrect_email_pass))
        }
        AuthViewModel.AuthStatus.FACEBOOK_EMAIL_EXCEPTION -> {
            alertManager.showErrorAlert(getString(R.string.facebook_email_exception))
        }
        AuthViewModel.AuthStatus.GOOGLE_EMAIL_EXCEPTION -> {
            alertManager.showErrorAlert(getString(R.string.google_email_exception))
        }
        AuthViewModel.AuthStatus.ERROR -> {
            alertManager.showErrorAlert(getString(R.string.something_went_wrong))
        }
        else -> Unit
    }

    private fun setBtnsListener() {
        findViewById<Button>(R.id.loginWithFB).setOnClickListener { loginWithFacebook() }
        findViewById<Button>(R.id.loginWithGoogle).setOnClickListener { loginWithGoogle() }

        findViewById<Button>(R.id.loginBtn).setOnClickListener { login() }

        findViewById<TextView>(R.id.forgotPasswordTV).setOnClickListener {
            startActivity(Intent(this, PasswordResetActivity::class.java))
        }
        findViewById<TextView>(R.id.signUpTV).setOnClickListener {
            startActivity(Intent(this, RegistrationActivity::class.java))
        }
        findViewById<TextView>(R.id.companiesTV).setOnClickListener {
            startActivity(Intent(this, CompaniesActivity::class.java))
        }
        findViewById<TextView>(R.id.workWithUsTV).setOnClickListener {
            startActivity(Intent(this, ScrapDoctorActivity::class.java))
        }
    }

    private fun loginWithFacebook() {
        val permissions = listOf("public_profile", "email")
        // The callback validates only when a user came back and there is no error. Every other
        // combination shows the generic error alert.
        ParseFacebookUtils.logInWithReadPermissionsInBackground(this, permissions) { user, error ->
            if (user != null && error == null) {
                // The result of this check returns through status, for example as
                // FACEBOOK_EMAIL_EXCEPTION.
                authViewModel.validateFacebookUser(user)
            } else alertManager.showErrorAlert(getString(R.string.something_went_wrong))
        }
    }

    private fun loginWithGoogle() {
        // The intent comes from the view model's client, and its result is read back in
        // onActivityResult.
        val signInIntent = authViewModel.googleSignInClient.signInIntent
        startActivityForResult(signInIntent, rcSignIn)
    }

    private fun login() {
        val email = findViewById<DefaultEditText>(R.id.emailLoginField).text.toString()
        val pass = findViewById<DefaultEditText>(R.id.passwordLoginField).text.toString()
        // The empty check runs before the format check. With email "" and password "x", the user
        // gets the alert rather than a field error, and nothing is sent.
        if (email.isEmpty() || pass.isEmpty()) {
            alertManager.showErrorAlert(getString(R.string.email_pass_empty))
            return
        }

        // A badly formed address is marked on the email field itself, with no alert.
        if (!email.isEmail()) {
            findViewById<DefaultEditText>(R.id.emailLoginField).error = getString(R.string.invalid_email)
            return
        }

        authViewModel.loginWith(email, pass)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The Google result is decoded here and handed to the view model, which reports back
        // through status.
        if (requestCode == rcSignIn) {
            val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
            authViewModel.loginWithGoogle(result)
        } else ParseFacebookUtils.onActivityResult(requestCode, resultCode, data)
    }
}
