package com.obrinex.drweee.features.mapselection.services

import android.app.IntentService
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log
import com.obrinex.drweee.features.mapselection.Constants
import com.google.android.gms.maps.model.LatLng
import java.io.IOException
import java.util.Locale

class FetchAddressIntentService : IntentService(TAG) {

    /**
     * Kept in a field so deliverResultToReceiver can reach it; each intent overwrites it.
     */
    private var receiver: ResultReceiver? = null

    override fun onHandleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        receiver = intent.getParcelableExtra(Constants.RECEIVER)

        // Get the location passed to this service through an extra.
        val target = intent.getParcelableExtra<LatLng>(Constants.LOCATION_DATA_EXTRA)

        // Starts empty so a failed lookup falls through to the FAILURE_RESULT branch below.
        var addresses: List<Address> = emptyList()

        // Create geocoder
        val geocoder = Geocoder(
            this,
            Locale.getDefault()
        )

        try {
            addresses = geocoder.getFromLocation(
                target!!.latitude,
                target.longitude,
                // Get just a single address.
                1
            )
        } catch (ioException: IOException) {
            // Catch network or other I/O problems.
            Log.e(TAG, "Service not available", ioException)
        } catch (illegalArgumentException: IllegalArgumentException) {
            // Catch invalid latitude or longitude values.
            Log.e(TAG, "Illegal Argument")
        }

        // An empty list means either no match or a caught geocoder error; both report FAILURE_RESULT
        // with no address, while a hit reports SUCCESS_RESULT with the first address.
        if (addresses.isEmpty()) {
            deliverResultToReceiver(Constants.FAILURE_RESULT, null)
        } else {
            val address = addresses[0]

            deliverResultToReceiver(Constants.SUCCESS_RESULT, address)
        }
    }

    private fun deliverResultToReceiver(resultCode: Int, address: Address?) {
        val bundle = Bundle()
        bundle.putParcelable(Constants.RESULT_DATA_KEY, address)
        // With no receiver in the intent, the result is dropped without notice.
        receiver?.send(resultCode, bundle)
    }

    companion object {
        val TAG: String = FetchAddressIntentService::class.java.simpleName
    }
}
