/*
 * Lets the user pick a place by panning a map. The map loads asynchronously, and the confirm
 * button then sends the point under the camera's centre to FetchAddressIntentService, along with a
 * ResultReceiver. The answer comes back on the main thread. A success publishes the point and the
 * first address line on the event bus and closes the screen; a failure shows an alert and leaves
 * the screen open for another try.
 */
package com.obrinex.drweee.features.mapselection

import android.content.Intent
import android.location.Address
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.obrinex.drweee.R
import com.obrinex.drweee.features.mapselection.services.FetchAddressIntentService
import com.obrinex.drweee.shared.eventbus.EventBus
import com.obrinex.drweee.shared.eventbus.Events
import com.obrinex.drweee.shared.managers.AlertManager

/**
 * The point at the map's centre is the choice. Its address comes from FetchAddressIntentService and
 * goes back to new pickup through the event bus.
 */
class MapSelectionActivity : AppCompatActivity(), OnMapReadyCallback {
    private val alertManager: AlertManager by lazy { AlertManager(this) }
    /**
     * Stays null until onMapReady runs.
     */
    private var map: GoogleMap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map_selection)
        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
        findViewById<Button>(R.id.confirmLocationBtn).setOnClickListener { fetchAddress() }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
    }

    private fun fetchAddress() {
        // Returns without starting the service if the map has not loaded yet, so an early tap does
        // nothing.
        val target = map?.cameraPosition?.target ?: return
        val intent = Intent(this, FetchAddressIntentService::class.java)
        intent.putExtra(Constants.LOCATION_DATA_EXTRA, target)
        // The handler on the main looper makes onReceiveResult, and so the alert and finish, run
        // on the UI thread.
        intent.putExtra(Constants.RECEIVER, object : ResultReceiver(Handler(Looper.getMainLooper())) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                val address = resultData?.getParcelable<Address>(Constants.RESULT_DATA_KEY)
                // A success code alone is not enough: a missing address also falls through to the
                // error alert.
                if (resultCode == Constants.SUCCESS_RESULT && address != null) {
                    EventBus.publish(Events.OnLocationSelected(target, address.getAddressLine(0)))
                    finish()
                } else {
                    alertManager.showErrorAlert(getString(R.string.no_address_found))
                }
            }
        })
        startService(intent)
    }
}
