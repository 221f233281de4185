/*
 * Collects name, email, password and confirmation, checks them locally, then asks AuthViewModel to
 * create the account. The checks run in order and stop at the first failure: empty fields raise an
 * alert, and a bad email or a mismatched confirmation marks the field concerned. The outcome comes
 * back through the status observer, which goes on to the home or country selection screen or shows
 * a generic alert on ERROR.
 */
package com.obrinex.drweee.features.auth

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.obrinex.drweee.R
import com.obrinex.drweee.features.home.HomeActivity
import com.obrinex.drweee.features.locationselection.CountrySelectionActivity
import com.obrinex.drweee.shared.helpers.finishThenStart
import com.obrinex.drweee.shared.helpers.isEmail
import com.obrinex.drweee.shared.managers.AlertManager
import com.obrinex.drweee.shared.ui.DefaultEditText

class RegistrationActivity : AppCompatActivity() {
    private lateinit var authViewModel: AuthViewModel
    /**
     * Created lazily, on the first alert, after the activity exists.
     */
    private val alertManager: AlertManager by lazy { AlertManager(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)

        authViewModel = ViewModelProviders.of(this).get(AuthViewModel::class.java)
        // Registered before any button can be pressed, so no status from createNewAccountWith is
        // missed.
        authViewModel.status.observe(this, Observer(::onStatusChanged))

        findViewById<Button>(R.id.signUpBtn).setOnClickListener { register() }

        findViewById<ImageView>(R.id.backBtn).setOnClickListener { super.onBackPressed() }
    }

    /**
     * Only three statuses matter here; login-specific ones such as INCORRECT_USERNAME_PASS fall to
     * else and are ignored.
     */
    private fun onStatusChanged(status: AuthViewModel.AuthStatus) = when (status) {
        AuthViewModel.AuthStatus.LOGGED_IN -> finishThenStart(HomeActivity::class.java)
        AuthViewModel.AuthStatus.MISSING_COUNTRY -> finishThenStart(CountrySelectionActivity::class.java)
        AuthViewModel.AuthStatus.ERROR -> {
            alertManager.showErrorAlert(getString(R.string.something_went_wrong))
        }
        else -> Unit
    }

    private fun register() {
        val name = findViewById<DefaultEditText>(R.id.nameField).text.toString()
        val email = findViewById<DefaultEditText>(R.id.emailSignUpField).text.toString()
        val pass = findViewById<DefaultEditText>(R.id.passwordSignUpField).text.toString()
        val confirmPass = findViewById<DefaultEditText>(R.id.passwordConfirmationField).text.toString()

        // All four fields must be filled. A blank confirmation gives the empty-fields alert even
        // when the password is present, before the mismatch check is reached.
        if (name.isEmpty() || email.isEmpty() || pass.isEmpty() || confirmPass.isEmpty()) {
            alertManager.showErrorAlert(getString(R.string.empty_fields))
            return
        }

        // Format is checked only after emptiness, and a failure is marked on the email field
        // instead of an alert.
        if (!email.isEmail()) {
            findViewById<DefaultEditText>(R.id.emailSignUpField).error = getString(R.string.invalid_email)
            return
        }

        // A confirmation that differs from the password is flagged on its field, and nothing is
        // sent.
        if (pass != confirmPass) {
            findViewById<DefaultEditText>(R.id.passwordConfirmationField).error = getString(R.string.passwords_do_not_match)
            return
        }

        // Reached only with all fields filled, a valid email and a matching confirmation. The
        // outcome comes back through status.
        authViewModel.createNewAccountWith(name, email, pass)
    }
}
