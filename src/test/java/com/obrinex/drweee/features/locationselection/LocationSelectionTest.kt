/*
 * Walks a new user through country and then government selection. The country list shows Egypt and
 * Jordan. Tapping the first country opens the government screen with the intent it started.
 * Tapping the second government starts home on a fresh task and sets the point value and currency
 * globals. The user's country_id and gov_id are then read back from the server. Both keys are
 * removed at the end so the next sign-in of this user meets no saved location.
 */
package com.obrinex.drweee.features.locationselection

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obrinex.drweee.AppTest
import com.obrinex.drweee.R
import com.obrinex.drweee.features.home.HomeActivity
import com.obrinex.drweee.nextStarted
import com.obrinex.drweee.rowTexts
import com.obrinex.drweee.server
import com.obrinex.drweee.shared.helpers.getCountryId
import com.obrinex.drweee.shared.helpers.getGovernmentId
import com.obrinex.drweee.shared.store.Globals
import com.obrinex.drweee.signIn
import com.obrinex.drweee.waitUntil
import com.parse.ParseUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class LocationSelectionTest : AppTest() {

    @Test
    fun countryThenGovernmentSavedOnTheUserAndHomeOpensAlone() {
        val user = signIn("new@drweee.test")
        val countries = Robolectric.buildActivity(CountrySelectionActivity::class.java).setup().get()
        val countryList = countries.findViewById<RecyclerView>(R.id.rvCountries)
        // The adapter is attached only once the list has loaded, so its presence marks the rows as
        // ready.
        waitUntil { countryList.adapter != null }
        assertEquals(listOf("Egypt", "Jordan"), rowTexts(countryList, R.id.name))

        countryList.getChildAt(0).performClick()
        val intent = shadowOf(countries).nextStartedActivity
        assertEquals(GovernmentSelectionActivity::class.java.name, intent.component!!.className)

        // The government screen is built from the intent the country tap started, so whatever the
        // tap put in it reaches this screen.
        val governments = Robolectric.buildActivity(GovernmentSelectionActivity::class.java, intent).setup().get()
        val govList = governments.findViewById<RecyclerView>(R.id.rvGovs)
        waitUntil { govList.adapter != null }
        assertEquals(listOf("Cairo", "Giza"), rowTexts(govList, R.id.name))

        // Index 1 taps Giza, the second row listed above.
        govList.getChildAt(1).performClick()
        val home = shadowOf(governments).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        // NEW_TASK with CLEAR_TASK means home replaces both selection screens, so back does not
        // return to them.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, home.flags)
        // A tolerance of 0.0 demands the exact value.
        assertEquals(0.5, Globals.POINT_VALUE, 0.0)
        assertEquals("EGP", Globals.CURRENCY)

        // Parse reports a user clean as soon as its save starts: wait for the server to hold it
        waitUntil { server("GET", "/users/${user.objectId}").has("gov_id") }
        val saved = ParseUser.getQuery().get(user.objectId)
        assertTrue(saved.getCountryId().isNotEmpty())
        // The government on the signed-in user object must equal the one the server holds.
        assertEquals(user.getGovernmentId(), saved.getGovernmentId())
        // save() blocks until the server answers, so the removal is stored before the test ends.
        user.remove("country_id"); user.remove("gov_id"); user.save()
    }
}
