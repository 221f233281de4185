/*
 * Runs the splash startup checks in sequence and reports each outcome through the status LiveData.
 * validateNetwork checks for a connection and then probes for real access. validateAppVersion
 * fetches the Parse config. processConfig then checks the version and maintenance flags, loads the
 * user's country into Globals and hands off to validateUser. validateUser checks the Google link
 * and Facebook profile before setting LOGGED_IN. Only validateNetwork changes isLoading, which
 * progressDialogVisibility turns into a View visibility.
 */
package com.obrinex.drweee.features.splash

import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.obrinex.drweee.shared.helpers.didSelectCountryAndGovernment
import com.obrinex.drweee.shared.helpers.getCountryId
import com.obrinex.drweee.shared.helpers.requiresFacebookDataInit
import com.obrinex.drweee.shared.helpers.requiresGoogleLinkFix
import com.obrinex.drweee.shared.helpers.setName
import com.obrinex.drweee.shared.managers.NetworkManager
import com.obrinex.drweee.shared.store.Globals
import com.obrinex.drweee.shared.store.api.models.Country
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.parse.ParseConfig
import com.parse.ParseException
import com.parse.ParseQuery
import com.parse.ParseUser
import org.json.JSONObject

    class SplashActivityViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * validateNetwork emits the first three outcomes, and validateAppVersion can also emit
     * NO_INTERNET_ACCESS. processConfig emits MAINTENANCE, MANDATORY_UPDATE, MISSING_COUNTRY and
     * LOGGED_OUT, and validateUser emits MISSING_GOOGLE_LINK and LOGGED_IN.
     */
    enum class Status {
        NOT_CONNECTED,
        NO_INTERNET_ACCESS,
        NETWORK_VALID,
        MAINTENANCE,
        MANDATORY_UPDATE,
        MISSING_COUNTRY,
        MISSING_GOOGLE_LINK,
        LOGGED_OUT,
        LOGGED_IN
    }

    /**
     * Each check posts exactly one terminal value, so an observer sees the latest outcome and
     * decides what to run next.
     */
    var status: MutableLiveData<Status> = MutableLiveData()
    /**
     * It starts true so the spinner shows before the first check ends, and the config and user
     * steps never clear it.
     */
    var isLoading = true

    fun validateNetwork() {
        isLoading = true
        // An offline device skips the probe and reports NOT_CONNECTED at once.
        if (NetworkManager.isConnected(getApplication<Application>())) {
            // The first callback runs when the probe succeeds and the second when it fails, and
            // both clear the loading flag first.
            NetworkManager.ValidateConnectivityTask({
                isLoading = false
                status.value = Status.NETWORK_VALID
            }, {
                isLoading = false
                status.value = Status.NO_INTERNET_ACCESS
            }).execute()
        } else {
            isLoading = false
            status.value = Status.NOT_CONNECTED
        }
    }

    fun validateAppVersion() {
        // An invalid session token retries after logout; any other error is reported as no internet
        // access, whose alert retries from the network check.
        ParseConfig.getInBackground { config: ParseConfig?, e: ParseException? ->
            if (e == null) processConfig(
                config!!
            ) else {
                // Invalid session: log out and fetch the config again
                if (e.code == ParseException.INVALID_SESSION_TOKEN) ParseUser.logOutInBackground {
                    // The retry starts only after the logout completes, so the next fetch is made
                    // without the rejected session.
                    validateAppVersion()
                } else status.value = Status.NO_INTERNET_ACCESS
            }
        }
    }

    private fun processConfig(config: ParseConfig) {
        val isMaintenance = config.getBoolean("Maintenance")
        // The remote "Version" must match this build's version, otherwise an update is required
        val version = if (config["Version"] != null) config.getDouble("Version") else 32.0
        // The version is checked before maintenance, so with a remote 33.0 the result is
        // MANDATORY_UPDATE even while Maintenance is true.
        if (version != 32.0) status.value =
            Status.MANDATORY_UPDATE
        else if (isMaintenance) status.value =
            Status.MAINTENANCE
        else if (ParseUser.getCurrentUser() != null) {
            // A user with no selected country gets MISSING_COUNTRY without any lookup.
            if (ParseUser.getCurrentUser().didSelectCountryAndGovernment()) {
                val query = ParseQuery(Country::class.java)
                // The fetch looks up the Country row by the user's stored id, and a failed fetch
                // also yields MISSING_COUNTRY.
                query.getInBackground(
                    ParseUser.getCurrentUser().getCountryId()
                ) { country: Country, e1: ParseException? ->
                    if (e1 == null) {
                        // These globals are filled before validateUser runs, so LOGGED_IN is only
                        // reached once the country values are set.
                        Globals.POINT_VALUE = country.pointValue
                        Globals.MINIMUM = country.minimum
                        Globals.CURRENCY = country.currency
                        validateUser()
                    } else status.value =
                        Status.MISSING_COUNTRY
                }
            } else status.value =
                Status.MISSING_COUNTRY
        } else status.value =
            Status.LOGGED_OUT
    }

    private fun validateUser() {
        // The Google link check wins over the Facebook one, and MISSING_GOOGLE_LINK ends the
        // chain.
        if (ParseUser.getCurrentUser().requiresGoogleLinkFix()) status.value =
            Status.MISSING_GOOGLE_LINK else if (ParseUser.getCurrentUser()
                .requiresFacebookDataInit()
        ) GraphRequest.newMeRequest(
            AccessToken.getCurrentAccessToken()
        ) { jsonObject: JSONObject?, response: GraphResponse? ->
            if (jsonObject != null) {
                ParseUser.getCurrentUser().email = jsonObject.optString("email", "")
                // The email doubles as the username, and a missing email sets both to an empty
                // string.
                ParseUser.getCurrentUser().username = jsonObject.optString("email", "")
                ParseUser.getCurrentUser().setName(jsonObject.optString("name", ""))
                // The save is not awaited, so LOGGED_IN is posted before it finishes.
                ParseUser.getCurrentUser().saveInBackground()
            }
            status.value =
                Status.LOGGED_IN
        }.apply {
            // This asks the Graph API for only the two fields read above.
            val parameters = Bundle()
            parameters.putString("fields", "name,email")
            this.parameters = parameters
        }.executeAsync() else status.value = Status.LOGGED_IN
    }

    fun progressDialogVisibility(): Int {
        return if (isLoading) View.VISIBLE else View.GONE
    }

}
