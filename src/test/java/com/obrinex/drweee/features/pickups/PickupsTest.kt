/*
 * Exercises home's pickups tab against the server. It creates a pickup from saved items, opens and
 * cancels requests, and checks the alert when a refresh fails. Before each test the globals take
 * the seeded user's country values. pickupsTab signs in, builds home through a kept controller and
 * waits for the list. newPickup opens the form fragment found by its tag. request creates a
 * server-side request in the status with a given order. Pushes are seen as new lines in
 * .data/push.log: the lines are counted before an action and polled for growth after it.
 */
package com.obrinex.drweee.features.pickups

import android.content.ClipboardManager
import android.content.Context
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.obrinex.drweee.AppTest
import com.obrinex.drweee.R
import com.obrinex.drweee.features.focalpoints.FocalPointsActivity
import com.obrinex.drweee.features.home.HomeActivity
import com.obrinex.drweee.idleMain
import com.obrinex.drweee.latestAlertMessage
import com.obrinex.drweee.nextStarted
import com.obrinex.drweee.rowTexts
import com.obrinex.drweee.revokeSession
import com.obrinex.drweee.rows
import com.obrinex.drweee.server
import com.obrinex.drweee.serverFind
import com.obrinex.drweee.shared.store.Globals
import com.obrinex.drweee.shared.store.api.models.Item
import com.obrinex.drweee.shared.store.api.models.SavedItem
import com.obrinex.drweee.signIn
import com.obrinex.drweee.waitUntil
import com.orm.SugarRecord
import com.parse.ParseQuery
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import java.io.File

class PickupsTest : AppTest() {

    /**
     * The path is relative to the directory the tests run in.
     */
    private val pushes = File(".data/push.log")

    /**
     * Runs before every test, so each starts from the same country values.
     */
    @Before
    fun countryOfTheUser() {
        // what the splash screen sets from the seeded user's country
        Globals.POINT_VALUE = 0.5
        Globals.MINIMUM = 10.0
        Globals.CURRENCY = "EGP"
    }

    /**
     * Saves counts[i] of the i-th item. More counts than items on the server throws
     * IndexOutOfBoundsException.
     */
    private fun saveItems(vararg counts: Int) {
        // Ordering by createdAt makes each index pick the same item on every run.
        val items = ParseQuery(Item::class.java).orderByAscending("createdAt").find()
        counts.forEachIndexed { index, count ->
            SavedItem().apply { itemId = items[index].objectId; this.count = count }.save()
        }
    }

    /**
     * Kept so a test can recreate home the way a rotation would.
     */
    private lateinit var controller: org.robolectric.android.controller.ActivityController<HomeActivity>

    private fun pickupsTab(): HomeActivity {
        signIn("user@drweee.test")
        controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val activity = controller.get()
        activity.findViewById<BottomNavigationView>(R.id.bottomNavView).selectedItemId = R.id.nav_pickups
        idleMain()
        val list = activity.findViewById<RecyclerView>(R.id.pickupsRV)
        waitUntil { list.adapter != null }
        return activity
    }

    /**
     * Runs the main looper after the tap so the button's handler has run before the next check.
     */
    private fun clickDialog(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        idleMain()
    }

    private fun newPickup(activity: HomeActivity): NewPickupFragment {
        activity.findViewById<FloatingActionButton>(R.id.newPickup).performClick()
        idleMain()
        return activity.supportFragmentManager.findFragmentByTag(NewPickupFragment.TAG) as NewPickupFragment
    }

