/*
 * Shows every Item fetched from the server in a two-column grid and opens a quantity popup for the
 * one picked. It gets the ItemsViewModel scoped to the activity, so the list is shared with the
 * popups and with later instances of this fragment in the same activity. onViewCreated observes
 * the item list and calls fetchItems only when no list is held yet. Each list it receives builds a
 * fresh adapter. The floating button opens NewItemRequestActivity instead.
 */
package com.obrinex.drweee.features.items

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrinex.drweee.BR
import com.obrinex.drweee.R
import com.obrinex.drweee.shared.store.api.models.Item
import com.obrinex.drweee.shared.ui.adapters.SimpleBindingAdapter
import com.google.android.material.floatingactionbutton.FloatingActionButton

class AddItemFragment : Fragment() {

    companion object {
        val TAG = AddItemFragment::class.java.simpleName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_add_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            // Scoping to the activity rather than to this fragment is what lets
            // AddItemFragmentPopup reach the same instance and data.
            val viewModel = ViewModelProviders.of(it).get(ItemsViewModel::class.java)
            // A list that is already held is delivered to this new observer once the view is
            // started, so a returning fragment fills the grid without another query.
            viewModel.itemsMutableLiveData.observe(this, Observer { items ->
                setupRecyclerView(items!!)
            })
            // Fetching only on a null value keeps a view recreated in the same activity from
            // querying the server again.
            if (viewModel.itemsMutableLiveData.value == null) {
                viewModel.fetchItems()
            }
            requireView().findViewById<FloatingActionButton>(R.id.addOther)
                .setOnClickListener {
                    startActivity(Intent(context, NewItemRequestActivity::class.java))
                }
        }
    }

    private fun setupRecyclerView(items: List<Item>) {
        // The lambda handed to the adapter casts its argument to Item and opens the popup for it.
        val adapter = SimpleBindingAdapter(R.layout.item_add, BR.item,
            {
                // The popup is added over android.R.id.content instead of replacing this fragment,
                // so the grid stays underneath. It goes on the back stack so that the popup's
                // onBackPressed call removes it and plays the last two animations.
                activity?.supportFragmentManager?.beginTransaction()
                    ?.setCustomAnimations(
                        R.anim.show_from_bottom,
                        R.anim.hide_to_top,
                        R.anim.show_from_top,
                        R.anim.hide_to_bottom
                    )
                    ?.add(
                        android.R.id.content,
                        AddItemFragmentPopup.createWith(it as Item),
                        AddItemFragmentPopup.TAG
                    )
                    ?.addToBackStack(null)
                    ?.commit()
            },
            items)
        requireView().findViewById<RecyclerView>(R.id.itemsRV).layoutManager =
                GridLayoutManager(context, 2)
        requireView().findViewById<RecyclerView>(R.id.itemsRV).adapter = adapter
    }
}
