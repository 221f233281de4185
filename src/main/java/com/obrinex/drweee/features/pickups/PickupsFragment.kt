/*
 * Shows the user's pickups in a pull-to-refresh list backed by a view model scoped to the host
 * activity, so a loaded list outlives this fragment's view. A fetch starts only when no list is
 * held yet, or on a swipe. Each list emission stops the spinner and rebuilds the adapter. Event
 * bus subscriptions edit that adapter's rows in place when a pickup is cancelled or requested. The
 * button opens the new-pickup screen only when saved items exist.
 */
package com.obrinex.drweee.features.pickups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obrinex.drweee.BR
import com.obrinex.drweee.R
import com.obrinex.drweee.shared.eventbus.EventBus
import com.obrinex.drweee.shared.eventbus.Events
import com.obrinex.drweee.shared.managers.AlertManager
import com.obrinex.drweee.shared.managers.SavedItemsManager
import com.obrinex.drweee.shared.store.api.models.Request
import com.obrinex.drweee.shared.ui.adapters.SimpleBindingAdapter
import com.google.android.material.floatingactionbutton.FloatingActionButton
import io.reactivex.disposables.CompositeDisposable

class PickupsFragment: Fragment() {

    private val disposable = CompositeDisposable()
    private lateinit var viewModel: PickupsViewModel
    private lateinit var adapter: SimpleBindingAdapter

    private val alertManager by lazy { AlertManager(context!!) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_pickups, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // Scoping to the activity is what lets the null check below skip a refetch when this
            // view is recreated, such as on return from the back stack.
            viewModel = ViewModelProviders.of(it).get(PickupsViewModel::class.java)
            viewModel.pickups.observe(this, Observer {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                // A new adapter is built from the whole current list on every emission, so the
                // event handlers below always edit the latest adapter.
                setupRecyclerView()
            })

            if(viewModel.pickups.value == null) {
                // Failures come back through the callback; success arrives through the observer
                // above.
                viewModel.fetchPickups(::onFetchFailed)
            }

            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
                // Clears the rows right away so the old list is not shown while the new fetch
                // runs. Before the first list arrives there are no rows to clear.
                if (::adapter.isInitialized) adapter.clear()
                viewModel.fetchPickups(::onFetchFailed)
            }
        }
        requireView().findViewById<FloatingActionButton>(R.id.newPickup).setOnClickListener {
            // With zero saved items the user gets an error alert and no navigation happens.
            if(SavedItemsManager.getSavedItemsCount() == 0) {
                alertManager.showErrorAlert(context!!.getString(R.string.cant_request_pickup_0_points))
            } else {
                // Replace with a back stack entry means pressing back brings this list back, with
                // the reverse animations.
                activity?.supportFragmentManager?.beginTransaction()?.setCustomAnimations(R.anim.right_enter, R.anim.left_exit, R.anim.left_enter, R.anim.right_exit)?.replace(android.R.id.content, NewPickupFragment(), NewPickupFragment.TAG)?.addToBackStack(null)?.commit()
            }
        }

        // A recreated view drops the previous view's subscriptions, so each event is applied once.
        disposable.clear()
        disposable.addAll(
            EventBus.listen(Events.OnPickUpCancelled::class.java).subscribe {
                // Overwrites the row at the event's index with the updated pickup instead of
                // reloading the list.
                adapter.setItemAt(it.pickUp, it.index)
            },
            EventBus.listen(Events.OnPickUpRequested::class.java).subscribe {
                // A newly requested pickup is appended without a fetch.
                adapter.addItem(it.pickUp)
            }
        )


    }

    /**
     * A failed load ends the pull-to-refresh spinner and says so, while this view is shown.
     */
    private fun onFetchFailed() {
        // When the callback arrives after the view is gone, it returns with no alert.
        val view = view ?: return
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        alertManager.showErrorAlert(getString(R.string.something_went_wrong))
    }

    private fun setupRecyclerView() {
        // Reads the list with a non-null assertion, which holds because this runs only from the
        // list observer. Row clicks cast the item to Request and add the details screen over the
        // content, keeping this fragment's view underneath.
        adapter = SimpleBindingAdapter(R.layout.item_pickup, BR.request, {
            activity?.supportFragmentManager?.beginTransaction()?.setCustomAnimations(R.anim.right_enter, R.anim.left_exit, R.anim.left_enter, R.anim.right_exit)?.add(android.R.id.content, PickupDetailsFragment.createWith(it as Request), PickupDetailsFragment.TAG)?.addToBackStack(null)?.commit()
        }, viewModel.pickups.value!!)

        requireView().findViewById<RecyclerView>(R.id.pickupsRV).layoutManager = LinearLayoutManager(context)

        requireView().findViewById<RecyclerView>(R.id.pickupsRV).adapter = adapter
    }

    /**
     * Event subscriptions live until the fragment itself is destroyed or its view is recreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Dispose, unlike clear, also disposes anything added to the container afterwards.
        disposable.dispose()
    }

    companion object {
        val TAG: String = PickupsFragment::class.java.simpleName
    }
}
