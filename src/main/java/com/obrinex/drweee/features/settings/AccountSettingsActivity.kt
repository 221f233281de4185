/*
 * Shows the signed-in Parse user's account screen. It has a label with the user's name, falling
 * back to their email when the name is empty, and a link-status label. Its buttons open the
 * edit-info and change-password screens, or sign out or delete the account after a confirmation
 * dialog. All of it is wired once in onCreate from the current user.
 */
package com.obrinex.drweee.features.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.obrinex.drweee.R
import com.obrinex.drweee.features.base.BaseActionBarActivity
import com.obrinex.drweee.features.changepassword.ChangePasswordActivity
import com.obrinex.drweee.features.info.EditInfoActivity
import com.obrinex.drweee.features.auth.LoginActivity
import com.obrinex.drweee.shared.helpers.clearAllThenStartNewActivity
import com.obrinex.drweee.shared.helpers.getName
import com.obrinex.drweee.shared.helpers.isFacebookUser
import com.obrinex.drweee.shared.helpers.isGoogleUser
import com.obrinex.drweee.shared.managers.AlertManager
import com.parse.ParseUser

class AccountSettingsActivity : BaseActionBarActivity() {

    /**
     * Lazy, so the manager is built with this activity only when the logout or delete dialog first
     * needs it.
     */
    private val alertManager: AlertManager by lazy { AlertManager(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_settings)

        val currentUser = ParseUser.getCurrentUser()
        if (currentUser.getName().isEmpty()) {
            findViewById<TextView>(R.id.loggedInWith).text = ParseUser.getCurrentUser().email
        } else {
            findViewById<TextView>(R.id.loggedInWith).text = ParseUser.getCurrentUser().getName()
        }
        // Facebook is checked first, so a user matching both checks shows the Facebook label. A
        // user matching neither has the label removed from the layout rather than left blank.
        if (ParseUser.getCurrentUser().isFacebookUser()) {
            findViewById<TextView>(R.id.account_status).text = getString(R.string.linked_to_FB)
        } else if (ParseUser.getCurrentUser().isGoogleUser()) {
            findViewById<TextView>(R.id.account_status).text = getString(R.string.linked_to_G)
        } else {
            findViewById<TextView>(R.id.account_status).visibility = View.GONE
        }

        // The edit-info and change-password screens are stacked on top of this one, so Back
        // returns here.
        findViewById<Button>(R.id.edit_info).setOnClickListener {
            startActivity(Intent(this, EditInfoActivity::class.java))
        }

        findViewById<Button>(R.id.change_pass).setOnClickListener {
            startActivity(Intent(this, ChangePasswordActivity::class.java))
        }

        findViewById<Button>(R.id.logoutBtn).setOnClickListener {
            alertManager.showConfirmationDialog(getString(R.string.logout_message)) {
                // Logout is only started here. The login screen opens straight away without
                // waiting for it, and clearing the stack means Back cannot return to this screen.
                ParseUser.logOutInBackground()
                this.clearAllThenStartNewActivity(LoginActivity::class.java)
            }
        }

        findViewById<Button>(R.id.delete_acc).setOnClickListener {
            alertManager.showConfirmationDialog(getString(R.string.delete_acc_msg)) {
                // Logout and the login screen wait for the deletion; a failed one is reported and
                // the user stays signed in.
                ParseUser.getCurrentUser().deleteInBackground {
                    if (it == null) {
                        ParseUser.logOutInBackground()
                        this.clearAllThenStartNewActivity(LoginActivity::class.java)
                    } else alertManager.showErrorAlert(getString(R.string.something_went_wrong))
                }
            }
        }

    }

}
