/*
 * Keeps the signed-in user's pickup requests in a LiveData list and changes them through Parse
 * background queries and saves. Request statuses are loaded once by fetchPickups and cached.
 * cancelRequest and submitNewRequest read that cache, so a status load must have succeeded before
 * either is called. Each successful change edits the cached list, publishes an EventBus event and
 * notifies captains. A new request is saved only after the user's country and government are found
 * enabled.
 */
package com.obrinex.drweee.features.pickups

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.obrinex.drweee.R
import com.obrinex.drweee.shared.eventbus.EventBus
import com.obrinex.drweee.shared.eventbus.Events
import com.obrinex.drweee.shared.helpers.getCountryId
import com.obrinex.drweee.shared.helpers.getGovernmentId
import com.obrinex.drweee.shared.managers.NotificationManager
import com.obrinex.drweee.shared.store.api.models.Country
import com.obrinex.drweee.shared.store.api.models.Government
import com.obrinex.drweee.shared.store.api.models.Request
import com.obrinex.drweee.shared.store.api.models.RequestStatus
import com.parse.FindCallback
import com.parse.GetCallback
import com.parse.ParseException
import com.parse.ParseQuery
import com.parse.ParseUser
import com.parse.SaveCallback

class PickupsViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Null until the first status query succeeds, and fetchPickups uses that null to decide
     * whether to load statuses before requests.
     */
    var requestStatuses: List<RequestStatus>? = null
    /**
     * Holds only requests whose username equals the current user's, each with its status object
     * attached from requestStatuses.
     */
    var pickups = MutableLiveData<MutableList<Request>>()

    fun fetchPickups(onFailure: () -> Unit = {}) {
        // Statuses load once and the method then calls itself to fetch requests. If either load
        // fails, onFailure is called and pickups keeps its old value.
        if (requestStatuses == null) {
            ParseQuery(RequestStatus::class.java).findInBackground(object : FindCallback<RequestStatus> {
                override fun done(objects: List<RequestStatus>?, parseException: ParseException?) {
                    if (parseException == null) {
                        requestStatuses = objects
                        fetchPickups(onFailure)
                    } else onFailure()
                }
            })
        } else {
            ParseQuery.getQuery(Request::class.java)
                .whereEqualTo("username", ParseUser.getCurrentUser().username)
                .findInBackground(object : FindCallback<Request> {
                    override fun done(requests: List<Request>?, e: ParseException?) {
                        if (e == null) {
                            // Each request's status is matched by objectId against the cached
                            // statuses; first throws NoSuchElementException when no cached status
                            // matches.
                            requests!!.forEach { request ->
                                requestStatuses!!.first { it.objectId == request.getStatusId() }.let {
                                    request.status = it
                                }
                            }
                            // Assigning value replaces the whole list, so observers receive the
                            // new list in one update.
                            pickups.value = requests.toMutableList()
                        } else onFailure()
                    }
                })
        }
    }

    /**
     * Matches by objectId rather than by reference, so a separate instance of a listed request
     * still finds its slot. For example, a match on the second item gives 1, and no match gives
     * -1. It needs pickups.value to be non-null.
     */
    private fun getIndexOfPickup(pickup: Request): Int {
        pickups.value!!.forEachIndexed { i, request ->
            if (request.objectId == pickup.objectId) {
                return i
            }
        }
        return -1
    }

    fun cancelRequest(
        request: Request,
        onSuccess: (Request) -> Unit,
        onFailure: () -> Unit
    ) {
        // The status with order -1 marks a cancelled request
        requestStatuses!!.first { it.getOrder() == -1 }.let {
            request.status = it
            request.saveInBackground(object : SaveCallback {
                override fun done(e: ParseException?) {
                    if (e == null) {
                        val index = getIndexOfPickup(request)
                        if (index >= 0) {
                            // set changes the list in place without reassigning value, so LiveData
                            // observers are not triggered. The index carried in OnPickUpCancelled
                            // lets listeners update that one row.
                            pickups.value!!.set(index, request)
                            onSuccess(request)
                            EventBus.publish(Events.OnPickUpCancelled(request, index))
                            NotificationManager.notifyCaptains("Request from ${request.getFullName()} is cancelled")
                        } else {
                            onFailure()
                        }
                    } else {
                        onFailure()
                    }
                }

            })
        }
    }

    /**
     * Runs two chained lookups: first an enabled country whose objectId is the user's country id,
     * then an enabled government with the user's government id. A query error and a missing row
     * both leave the result null, so both give the same unsupported message.
     */
    private fun validateLocation(onSuccess: () -> Unit, onFailure: (message: String) -> Unit) {
        ParseQuery(Country::class.java)
            .whereEqualTo("enabled", true)
            .whereEqualTo("objectId", ParseUser.getCurrentUser().getCountryId())
            .getFirstInBackground(object : GetCallback<Country> {
                override fun done(country: Country?, e: ParseException?) {
                    if (country != null) {
                        ParseQuery(Government::class.java)
                            .whereEqualTo("enabled", true)
                            .whereEqualTo("objectId", ParseUser.getCurrentUser().getGovernmentId())
                            .getFirstInBackground(object : GetCallback<Government> {
                                override fun done(gov: Government?, e: ParseException?) {
                                    if (gov != null) {
                                        onSuccess()
                                    } else {
                                        onFailure(getApplication<Application>().getString(R.string.gov_not_supported_message))
                                    }
                                }
                            })
                    } else {
                        onFailure(getApplication<Application>().getString(R.string.country_not_supported_message))
                    }
                }
            })
    }

    fun submitNewRequest(
        request: Request,
        onSuccess: () -> Unit,
        onFailure: (message: String) -> Unit
    ) {
        // Nothing is saved unless both location lookups pass, and their message is passed straight
        // to the caller.
        validateLocation(
            onSuccess = {
                // A new request starts with the status of order 1
                requestStatuses!!.first { it.getOrder() == 1 }.let {
                    request.status = it
                    request.saveInBackground(object : SaveCallback {
                        override fun done(e: ParseException?) {
                            if (e == null) {
                                // pickups can still be null when statuses loaded but the request
                                // query failed or has not returned yet.
                                if (pickups.value == null) {
                                    pickups.value = mutableListOf()
                                }
                                // add changes the list in place without reassigning value, so
                                // listeners learn of the new request from OnPickUpRequested.
                                pickups.value!!.add(request)
                                EventBus.publish(Events.OnPickUpRequested(request))
                                onSuccess()
                                NotificationManager.notifyCaptains("New request from ${request.getFullName()}")
                            } else {
                                onFailure(getApplication<Application>().getString(R.string.something_went_wrong))
                            }
                        }
                    })
                }
            },
            onFailure = { onFailure(it) }
        )
    }
}
