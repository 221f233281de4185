/*
 * Collects a sign-up request from someone offering to collect scrap electronics: name, phone,
 * email, whether they have a car, and a country and government picked from two spinners. On
 * create, enabled countries load from Parse into the country spinner. Each country selection, and
 * the first successful load, runs onCountryChanged, which fills the government spinner and turns
 * the confirm button on or off. Submitting checks the text fields, builds a ScrapDoctor from them
 * and both current spinner selections, and saves it in the background.
 */
package com.obrinex.drweee.features.scrapdoctors

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.obrinex.drweee.BR
import com.obrinex.drweee.R
import com.obrinex.drweee.shared.helpers.isEmail
import com.obrinex.drweee.shared.managers.AlertManager
import com.obrinex.drweee.shared.store.api.models.Country
import com.obrinex.drweee.shared.store.api.models.Government
import com.obrinex.drweee.shared.store.api.models.ScrapDoctor
import com.obrinex.drweee.shared.ui.DefaultEditText
import com.obrinex.drweee.shared.ui.adapters.BindingSpinnerAdapter
import com.parse.ParseException
import com.parse.ParseQuery

class ScrapDoctorActivity : AppCompatActivity() {
    /**
     * Holds the country adapter; it stays null until the country query succeeds.
     */
    var bindingSpinnerAdapter: BindingSpinnerAdapter? = null
    /**
     * Lazy, so the AlertManager is built on the first alert rather than when the activity is
     * constructed.
     */
    val alertManager by lazy { AlertManager(this) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scrap_doctor)
        findViewById<TextView>(R.id.howToWorkWithUsTV).text = "1-لو عندك عربيه او حتى محل و لو كان مخزن\n" +
                "2-ساعتها تقدر تكون Dr Weee\n" +
                "3-لو معاك عربيه بيجيلك الطلب عن طريق الابليكيشن\n" +
                "4-بتوصل الالكترونيات الى اقرب نقطة تخزين\n" +
                "5-و لو عندك محل (مخزن) هنعرف الناس مكانك و تكون انت نقطه التخزين"
        findViewById<Button>(R.id.confirmWork).setOnClickListener {
            submitScrapDoctorRequest()
        }
        // Only countries flagged enabled are listed. If the query fails, that is reported and no
        // government query runs.
        ParseQuery(Country::class.java).whereEqualTo("enabled", true)
            .findInBackground { objects: List<Country?>?, e: ParseException? ->
                if (e == null) {
                    bindingSpinnerAdapter = BindingSpinnerAdapter(
                        this, R.layout.item_country_spinner, R.id.name,
                        BR.country,
                        objects!!
                    )
                    val countrySpinner = findViewById<Spinner>(R.id.country_spinner)
                    countrySpinner.adapter = bindingSpinnerAdapter
                    // Any selected position reloads governments. onNothingSelected does nothing,
                    // so the government list from the last country stays in place.
                    countrySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int, id: Long
                        ) {
                            onCountryChanged()
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {}
                    }
                    // Loads governments for the spinner's initial selection now, rather than
                    // waiting for a selection event.
                    onCountryChanged()
                } else alertManager.showErrorAlert(getString(R.string.something_went_wrong))
            }
    }

    fun onCountryChanged() {
        // Keeps the button disabled while the government list for the new country loads, so a
        // submit cannot pair this country with the previous country's government. It is re-enabled
        // only when that query succeeds with governments for the country still selected.
        findViewById<Button>(R.id.confirmWork).alpha = 0.5f
        findViewById<Button>(R.id.confirmWork).isEnabled = false
        // The cast needs the country adapter to be set with an item selected. Both callers run
        // only inside the country query's success branch, which meets this.
        val selectedCountry: Country =
            findViewById<Spinner>(R.id.country_spinner).selectedItem as Country
        // The query matches enabled governments whose country_id equals the selected country's
        // objectId. On failure nothing is shown and the button stays disabled.
        ParseQuery(Government::class.java).whereEqualTo("enabled", true)
            .whereEqualTo("country_id", selectedCountry.objectId)
            .findInBackground { objects: List<Government?>?, e: ParseException? ->
                if (e == null && selectedCountry == findViewById<Spinner>(R.id.country_spinner).selectedItem) {
                    findViewById<Spinner>(R.id.government_spinner).adapter =
                        BindingSpinnerAdapter(
                            this,
                            R.layout.item_government_spinner,
                            R.id.name,
                            BR.government,
                            objects!!
                        )
                    // An empty list still replaces the adapter, so the previous country's
                    // governments are cleared, but the button stays disabled.
                    if (objects.isNotEmpty()) {
                        findViewById<Button>(R.id.confirmWork).alpha = 1f
                        findViewById<Button>(R.id.confirmWork).isEnabled = true
                    }
                }
            }
    }

    private fun submitScrapDoctorRequest() {
        val name = findViewById<DefaultEditText>(R.id.fullNameField).text.toString()
        val phone = findViewById<DefaultEditText>(R.id.phoneField).text.toString()
        val email = findViewById<DefaultEditText>(R.id.emailWork).text.toString()
        // Only emptiness is tested, so whitespace-only values pass. A bad email then sets an error
        // on that field and returns without an alert.
        if (name.isNotEmpty() && phone.isNotEmpty() && email.isNotEmpty()) {
            if (!email.isEmail()) {
                findViewById<DefaultEditText>(R.id.emailWork).error = getString(R.string.invalid_email)
                return
            }
            // Both selections are read at tap time, so they reflect whatever the spinners show
            // when the button is pressed.
            val selectedCountry: Country =
                findViewById<Spinner>(R.id.country_spinner).selectedItem as Country
            val selectedGovernment: Government =
                findViewById<Spinner>(R.id.government_spinner).selectedItem as Government
            val scrapDoctor = ScrapDoctor()
            scrapDoctor.setName(name)
            scrapDoctor.setPhone(phone)
            scrapDoctor.setEmail(email)
            scrapDoctor.setCarAvailability(carAvailability)
            scrapDoctor.setCountryId(selectedCountry.objectId)
            scrapDoctor.setGovernmentId(selectedGovernment.objectId)
            scrapDoctor.saveInBackground {
                if (it == null) {
                    // super.onBackPressed is passed as the alert's callback, so the screen is left
                    // from that callback, not straight after the save.
                    alertManager.showSuccessAlert(getString(R.string.scrap_doctor_success)) { super.onBackPressed() }
                } else {
                    alertManager.showErrorAlert(getString(R.string.something_went_wrong))
                }
            }
        } else {
            alertManager.showErrorAlert(getString(R.string.empty_fields))
        }
    }

    /**
     * True only when the checked button is the yes button. With nothing checked,
     * checkedRadioButtonId returns -1, which gives false, the same as choosing the other option.
     */
    val carAvailability: Boolean
        get() {
            val selectedId: Int = findViewById<RadioGroup>(R.id.carAvailabilityRG).checkedRadioButtonId
            return selectedId == findViewById<RadioButton>(R.id.yes).id
        }
}
