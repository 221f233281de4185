/*
 * Lets the signed-in Parse user set a new password. Both password fields get the same text
 * watcher, so the change button is enabled only when the two fields hold the same non-empty text.
 * A click copies that text onto the current user and saves it in the background. No state is kept
 * between events: every check looks the views up again with findViewById.
 */
package com.obrinex.drweee.features.changepassword

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import com.obrinex.drweee.R
import com.obrinex.drweee.features.base.BaseActionBarActivity
import com.obrinex.drweee.shared.managers.AlertManager
import com.obrinex.drweee.shared.ui.DefaultEditText
import com.parse.ParseUser

class ChangePasswordActivity : BaseActionBarActivity() {
    /**
     * Built lazily, on the first alert, so it is never created before the activity exists.
     */
    private val alertManager: AlertManager by lazy { AlertManager(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the lookups below, which would find no views without it.
        setContentView(R.layout.activity_change_password)

        findViewById<DefaultEditText>(R.id.passwordChangeField).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Both fields run the same comparison, so the button tracks the match whichever field
            // was edited last. Two empty fields leave it disabled.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only the change field is tested for emptiness, because when the two strings are
                // equal that also covers the confirmation. For example, "abc" and "abc" enable the
                // button, while "abc" and "ab" disable it.
                if (findViewById<DefaultEditText>(R.id.passwordConfirmationField).text.toString() != findViewById<DefaultEditText>(R.id.passwordChangeField).text.toString() || findViewById<DefaultEditText>(R.id.passwordChangeField).text.isEmpty()) {
                    // The half alpha dims the button so its disabled state can be seen.
                    findViewById<Button>(R.id.changePasswordBtn).alpha = 0.5f
                    findViewById<Button>(R.id.changePasswordBtn).isEnabled = false
                } else {
                    findViewById<Button>(R.id.changePasswordBtn).alpha = 1f
                    findViewById<Button>(R.id.changePasswordBtn).isEnabled = true
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // This watcher repeats the first one so that typing in the confirmation field also re-runs
        // the match check.
        findViewById<DefaultEditText>(R.id.passwordConfirmationField).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (findViewById<DefaultEditText>(R.id.passwordConfirmationField).text.toString() != findViewById<DefaultEditText>(R.id.passwordChangeField).text.toString() || findViewById<DefaultEditText>(R.id.passwordChangeField).text.isEmpty()) {
                    findViewById<Button>(R.id.changePasswordBtn).alpha = 0.5f
                    findViewById<Button>(R.id.changePasswordBtn).isEnabled = false
                } else {
                    findViewById<Button>(R.id.changePasswordBtn).alpha = 1f
                    findViewById<Button>(R.id.changePasswordBtn).isEnabled = true
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })


        // The screen closes once the save succeeds; a failed save is reported and the screen stays.
        findViewById<Button>(R.id.changePasswordBtn).setOnClickListener {
            // The password is taken from the change field, which the watchers have kept equal to
            // the confirmation whenever the button is enabled.
            ParseUser.getCurrentUser().setPassword(findViewById<DefaultEditText>(R.id.passwordChangeField).text.toString())
            ParseUser.getCurrentUser().saveInBackground {
                // The callback's exception is null only when the save succeeded.
                if (it == null) super.onBackPressed() else alertManager.showErrorAlert(getString(R.string.something_went_wrong))
            }
        }


    }
}
