/*
 * Tests the companies form and the scrap-doctor form, which use the same view ids for country and
 * government spinners and a submit button. Each test waits for the spinners to load from the
 * server. It then walks the validation steps in order, submits, and finds the saved row on the
 * server by an email unique to the run. The submit button stays disabled until the countries have
 * loaded, and while the chosen country has no governments.
 */
package com.obrinex.drweee.features.companies

import android.app.Activity
import android.widget.Button
import android.widget.RadioButton
import android.widget.Spinner
import com.obrinex.drweee.AppTest
import com.obrinex.drweee.R
import com.obrinex.drweee.features.scrapdoctors.ScrapDoctorActivity
import com.obrinex.drweee.latestAlertMessage
import com.obrinex.drweee.server
import com.obrinex.drweee.serverFind
import com.obrinex.drweee.shared.store.api.models.Country
import com.obrinex.drweee.shared.store.api.models.Government
import com.obrinex.drweee.shared.ui.DefaultEditText
import com.obrinex.drweee.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class CompaniesTest : AppTest() {

    /** Fills the form once both spinners are loaded; returns the email it used. */
    private fun fill(activity: Activity, company: Boolean): String {
        // The button turns enabled only once the spinners have data, so this wait stands in for
        // the server answers.
        waitUntil { activity.findViewById<Button>(R.id.confirmWork).isEnabled }
        val countries = activity.findViewById<Spinner>(R.id.country_spinner).adapter
        // Only the two seeded enabled countries are listed, and the government spinner shows those
        // of the country selected first.
        assertEquals(listOf("Egypt", "Jordan"), (0 until countries.count).map { (countries.getItem(it) as Country).name })
        val governments = activity.findViewById<Spinner>(R.id.government_spinner).adapter
        assertEquals(listOf("Cairo", "Giza"), (0 until governments.count).map { (governments.getItem(it) as Government).name })

        // With every field empty, the empty-fields alert comes before any email check.
        activity.findViewById<Button>(R.id.confirmWork).performClick()
        assertEquals(activity.getString(R.string.empty_fields), latestAlertMessage())

        val email = "firm${System.nanoTime()}@drweee.test"
        activity.findViewById<DefaultEditText>(R.id.fullNameField).setText("Ali")
        activity.findViewById<DefaultEditText>(R.id.phoneField).setText("0100")
        activity.findViewById<DefaultEditText>(R.id.emailWork).setText("firm@")
        if (company) activity.findViewById<DefaultEditText>(R.id.companyNameET).setText("Recycle Co")
        activity.findViewById<Button>(R.id.confirmWork).performClick()
        // A truncated email fails the format check even though the other fields are filled.
        assertEquals(activity.getString(R.string.invalid_email), activity.findViewById<DefaultEditText>(R.id.emailWork).error)

        activity.findViewById<DefaultEditText>(R.id.emailWork).setText(email)
        activity.findViewById<Button>(R.id.confirmWork).performClick()
        // The success alert is awaited because it only appears once the server has saved the row.
        waitUntil { latestAlertMessage() == activity.getString(R.string.scrap_doctor_success) }
        return email
    }

    /**
     * Takes the first match, which is this run's row because the email carries a nanoTime suffix.
     */
    private fun saved(className: String, email: String) =
        serverFind("/classes/$className", "{\"Email\":\"$email\"}").getJSONObject(0)

    @Test
    fun companySavesACorporate() {
        // nothing to submit before the countries are in
        assertFalse(Robolectric.buildActivity(CompaniesActivity::class.java).create().get().findViewById<Button>(R.id.confirmWork).isEnabled)
        val activity = Robolectric.buildActivity(CompaniesActivity::class.java).setup().get()
        val email = fill(activity, company = true)
        val corporate = saved("Corporate", email)
        // The form fields are saved under the columns Company, Name and Number. The country and
        // government ids come from the spinners' selections.
        assertEquals("Recycle Co", corporate.getString("Company"))
        assertEquals("Ali", corporate.getString("Name"))
        assertEquals("0100", corporate.getString("Number"))
        assertTrue(corporate.getString("country_id").isNotEmpty() && corporate.getString("gov_id").isNotEmpty())
    }

    @Test
    fun workWithUsSavesAScrapDoctor() {
        val activity = Robolectric.buildActivity(ScrapDoctorActivity::class.java).setup().get()
        // Checking the yes button is saved as carAvailability true.
        activity.findViewById<RadioButton>(R.id.yes).isChecked = true
        val email = fill(activity, company = false)
        val doctor = saved("ScrapDoctor", email)
        assertTrue(doctor.getBoolean("carAvailability"))
        assertTrue(doctor.getString("country_id").isNotEmpty() && doctor.getString("gov_id").isNotEmpty())
    }

    @Test
    fun aCountryWithoutGovernmentsCannotBeSubmitted() {
        // Adds an enabled country with no governments for this test only. The finally block
        // deletes it even when an assertion fails, so other tests still see two countries.
        val id = server("POST", "/classes/Country", """{"name_en": "Libya", "enabled": true}""").getString("objectId")
        try {
            for (screen in listOf(CompaniesActivity::class.java, ScrapDoctorActivity::class.java)) {
                val activity = Robolectric.buildActivity(screen).setup().get()
                waitUntil { activity.findViewById<Button>(R.id.confirmWork).isEnabled }
                val countries = activity.findViewById<Spinner>(R.id.country_spinner)
                // Finds the new country's position by its object id and selects it, which reloads
                // the government spinner.
                countries.setSelection((0 until countries.count).first { (countries.getItemAtPosition(it) as Country).objectId == id })
                // Both screens must keep the button disabled once the government list is empty.
                waitUntil { activity.findViewById<Spinner>(R.id.government_spinner).adapter.count == 0 }
                assertFalse(activity.findViewById<Button>(R.id.confirmWork).isEnabled)
            }
        } finally {
            server("DELETE", "/classes/Country/$id")
        }
    }
}
