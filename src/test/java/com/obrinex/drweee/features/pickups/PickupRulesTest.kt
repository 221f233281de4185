/*
 * Tests request rules below the UI. It checks how points and value follow from a request's items
 * and pointValue. It checks that submissions are refused where the user's government or country is
 * not enabled. It checks that a user whose username differs from their email sees a request they
 * have just submitted. refusal submits an empty new request through PickupsViewModel and returns
 * whichever callback message arrives first.
 */
package com.obrinex.drweee.features.pickups

import com.obrinex.drweee.AppTest
import com.obrinex.drweee.R
import com.obrinex.drweee.server
import com.obrinex.drweee.serverFind
import com.obrinex.drweee.signIn
import com.obrinex.drweee.waitUntil
import com.obrinex.drweee.shared.store.api.models.Request
import com.obrinex.drweee.shared.store.api.models.RequestItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class PickupRulesTest : AppTest() {

    @Test
    fun pointsAreQuantityTimesValueAndTheValueTheirPriceAtTheRequestsPointValue() {
        signIn("user@drweee.test")
        val request = Request.createNewRequest()
        request.setItems(listOf(RequestItem("a", 3, 2.5), RequestItem("b", 2, 1.0)))
        request.put("pointValue", 0.2)
        // Points are the sum of quantity times value: 3 × 2.5 + 2 × 1.0 = 7.5 + 2.0 = 9.5.
        assertEquals(9.5, request.getPoints(), 1e-9)
        // Value is points times pointValue: 9.5 × 0.2 = 1.9.
        assertEquals(1.9, request.getValue(), 1e-9)
    }

    /**
     * Looks up the objectId of the first row of that class with the given English name.
     */
    private fun idOf(className: String, name: String) = serverFind("/classes/$className", "{\"name_en\":\"$name\"}").getJSONObject(0).getString("objectId")

    private fun refusal(): String {
        var message: String? = null
        // "saved" marks success, so a submission that goes through fails the message comparison
        // instead of hanging.
        PickupsViewModel(RuntimeEnvironment.getApplication()).submitNewRequest(Request.createNewRequest(), { message = "saved" }, { message = it })
        waitUntil { message != null }
        return message!!
    }

    @Test
    fun pickupsAreRefusedWhereTheCountryOrGovernmentIsNotEnabled() {
        val user = signIn("user@drweee.test")
        val app = RuntimeEnvironment.getApplication()
        // The government is changed only on the local user object, which the submission reads.
        user.put("gov_id", idOf("Government", "Aswan"))
        assertEquals(app.getString(R.string.gov_not_supported_message), refusal())
        // Here both the country and the government are unsupported. The country message wins, so
        // the country is checked before the government.
        user.put("country_id", idOf("Country", "Sudan"))
        assertEquals(app.getString(R.string.country_not_supported_message), refusal())
    }

    @Test
    fun requestsAreListedForTheUserWhoseUsernameIsNotTheirEmail() {
        val seeded = signIn("user@drweee.test")
        // nanoTime keeps the username unique, so the listed requests are this user's alone.
        val username = "google${System.nanoTime()}"
        server("POST", "/users", """{"username": "$username", "password": "password", "email": "$username@gmail.test",
            "country_id": "${seeded.getString("country_id")}", "gov_id": "${seeded.getString("gov_id")}"}""")
        signIn(username)
        val viewModel = PickupsViewModel(RuntimeEnvironment.getApplication())
        viewModel.fetchPickups()
        waitUntil { viewModel.pickups.value != null }
        var saved = false
        // A request with no items is enough for the listing check.
        viewModel.submitNewRequest(Request.createNewRequest().apply { setItems(emptyList()) }, { saved = true }, {})
        waitUntil { saved }
        // Cleared so the wait below sees the result of the second fetch and not the first list.
        viewModel.pickups.value = null
        viewModel.fetchPickups()
        waitUntil { viewModel.pickups.value != null }
        // Exactly one row: the only request this new user has made.
        assertEquals(1, viewModel.pickups.value!!.size)
    }
}
