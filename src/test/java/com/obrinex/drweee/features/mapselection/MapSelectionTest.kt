/*
 * Tests the map picker opened from the new pickup form. Robolectric's Geocoder is replaced by
 * PlatformGeocoder, so the address lookup answers from a list the test sets. choose signs in and
 * saves one item so the form will open. It then opens the form from home's pickups tab, launches
 * the map, moves the camera to a point and confirms. The confirm starts FetchAddressIntentService,
 * which the test runs by hand. One test expects the found address and point to reach the form and
 * the map to finish. The other supplies no addresses and expects an alert with the map kept open.
 */
package com.obrinex.drweee.features.mapselection

import android.location.Address
import android.location.Geocoder
import android.widget.Button
import android.widget.TextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.obrinex.drweee.AppTest
import com.obrinex.drweee.R
import com.obrinex.drweee.features.home.HomeActivity
import com.obrinex.drweee.features.items.ItemsViewModel
import com.obrinex.drweee.features.mapselection.services.FetchAddressIntentService
import com.obrinex.drweee.features.pickups.NewPickupFragment
import com.obrinex.drweee.idleMain
import com.obrinex.drweee.latestAlertMessage
import com.obrinex.drweee.shared.store.Globals
import com.obrinex.drweee.shared.store.api.models.Item
import com.obrinex.drweee.shared.store.api.models.SavedItem
import com.obrinex.drweee.signIn
import com.obrinex.drweee.waitUntil
import com.parse.ParseGeoPoint
import com.parse.ParseQuery
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.Locale
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The platform's geocoder, answering from the addresses a test gives it. */
@Implements(Geocoder::class)
class PlatformGeocoder {
    companion object {
        /**
         * Held in the companion so the shadow instance Robolectric creates can read what the test
         * sets. choose overwrites it on every call, so one test's list does not carry into the
         * next.
         */
        var addresses: List<Address> = emptyList()
    }

    /**
     * take caps the answer at maxResults. An empty list yields no address at all.
     */
    @Implementation
    protected fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = addresses.take(maxResults)
}

/**
 * The shadow applies only to tests in this class.
 */
@Config(shadows = [PlatformGeocoder::class])
class MapSelectionTest : AppTest() {

    /** Opens the map from new pickup, moves it to the point and confirms; runs the address lookup. */
    private fun choose(point: LatLng, addresses: List<Address>): Pair<NewPickupFragment, MapSelectionActivity> {
        // Set here as the splash screen would set it, since this path never runs that screen.
        Globals.MINIMUM = 10.0
        signIn("user@drweee.test")
        // Five of the first item on the server give the user points, so the new pickup button
        // opens the form instead of refusing.
        SavedItem().apply { itemId = ParseQuery(Item::class.java).find()[0].objectId; count = 5 }.save()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The form reads the saved items, so they must be loaded before it opens.
        waitUntil { ViewModelProviders.of(home).get(ItemsViewModel::class.java).userSavedItemsMutableLiveData.value != null }
        home.findViewById<BottomNavigationView>(R.id.bottomNavView).selectedItemId = R.id.nav_pickups
        idleMain()
        waitUntil { home.findViewById<RecyclerView>(R.id.pickupsRV).adapter != null }
        home.findViewById<FloatingActionButton>(R.id.newPickup).performClick()
        idleMain()
        val pickup = home.supportFragmentManager.findFragmentByTag(NewPickupFragment.TAG) as NewPickupFragment
        // The form's host activity starts the map, so the started intent is read from home.
        pickup.requireView().findViewById<Button>(R.id.openMapsBtn).performClick()

        val intent = shadowOf(home).nextStartedActivity
        assertEquals(MapSelectionActivity::class.java.name, intent.component!!.className)
        val map = Robolectric.buildActivity(MapSelectionActivity::class.java, intent).setup().get()
        (map.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync {
            // The camera's target is the point the confirm button sends for lookup.
            it.moveCamera(CameraUpdateFactory.newLatLng(point))
        }
        // Set before the confirm so the service, run below, sees this list.
        PlatformGeocoder.addresses = addresses
        map.findViewById<Button>(R.id.confirmLocationBtn).performClick()

        val lookup = shadowOf(map).nextStartedService
        assertEquals(FetchAddressIntentService::class.java.name, lookup.component!!.className)
        // Robolectric does not run a started service by itself, so the lookup is built from the
        // map's intent and started in-process.
        Robolectric.buildIntentService(FetchAddressIntentService::class.java, lookup).create().startCommand(0, 1)
        // Either outcome ends the wait: a found address finishes the map, and no address shows an
        // alert.
        waitUntil { map.isFinishing || latestAlertMessage() != null }
        return pickup to map
    }

    @Test
    fun chosenPointFillsTheAddressAndTheRequestLocation() {
        // The address's coordinates match the confirmed point, so the form's location can be
        // checked against them.
        val address = Address(Locale.US).apply { setAddressLine(0, "7 Corniche Street, Cairo"); latitude = 30.05; longitude = 31.23 }
        val (pickup, map) = choose(LatLng(30.05, 31.23), listOf(address))
        assert(map.isFinishing)
        assertEquals("7 Corniche Street, Cairo", pickup.requireView().findViewById<TextView>(R.id.addressET).text.toString())
        // pickupLocation is private, so it is read by reflection.
        val location = NewPickupFragment::class.java.getDeclaredField("pickupLocation").apply { isAccessible = true }.get(pickup) as ParseGeoPoint
        assertEquals(30.05, location.latitude, 1e-9)
        assertEquals(31.23, location.longitude, 1e-9)
    }

    @Test
    fun pointWithoutAddressIsToldAndTheScreenStays() {
        // The point is irrelevant here, because the empty list alone makes the lookup find
        // nothing.
        val (_, map) = choose(LatLng(0.0, 0.0), emptyList())
        assertEquals(map.getString(R.string.no_address_found), latestAlertMessage())
        assertFalse(map.isFinishing)
    }
}