    @Test
    fun newPickupIsSavedWithItsItemsAndCaptainsAreNotified() {
        saveItems(1)
        val activity = pickupsTab()
        // The form reads the saved items, so it waits until they have loaded.
        waitUntil { androidx.lifecycle.ViewModelProviders.of(activity).get(com.obrinex.drweee.features.items.ItemsViewModel::class.java).userSavedItemsMutableLiveData.value != null }
        var view = newPickup(activity).requireView()
        // 4 points are under the country's minimum of 10: the prompt leads to the focal points
        assertEquals("4.0", view.findViewById<TextView>(R.id.requestPoints).text.toString())
        // 4.0 points at the point value of 0.5 give 2.0 EGP.
        assertEquals("2.0 EGP", view.findViewById<TextView>(R.id.valueTV).text.toString())
        view.findViewById<Button>(R.id.confirmRequest).performClick()
        // The alert names the country minimum set before the test.
        assertTrue(latestAlertMessage()!!.contains("10.0"))
        clickDialog(AlertDialog.BUTTON_POSITIVE)
        // Accepting the prompt opens the focal points screen.
        assertEquals(FocalPointsActivity::class.java.name, nextStarted(activity))
        activity.onBackPressed()
        idleMain()

        saveItems(1, 2)
        val items = androidx.lifecycle.ViewModelProviders.of(activity).get(com.obrinex.drweee.features.items.ItemsViewModel::class.java)
        // Fetched again so the next form sees both saved items.
        items.fetchUserItems()
        waitUntil { items.userSavedItemsMutableLiveData.value!!.size == 2 }
        view = newPickup(activity).requireView()
        assertEquals("24.0", view.findViewById<TextView>(R.id.requestPoints).text.toString())
        assertEquals(listOf("Mobile phone", "Laptop"), rowTexts(view.findViewById(R.id.pickupItemRV), R.id.itemName))
        // Clearing the address must be refused with empty_fields.
        view.findViewById<TextView>(R.id.addressET).text = ""
        view.findViewById<Button>(R.id.confirmRequest).performClick()
        assertEquals(activity.getString(R.string.empty_fields), latestAlertMessage())

        // Push log length before the submit, so a new line after it can be told apart.
        val before = if (pushes.exists()) pushes.readLines().size else 0
        val list = activity.findViewById<RecyclerView>(R.id.pickupsRV)
        // Row count before the submit, to show the new request is added to the list.
        val rowsBefore = list.adapter!!.itemCount
        view.findViewById<TextView>(R.id.addressET).text = "1 Nile Street"
        view.findViewById<TextView>(R.id.phoneNumberET).text = "0100"
        view.findViewById<android.widget.RadioButton>(R.id.yesCB).isChecked = true
        view.findViewById<Button>(R.id.confirmRequest).performClick()
        waitUntil { latestAlertMessage() == activity.getString(R.string.submitted) }
        clickDialog(AlertDialog.BUTTON_POSITIVE)
        // Submitting deletes every locally saved item.
        assertEquals(0L, SugarRecord.count<SavedItem>(SavedItem::class.java))
        // The address typed into the form is stored on the user.
        assertEquals("1 Nile Street", com.parse.ParseUser.getCurrentUser().getString("address"))
        // The list gains exactly one row without a manual refresh.
        assertEquals(rowsBefore + 1, list.adapter!!.itemCount)

        waitUntil { pushes.exists() && pushes.readLines().size > before }
        val push = pushes.readLines().last()
        assertTrue(push.contains("New request from Sample User"))
        // The push must name at least one of the two staff accounts as a recipient.
        assertTrue(push.contains("captain@drweee.test") || push.contains("admin@drweee.test"))
    }

    /**
     * Finds the RequestStatus objectId whose order field equals the given number.
     */
    private fun statusId(order: Int) = serverFind("/classes/RequestStatus", "{\"order\":$order}").getJSONObject(0).getString("objectId")

    /** A request of the seeded user, made on the server, in the status of the given order. */
    private fun request(order: Int) = server("POST", "/classes/Request", """{"username":"user@drweee.test","fullName":"Sample User",
        "status_id":"${statusId(order)}","items":["{\"id\":\"${serverFind("/classes/Item", "{\"name_en\":\"Mobile phone\"}")
        .getJSONObject(0).getString("objectId")}\",\"quantity\":2,\"value\":4}"],"pointValue":0.5,"phone":"0100",
        "address":"2 Nile Street"}""").getString("objectId")

    /** Finds the request's row, checks it and taps it: the details screen. */
    private fun openDetails(activity: HomeActivity, code: String): android.view.View {
        // Finds the row by the request code shown in it.
        val list = activity.findViewById<RecyclerView>(R.id.pickupsRV)
        val row = rows(list).first { it.findViewById<TextView>(R.id.requestCodeTV).text == code }
        // The request holds quantity 2 at value 4, so 2 × 4 = 8.0 points.
        assertEquals("8.0", row.findViewById<TextView>(R.id.requestPoints).text.toString())
        row.performClick()
        idleMain()
        // Tapping a row shows the details fragment, found by its tag.
        return (activity.supportFragmentManager.findFragmentByTag(PickupDetailsFragment.TAG) as PickupDetailsFragment).requireView()
    }

