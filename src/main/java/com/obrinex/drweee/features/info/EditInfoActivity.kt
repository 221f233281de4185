/*
 * Lets the signed-in user edit their name and phone. Both fields start from the current ParseUser,
 * and Save writes them back and saves in the background.
 */
package com.obrinex.drweee.features.info

import android.os.Bundle
import com.obrinex.drweee.R
import com.obrinex.drweee.features.base.BaseActionBarActivity
import com.obrinex.drweee.shared.helpers.getName
import com.obrinex.drweee.shared.helpers.getPhone
import com.obrinex.drweee.shared.helpers.setName
import com.obrinex.drweee.shared.helpers.setPhone
import com.obrinex.drweee.shared.managers.AlertManager
import com.parse.ParseUser
import kotlinx.android.synthetic.main.activity_edit_info.*

class EditInfoActivity : BaseActionBarActivity() {

    private val alertManager by lazy {
        AlertManager(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_info)

        fullNameField.setText(ParseUser.getCurrentUser().getName())
        phoneField.setText(ParseUser.getCurrentUser().getPhone())

        saveInfoBtn.setOnClickListener {
            // Only empty strings are rejected; text made of spaces alone passes.
            if (fullNameField.text.toString().isNotEmpty() && phoneField.text.toString().isNotEmpty()){
                ParseUser.getCurrentUser().setName(fullNameField.text.toString())
                ParseUser.getCurrentUser().setPhone(phoneField.text.toString())
                // No callback is given, so the screen closes at once and a failed save is never
                // shown to the user.
                ParseUser.getCurrentUser().saveInBackground()
                // Goes back through the parent's back handling right after starting the save.
                super.onBackPressed()

            }else{
                alertManager.showErrorAlert(getString(R.string.empty_fields))
            }
        }
    }
}
