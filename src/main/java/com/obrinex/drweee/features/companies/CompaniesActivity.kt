/*
 * Sends a corporate request built from a form with two linked spinners. Enabled countries load
 * first. Each time a country is selected, that country's enabled governments load into the second
 * spinner. Submitting checks the four text fields and saves a Corporate record with the chosen
 * country and government ids. The submit button's enabled state links the background loads to the
 * submit step: onCountryChanged turns it off and the government reply turns it back on.
 */
package com.obrinex.drweee.features.companies

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.Spinner
import androidx.appcompat.app.AppCompatActivity
import com.obrinex.drweee.BR
import com.obrinex.drweee.R
import com.obrinex.drweee.shared.helpers.isEmail
import com.obrinex.drweee.shared.managers.AlertManager
import com.obrinex.drweee.shared.store.api.models.Corporate
import com.obrinex.drweee.shared.store.api.models.Country
import com.obrinex.drweee.shared.store.api.models.Government
import com.obrinex.drweee.shared.ui.DefaultEditText
import com.obrinex.drweee.shared.ui.adapters.BindingSpinnerAdapter
import com.parse.FindCallback
import com.parse.ParseException
import com.parse.ParseQuery
import com.parse.SaveCallback

class CompaniesActivity:AppCompatActivity() {
    val alertManager: AlertManager by lazy { AlertManager(this) }

    /**
     * Stays null until the country query succeeds, then holds the enabled countries.
     */
    var bindingSpinnerAdapter: BindingSpinnerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_companies)

        findViewById<Button>(R.id.confirmWork).setOnClickListener {
            submitCorporateRequest()
        }

        val query = ParseQuery<Country>(Country::class.java)
        query.whereEqualTo("enabled",true)
        query.findInBackground(object : FindCallback<Country>{
            override fun done(objects: MutableList<Country>?, e: ParseException?) {
                if (e== null){
                    // A null e means the list was returned, which is what the non-null assertion
                    // relies on.
                    bindingSpinnerAdapter = BindingSpinnerAdapter(this@CompaniesActivity,R.layout.item_country_spinner,R.id.name,BR.country,objects!!)
                    findViewById<Spinner>(R.id.country_spinner).adapter = bindingSpinnerAdapter
                    findViewById<Spinner>(R.id.country_spinner).onItemSelectedListener=object : AdapterView.OnItemSelectedListener{
                        override fun onNothingSelected(parent: AdapterView<*>?) {

                        }

                        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                            onCountryChanged()
                        }

                    }
                    // This direct call loads governments for the first country without waiting for
                    // a selection event.
                    onCountryChanged()
                } else alertManager.showErrorAlert(getString(R.string.something_went_wrong))
            }

        })
    }

    /**
     * Submit stays disabled until this country's governments arrive, so a request is never paired
     * with the previous country's list. If the query fails, finds none, or answers for a country
     * no longer selected, the button stays disabled.
     */
    fun onCountryChanged(){
        findViewById<Button>(R.id.confirmWork).alpha = 0.5f
        findViewById<Button>(R.id.confirmWork).isEnabled = false
        // The cast relies on the country adapter already being set, which is true for both
        // callers.
        val selectedCountry = findViewById<Spinner>(R.id.country_spinner).selectedItem as Country
        val queryGov = ParseQuery<Government>(Government::class.java)
        queryGov.whereEqualTo("enabled",true)
        queryGov.whereEqualTo("country_id",selectedCountry.objectId)
        queryGov.findInBackground(object : FindCallback<Government>{
            override fun done(objects: MutableList<Government>?, e: ParseException?) {
                // The captured country is compared with the current selection. Example: pick A,
                // then B. If A's reply arrives after B was chosen, then A != B and the reply is
                // dropped, so B's list is not overwritten.
                if (e== null && selectedCountry == findViewById<Spinner>(R.id.country_spinner).selectedItem){
                    // The adapter is replaced even for an empty list, so the previous country's
                    // governments disappear.
                    findViewById<Spinner>(R.id.government_spinner).adapter = BindingSpinnerAdapter(this@CompaniesActivity,
                        R.layout.item_government_spinner,R.id.name,BR.government,objects!!)
                    if (objects.isNotEmpty()) {
                        findViewById<Button>(R.id.confirmWork).alpha = 1f
                        findViewById<Button>(R.id.confirmWork).isEnabled = true
                    }
                }
            }

        })
    }

    /**
     * Checks happen in this order: all four fields non-empty, then the email format, then the
     * spinner selections are read and the save is made. An empty field is reported with an alert,
     * while a bad email is shown as an error on its own field.
     */
    private fun submitCorporateRequest(){
        val nameStr = findViewById<DefaultEditText>(R.id.fullNameField).text.toString()
        val phoneStr = findViewById<DefaultEditText>(R.id.phoneField).text.toString()
        val emailStr = findViewById<DefaultEditText>(R.id.emailWork).text.toString()
        val companyNameStr = findViewById<DefaultEditText>(R.id.companyNameET).text.toString()

        if (nameStr.isNotEmpty() && phoneStr.isNotEmpty() && emailStr.isNotEmpty() && companyNameStr.isNotEmpty()){
            if (!emailStr.isEmail()){
                findViewById<DefaultEditText>(R.id.emailWork).error = getString(R.string.invalid_email)
            }else{
                val selectedCountry = findViewById<Spinner>(R.id.country_spinner).selectedItem as Country
                // A government is selected here because the button is only enabled after a
                // non-empty government list was set.
                val selectedGovernment = findViewById<Spinner>(R.id.government_spinner).selectedItem as Government
                val corporate = Corporate()
                corporate.name = nameStr
                corporate.phone = phoneStr
                corporate.email = emailStr
                corporate.company = companyNameStr
                // Only object ids are stored, not the Country and Government objects themselves.
                corporate.setCountryId(selectedCountry.objectId)
                corporate.setGovernmentId(selectedGovernment.objectId)
                corporate.saveInBackground(object :SaveCallback{
                    override fun done(e: ParseException?) {
                        if (e== null){
                            // The qualified super is needed because inside the SaveCallback object
                            // a plain super would refer to that object. The screen closes from the
                            // success alert's callback.
                            alertManager.showSuccessAlert(getString(R.string.scrap_doctor_success)) { super@CompaniesActivity.onBackPressed() }
                        }else{
                            alertManager.showErrorAlert(getString(R.string.something_went_wrong))
                        }
                    }

                })
            }
        }else{
            alertManager.showErrorAlert(getString(R.string.empty_fields))
        }
    }
}
