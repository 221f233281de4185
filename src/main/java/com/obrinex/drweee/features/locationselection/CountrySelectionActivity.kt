/*
 * Shows the enabled countries fetched from the Parse server and, when one is tapped, opens
 * government selection with that country passed as the "Country" extra. The query runs in the
 * background, and the list gets its layout manager and adapter only once results arrive with no
 * error, so on failure the list stays empty and shows no message.
 */
package com.obrinex.drweee.features.locationselection

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.obrinex.drweee.BR
import com.obrinex.drweee.R
import com.obrinex.drweee.shared.store.api.models.Country
import com.obrinex.drweee.shared.ui.adapters.SimpleBindingAdapter
import com.parse.ParseQuery
import kotlinx.android.synthetic.main.activity_country_selection.*

class CountrySelectionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_country_selection)
        ParseQuery(Country::class.java).whereEqualTo("enabled", true)
            .findInBackground { countries, error ->
                if (error == null) {
                    rvCountries.layoutManager = LinearLayoutManager(this)
                    rvCountries.adapter =
                        SimpleBindingAdapter(R.layout.item_country, BR.country, { country ->
                            val intent =
                                Intent(this, GovernmentSelectionActivity::class.java)
                            // The key "Country" must match the one GovernmentSelectionActivity
                            // reads, and the cast assumes the adapter hands back Country items.
                            intent.putExtra("Country", country as Country)
                            startActivity(intent)
                        }, countries)

                }
            }
    }
}
