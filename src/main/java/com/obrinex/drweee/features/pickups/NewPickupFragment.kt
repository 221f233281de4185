/*
 * Builds and submits a pickup request from the user's saved items. On view creation it gets both
 * view models from the host activity, lists the saved items with their point total and value,
 * prefills address and phone from the current Parse user, and listens for a location picked on the
 * map screen. Confirming checks the points minimum and the required fields, optionally stores the
 * contact details, fills the request and passes it to the view model. On success it clears the
 * saved items and leaves the screen.
 */
package com.obrinex.drweee.features.pickups

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.obrinex.drweee.BR
import com.obrinex.drweee.R
import com.obrinex.drweee.features.focalpoints.FocalPointsActivity
import com.obrinex.drweee.features.items.ItemsViewModel
import com.obrinex.drweee.features.mapselection.MapSelectionActivity
import com.obrinex.drweee.shared.eventbus.EventBus
import com.obrinex.drweee.shared.eventbus.Events
import com.obrinex.drweee.shared.helpers.getAddress
import com.obrinex.drweee.shared.helpers.getPhone
import com.obrinex.drweee.shared.helpers.setAddress
import com.obrinex.drweee.shared.helpers.setPhone
import com.obrinex.drweee.shared.managers.AlertManager
import com.obrinex.drweee.shared.managers.SavedItemsManager
import com.obrinex.drweee.shared.store.Globals
import com.obrinex.drweee.shared.store.api.models.Request
import com.obrinex.drweee.shared.store.api.models.SavedItem
import com.obrinex.drweee.shared.ui.adapters.SimpleBindingAdapter
import com.parse.ParseGeoPoint
import com.parse.ParseUser
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_new_pickup.*

class NewPickupFragment : Fragment() {

    companion object {
        val TAG: String = NewPickupFragment::class.java.simpleName
    }

    private val alertManager: AlertManager by lazy {
        AlertManager(context!!)
    }

    // Stays null until the map screen reports a choice; the request gets a location only when this
    // is set.
    private var pickupLocation: ParseGeoPoint? = null

    // Replaced in onViewCreated by the list held in the items view model, so the adapter, the
    // point sum and the clearing in onSaveSuccess all use that one list.
    var savedItems = ArrayList<SavedItem>()

    // One request per fragment instance; each confirm sets items, phone and address on it again.
    private val request = Request.createNewRequest()

    private lateinit var pickupsViewModel: PickupsViewModel
    private lateinit var itemsViewModel: ItemsViewModel
    private lateinit var disposable: Disposable

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_new_pickup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // Scoped to the activity rather than the fragment, so other fragments of the same
            // activity get these same view model instances.
            pickupsViewModel =
                    ViewModelProviders.of(it).get(PickupsViewModel::class.java)

            itemsViewModel =
                    ViewModelProviders.of(it).get(ItemsViewModel::class.java)

            savedItems = itemsViewModel.userSavedItemsMutableLiveData.value!!

            setupRecyclerView()

            // The sum is taken over every saved item; for example, items worth 2.0 and 3.5 show
            // 5.5. The value line multiplies that sum by Globals.POINT_VALUE and adds the
            // currency.
            requestPoints.text = getSumOfPoints().toString()
            valueTV.text = getSumOfPoints().times(Globals.POINT_VALUE).toString() + " " + Globals.CURRENCY

            addressET.setText(ParseUser.getCurrentUser().getAddress())
            phoneNumberET.setText(ParseUser.getCurrentUser().getPhone())

            confirmRequest.setOnClickListener { confirmRequest() }
            openMapsBtn.setOnClickListener { startActivity(Intent(context, MapSelectionActivity::class.java)) }

            // The map screen reports its choice through the event bus; the subscription lives
            // until onDestroy, or until a recreated view replaces it.
            if (::disposable.isInitialized) disposable.dispose()
            disposable = EventBus.listen(Events.OnLocationSelected::class.java).subscribe {
                pickupLocation = ParseGeoPoint(it.latLng.latitude, it.latLng.longitude)
                addressET.setText(it.address)
            }
        }
    }

    private fun confirmRequest() {

        // Checks run in order: the points minimum first, then the empty fields. Nothing is saved
        // or sent unless both pass, and a low total offers the focal points screen instead.
        if (getSumOfPoints() < Globals.MINIMUM) {
            val message = "${getString(R.string.focal_message_one)} ${Globals.MINIMUM} ${getString(R.string.focal_message_two)}\n\n${getString(R.string.focal_message_three)}"
            alertManager.showInfoAlertWithCancel(message) {
                startActivity(Intent(context, FocalPointsActivity::class.java))
            }
        } else if (addressET.text.isEmpty() || phoneNumberET.text.isEmpty()) {
            alertManager.showErrorAlert(getString(R.string.empty_fields))
        } else {
            // Runs before submitting, so the contact details are stored whether or not the
            // submission then succeeds.
            saveInformationIfNeeded()

            // add items to request
            request.setItems(savedItems.map {
                return@map it.toRequestItem()
            })

            request.setPhone(phoneNumberET.text.toString())
            request.setAddress(addressET.text.toString())

            pickupLocation?.let {
                request.setLocation(it)
            }

            // The first lambda runs on success; the second shows the error and leaves the form
            // filled, so the user can try again.
            pickupsViewModel.submitNewRequest(request,
                    { onSaveSuccess() },
                    { error -> alertManager.showInfoAlert(error) }
            )
        }
    }

    private fun onSaveSuccess() {
        // Clearing waits until the success alert is closed. It clears the stored saved items, then
        // the shared list shown by the adapter, then goes back.
        alertManager.showSuccessAlert(getString(R.string.submitted)) {
            SavedItemsManager.clearAll()
            itemsViewModel.userSavedItemsMutableLiveData.value?.clear()
            activity?.onBackPressed()
        }
    }

    // if they checked the cb, save the address and phone number for them
    private fun saveInformationIfNeeded() {
        // Only the yes option saves; any other choice, or none, skips it.
        if (saveInfoRG.checkedRadioButtonId == yesCB.id) {
            ParseUser.getCurrentUser().setAddress(addressET.text.toString())
            ParseUser.getCurrentUser().setPhone(phoneNumberET.text.toString())

            // The save runs in the background and its result is not awaited.
            ParseUser.getCurrentUser().saveInBackground()
        }
    }

    // An empty list gives 0.0.
    private fun getSumOfPoints(): Double {
        return savedItems.sumByDouble {
            it.getPoints()
        }
    }

    private fun setupRecyclerView() {
        val adapter = SimpleBindingAdapter(
                R.layout.item_request_item_saved,
                BR.savedItem,
                null,
                savedItems
        )

        pickupItemRV.layoutManager = LinearLayoutManager(context)
        pickupItemRV.adapter = adapter
    }

    // Stops the event bus subscription, so later location events no longer reach this fragment.
    override fun onDestroy() {
        super.onDestroy()
        disposable.dispose()
    }
}
