/*
 * Lists the enabled governments of the country received from CountrySelectionActivity. When one is
 * tapped, it stores the country and government ids on the current Parse user, copies the country's
 * point value, minimum and currency into Globals, and then opens HomeActivity through
 * clearAllThenStartNewActivity. If there is no Country extra, the layout is shown but nothing is
 * loaded.
 */
package com.obrinex.drweee.features.locationselection

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.obrinex.drweee.BR
import com.obrinex.drweee.R
import com.obrinex.drweee.features.home.HomeActivity
import com.obrinex.drweee.shared.helpers.clearAllThenStartNewActivity
import com.obrinex.drweee.shared.helpers.setCountryId
import com.obrinex.drweee.shared.helpers.setGovernmentId
import com.obrinex.drweee.shared.managers.AlertManager
import com.obrinex.drweee.shared.store.Globals
import com.obrinex.drweee.shared.store.api.models.Country
import com.obrinex.drweee.shared.store.api.models.Government
import com.obrinex.drweee.shared.ui.adapters.SimpleBindingAdapter
import com.parse.ParseQuery
import com.parse.ParseUser
import kotlinx.android.synthetic.main.activity_government_selection.*

class GovernmentSelectionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_government_selection)
        // Returning here leaves an empty screen instead of querying governments with no country
        // filter.
        val country = intent.getParcelableExtra<Country>("Country") ?: return
        // A government is listed only if it is enabled and its country_id equals the chosen
        // country's objectId.
        ParseQuery(Government::class.java).whereEqualTo("enabled", true)
            .whereEqualTo("country_id", country.objectId)
            .findInBackground { govs, error ->
                if (error == null) {
                    rvGovs.layoutManager = LinearLayoutManager(this)
                    rvGovs.adapter =
                        SimpleBindingAdapter(R.layout.item_government, BR.government, { gov ->
                            (gov as Government).run {
                                ParseUser.getCurrentUser().setCountryId(country.objectId)
                                ParseUser.getCurrentUser().setGovernmentId(objectId)
                                // The save runs in the background and is not awaited, so the next
                                // screen can start before the user record is stored.
                                ParseUser.getCurrentUser().saveInBackground()
                                // These are set before the activity switch, so they already hold
                                // the chosen country's values when HomeActivity is started.
                                Globals.POINT_VALUE = country.pointValue
                                Globals.MINIMUM = country.minimum
                                Globals.CURRENCY = country.currency
                                clearAllThenStartNewActivity(HomeActivity::class.java)
                            }
                        }, govs)
                } else AlertManager(this).showErrorAlert(getString(R.string.something_went_wrong))
            }
    }
}