    @Test
    fun onlyCancelableStatusesCanBeCancelled() {
        // A request in the status of order 2, which is shown as On the way.
        val code = request(2)
        openDetails(pickupsTab(), code)
        // as a rotation leaves it
        controller.recreate()
        idleMain()
        // After recreation the details fragment is looked up again on the new activity.
        val details = (controller.get().supportFragmentManager.findFragmentByTag(PickupDetailsFragment.TAG) as PickupDetailsFragment).requireView()
        assertEquals("On the way", details.findViewById<TextView>(R.id.statusName).text.toString())
        // Cancel is disabled for a request that is on the way.
        assertFalse(details.findViewById<Button>(R.id.cancelRequest).isEnabled)
    }

    @Test
    fun pickupsAreListedAndACancelableOneIsCancelled() {
        // A request in the status of order 1, which is shown as New.
        val code = request(1)
        val activity = pickupsTab()
        activity.findViewById<FloatingActionButton>(R.id.newPickup).performClick()
        // No items are saved in this test, so the new pickup button refuses with the zero points
        // alert.
        assertEquals(activity.getString(R.string.cant_request_pickup_0_points), latestAlertMessage())

        val list = activity.findViewById<RecyclerView>(R.id.pickupsRV)
        val details = openDetails(activity, code)
        assertEquals("New", details.findViewById<TextView>(R.id.statusName).text.toString())
        assertEquals(code, details.findViewById<TextView>(R.id.requestCodeTV).text.toString())
        // 8 points at the point value of 0.5 give 4.0.
        assertEquals("4.0", details.findViewById<TextView>(R.id.valueTV).text.toString())
        assertEquals("2 Nile Street", details.findViewById<TextView>(R.id.requestAddress).text.toString())
        val items = details.findViewById<RecyclerView>(R.id.pickupItemRV)
        waitUntil { items.adapter != null }
        assertEquals("Mobile phone", rowTexts(items, R.id.itemName)[0])
        // Tapping the code copies it to the clipboard.
        details.findViewById<TextView>(R.id.requestCodeTV).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(code, clipboard.primaryClip!!.getItemAt(0).text.toString())

        val before = if (pushes.exists()) pushes.readLines().size else 0
        details.findViewById<Button>(R.id.cancelRequest).performClick()
        assertEquals(activity.getString(R.string.request_cancellation_msg), latestAlertMessage())
        clickDialog(AlertDialog.BUTTON_POSITIVE)
        // The cancel button is disabled once the cancellation has come back.
        waitUntil { !details.findViewById<Button>(R.id.cancelRequest).isEnabled }
        assertEquals("Cancelled", details.findViewById<TextView>(R.id.statusName).text.toString())
        // The server's request must now point at the status with order -1.
        assertEquals(statusId(-1), server("GET", "/classes/Request/$code").getString("status_id"))
        // The cancelled request is updated in place, not listed a second time.
        assertEquals(1, rowTexts(list, R.id.requestCodeTV).count { it == code })
        assertTrue(rows(list).first { it.findViewById<TextView>(R.id.requestCodeTV).text == code }
            .findViewById<TextView>(R.id.statusName).text == "Cancelled")

        waitUntil { pushes.exists() && pushes.readLines().size > before }
        // The cancellation sends its own push line.
        assertTrue(pushes.readLines().last().contains("Request from Sample User is cancelled"))
    }

    @Test
    fun aPullBeforeAnyListAndAFailedLoadAreAlerted() {
        val user = signIn("user@drweee.test")
        // With the session revoked, loading the pickups should fail.
        revokeSession(user)
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottomNavView).selectedItemId = R.id.nav_pickups
        idleMain()
        val swipe = activity.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // what a pull down hands to the list's refresh listener
        (swipe.javaClass.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
            as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The refresh indicator stops once the load has ended.
        waitUntil { !swipe.isRefreshing }
        // The failed load is shown as something_went_wrong.
        assertEquals(activity.getString(R.string.something_went_wrong), latestAlertMessage())
    }
}
