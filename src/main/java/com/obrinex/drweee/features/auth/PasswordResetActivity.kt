/*
 * Lets the user request a password reset email. The address is checked to be non-empty and well
 * formed, passed to AuthViewModel, and the screen closes at once. No status is observed here, so
 * the outcome of the request is not shown on this screen. An invalid entry only sets the field
 * error and keeps the screen open.
 */
package com.obrinex.drweee.features.auth

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.obrinex.drweee.R
import com.obrinex.drweee.shared.helpers.isEmail
import com.obrinex.drweee.shared.ui.DefaultEditText

class PasswordResetActivity : AppCompatActivity() {
    private lateinit var authViewModel: AuthViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_password_reset)

        authViewModel = ViewModelProviders.of(this).get(AuthViewModel::class.java)
        findViewById<Button>(R.id.sendEmailBtn).setOnClickListener {
            val email = findViewById<DefaultEditText>(R.id.emailPassResetField).text.toString()
            if (email.isNotEmpty() && email.isEmail()) {
                authViewModel.sendPasswordResetEmailTo(email)
                // Closes right after the request is issued, without waiting for it to finish.
                super.onBackPressed()
            } else {
                findViewById<DefaultEditText>(R.id.emailPassResetField).error = getString(R.string.invalid_email)
            }
        }

        // The back icon behaves like the system back action.
        findViewById<ImageView>(R.id.backBtn).setOnClickListener { super.onBackPressed() }
    }
}
