/*
 * Shows the user's saved items in a two-column grid and keeps that grid in step with edit and
 * delete events. The item list lives in an ItemsViewModel scoped to the host activity, and it is
 * fetched only when its LiveData has no value yet. Each list emission rebuilds the adapter through
 * setupRecyclerView, and tapping an item opens EditItemFragmentPopup over the content area.
 * Event-bus subscriptions, held in one CompositeDisposable, change the current adapter in place by
 * index.
 */
package com.obrinex.drweee.features.items

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager

import com.obrinex.drweee.BR
import com.obrinex.drweee.R
import com.obrinex.drweee.shared.eventbus.EventBus
import com.obrinex.drweee.shared.eventbus.Events
import com.obrinex.drweee.shared.store.api.models.SavedItem
import com.obrinex.drweee.shared.ui.adapters.SimpleBindingAdapter

import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.fragment_my_items.*

class MyItemsFragment : Fragment() {

    companion object {
        val TAG = MyItemsFragment::class.java.simpleName
    }

    lateinit var viewModel: ItemsViewModel
    lateinit var adapter: SimpleBindingAdapter
    var disposable: CompositeDisposable = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_items, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // Passing the activity to ViewModelProviders.of gives every fragment of that activity
            // the same ViewModel instance, so the list outlives this fragment's view.
            viewModel = ViewModelProviders.of(it).get(ItemsViewModel::class.java)
            // Observing with the fragment as lifecycle owner means each new list value builds a
            // fresh adapter, and the event handlers below then act on the adapter built most
            // recently.
            viewModel.userSavedItemsMutableLiveData.observe(this, Observer {
                setupRecyclerView()
            })
            // This skips a second fetch when the shared model already holds a list, for example on
            // rotation.
            if (viewModel.userSavedItemsMutableLiveData.value == null) {
                viewModel.fetchUserItems()
            }
        }
        // Edits and deletes are applied to the adapter by index, so the event indices must match
        // positions in the adapter's list. A recreated view drops the previous view's
        // subscriptions, so each event is applied once.
        disposable.clear()
        disposable.addAll(
            EventBus.listen(Events.OnItemEdited::class.java).subscribe { event ->
                adapter.setItemAt(event.item, event.itemIndex)
            },
            EventBus.listen(Events.OnItemDeleted::class.java).subscribe { event ->
                adapter.deleteItemAt(event.itemIndex)
            })
    }

    private fun setupRecyclerView() {
        // The `value!!` relies on this method being called only from the observer above, when the
        // LiveData has just delivered a value. The click lambda receives the bound item and casts
        // it to SavedItem.
        adapter = SimpleBindingAdapter(
            R.layout.item_my_item, BR.savedItem, { savedItem ->
                activity?.supportFragmentManager?.beginTransaction()
                    ?.setCustomAnimations(R.anim.show_from_bottom, R.anim.hide_to_top, R.anim.show_from_top, R.anim.hide_to_bottom)
                    ?.add(android.R.id.content, EditItemFragmentPopup.createWith(savedItem as SavedItem), EditItemFragmentPopup.TAG)
                    ?.addToBackStack(null)?.commit()
            }, viewModel.userSavedItemsMutableLiveData.value!!)
        itemsRV.layoutManager = GridLayoutManager(context, 2)
        itemsRV.adapter = adapter
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposed in onDestroy; a recreated view replaces them in onViewCreated.
        disposable.dispose()
    }
}
