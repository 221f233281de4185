/*
 * Drives the home screen as the seeded user. Bottom-navigation tabs swap the fragment shown in
 * fragment_container. The add tab's grid opens a popup that stores items in the local Sugar
 * database, and rows in my items open an edit popup that changes or deletes them. The controller
 * is kept so the activity can be rebuilt as a configuration change would, to check that the
 * selected tab and an open popup come back. Each step idles the main looper so fragment
 * transactions have run before views are looked up.
 */
package com.obrinex.drweee.features.items

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obrinex.drweee.AppTest
import com.obrinex.drweee.R
import com.obrinex.drweee.features.home.HomeActivity
import com.obrinex.drweee.features.menu.MenuFragment
import com.obrinex.drweee.features.pickups.PickupsFragment
import com.obrinex.drweee.idleMain
import com.obrinex.drweee.rowTexts
import com.obrinex.drweee.rows
import com.obrinex.drweee.shared.store.api.models.SavedItem
import com.obrinex.drweee.signIn
import com.obrinex.drweee.waitUntil
import com.orm.SugarRecord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class ItemsTest : AppTest() {

    /**
     * Set by home() and used by recreated(), so every test must call home() first.
     */
    private lateinit var controller: org.robolectric.android.controller.ActivityController<HomeActivity>

    private fun home(): HomeActivity {
        // Signs in before the screen is built, so the home screen starts with a current user.
        signIn("user@drweee.test")
        controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        return controller.get()
    }

    /** The screen as a rotation leaves it. */
    private fun recreated(): HomeActivity {
        // Recreation builds a new activity instance from saved state, so view references taken
        // before it no longer belong to the screen.
        controller.recreate()
        idleMain()
        return controller.get()
    }

    private fun shown(activity: HomeActivity): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)

    private fun tab(activity: HomeActivity, id: Int) {
        // Setting selectedItemId goes through the same listener as a tap; idling then runs the
        // resulting fragment transaction.
        activity.findViewById<BottomNavigationView>(R.id.bottomNavView).selectedItemId = id
        idleMain()
    }

    @Test
    fun bottomNavigationSwapsTheTabs() {
        var activity = home()
        idleMain()
        // My items is the tab shown on first start.
        assertTrue(shown(activity) is MyItemsFragment)
        tab(activity, R.id.nav_item_add)
        assertTrue(shown(activity) is AddItemFragment)
        tab(activity, R.id.nav_pickups)
        assertTrue(shown(activity) is PickupsFragment)
        activity = recreated()
        // After recreation the pickups tab is still shown, not reset to my items.
        assertTrue(shown(activity) is PickupsFragment)
        tab(activity, R.id.nav_menu)
        assertTrue(shown(activity) is MenuFragment)
        tab(activity, R.id.nav_home)
        assertTrue(shown(activity) is MyItemsFragment)
    }

    private fun openFromTheGrid(activity: HomeActivity, row: Int) {
        val grid = activity.findViewById<RecyclerView>(R.id.itemsRV)
        // The grid fills after an asynchronous load, so the test waits for rows before clicking.
        waitUntil { grid.adapter != null && grid.adapter!!.itemCount > 0 }
        // rows lays the list out first, because a RecyclerView that has not been laid out has no
        // child views to click.
        rows(grid)[row].performClick()
        idleMain()
    }

    private fun addFromTheGrid(activity: HomeActivity, row: Int, quantity: String) {
        openFromTheGrid(activity, row)
        // The popup is a fragment found by its tag, and requireView throws if it has no view yet.
        val popup = activity.supportFragmentManager.findFragmentByTag(AddItemFragmentPopup.TAG)!!.requireView()
        popup.findViewById<EditText>(R.id.quantityET).setText(quantity)
        popup.findViewById<Button>(R.id.addItemBtn).performClick()
        idleMain()
    }

    @Test
    fun addedItemsAreStoredAndEditedOrDeletedInMyItems() {
        val activity = home()
        tab(activity, R.id.nav_item_add)
        val grid = activity.findViewById<RecyclerView>(R.id.itemsRV)
        waitUntil { grid.adapter != null && grid.adapter!!.itemCount > 0 }
        // Each row shows the item's name and value, in the order the grid loads them.
        assertEquals(listOf("Mobile phone", "Laptop", "Television"), rowTexts(grid, R.id.itemName))
        assertEquals(listOf("4.0", "10.0", "8.0"), rowTexts(grid, R.id.value))

        // A quantity of zero stores nothing.
        addFromTheGrid(activity, 0, "0")
        assertEquals(0L, SugarRecord.count<SavedItem>(SavedItem::class.java))
        addFromTheGrid(activity, 0, "1")
        addFromTheGrid(activity, 0, "3")
        addFromTheGrid(activity, 1, "2")
        // Adding the same item again replaces its count rather than summing: 1 and then 3 leave
        // one row with 3, not 4. The second item gets its own row, giving [3, 2].
        assertEquals(listOf(3, 2), SugarRecord.listAll(SavedItem::class.java).map { it.count })

        tab(activity, R.id.nav_home)
        val mine = activity.findViewById<RecyclerView>(R.id.itemsRV)
        waitUntil { mine.adapter != null && mine.adapter!!.itemCount == 2 }
        assertEquals(listOf("Mobile phone", "Laptop"), rowTexts(mine, R.id.itemName))
        // Points are quantity times value: 3 × 4.0 = 12.0 and 2 × 10.0 = 20.0.
        assertEquals(listOf("12.0", "20.0"), rowTexts(mine, R.id.points))

        // getChildAt finds rows here because rowTexts has just laid the list out.
        mine.getChildAt(0).performClick()
        idleMain()
        var popup = activity.supportFragmentManager.findFragmentByTag(EditItemFragmentPopup.TAG)!!.requireView()
        popup.findViewById<EditText>(R.id.newQuantityET).setText("5")
        popup.findViewById<Button>(R.id.saveItemBtn).performClick()
        idleMain()
        // Saving quantity 5 updates the first row and its stored count, and the second row stays
        // at 2.
        assertEquals(listOf("5", "2"), rowTexts(mine, R.id.quantity))
        assertEquals(5, SugarRecord.listAll(SavedItem::class.java).first().count)

        mine.getChildAt(1).performClick()
        idleMain()
        popup = activity.supportFragmentManager.findFragmentByTag(EditItemFragmentPopup.TAG)!!.requireView()
        // Deleting the second row removes it from both the list and the database, leaving one
        // record.
        popup.findViewById<Button>(R.id.deleteItemBtn).performClick()
        idleMain()
        assertEquals(listOf("Mobile phone"), rowTexts(mine, R.id.itemName))
        assertEquals(1L, SugarRecord.count<SavedItem>(SavedItem::class.java))
    }

    @Test
    fun popupsOutliveARecreatedScreen() {
        var activity = home()
        tab(activity, R.id.nav_item_add)
        openFromTheGrid(activity, 1)
        // The add popup, opened on the second grid item, must come back after recreation still
        // showing that item.
        activity = recreated()
        var popup = activity.supportFragmentManager.findFragmentByTag(AddItemFragmentPopup.TAG)!!.requireView()
        assertEquals("Laptop", popup.findViewById<TextView>(R.id.itemNameHeader).text.toString())
        popup.findViewById<EditText>(R.id.quantityET).setText("2")
        popup.findViewById<Button>(R.id.addItemBtn).performClick()
        idleMain()
        // Adding from the restored popup still stores the item.
        assertEquals(1L, SugarRecord.count<SavedItem>(SavedItem::class.java))

        tab(activity, R.id.nav_home)
        val mine = activity.findViewById<RecyclerView>(R.id.itemsRV)
        waitUntil { mine.adapter != null && mine.adapter!!.itemCount == 1 }
        rows(mine)[0].performClick()
        idleMain()
        // The edit popup opened from my items must also survive recreation, and deleting from it
        // empties the database.
        activity = recreated()
        popup = activity.supportFragmentManager.findFragmentByTag(EditItemFragmentPopup.TAG)!!.requireView()
        assertEquals("Laptop", popup.findViewById<TextView>(R.id.itemNameHeader).text.toString())
        popup.findViewById<Button>(R.id.deleteItemBtn).performClick()
        idleMain()
        assertEquals(0L, SugarRecord.count<SavedItem>(SavedItem::class.java))
    }
}
