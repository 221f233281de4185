/*
 * Asks for a quantity of one Item and stores it as a saved item through the activity-scoped
 * ItemsViewModel. The item comes from createWith and is restored from the arguments in onCreate
 * when the system recreates the popup. The add button parses the quantity, saves only a non-zero
 * number, and then closes the popup in every case.
 */
package com.obrinex.drweee.features.items

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.obrinex.drweee.R
import com.obrinex.drweee.shared.store.api.models.Item

class AddItemFragmentPopup : Fragment() {
    companion object {
        val TAG = AddItemFragmentPopup::class.java.simpleName

        // The item also goes in the arguments, which a recreated popup gets back.
        fun createWith(item: Item): AddItemFragmentPopup =
            AddItemFragmentPopup()
                .apply { this.item = item; arguments = Bundle().apply { putParcelable("item", item) } }
    }

    lateinit var item: Item

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An instance built by createWith already has the field set. A recreated one does not, so
        // the parcelled copy is read back here before the view uses it.
        if (!::item.isInitialized) item = requireArguments().getParcelable("item")!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_add_item_popup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            val itemsViewModel = ViewModelProviders.of(it).get(ItemsViewModel::class.java)
            requireView().findViewById<TextView>(R.id.itemNameHeader).text = item.name
            requireView().findViewById<Button>(R.id.addItemBtn).setOnClickListener {
                val quantityET = requireView().findViewById<EditText>(R.id.quantityET)
                // Text that is empty, not a number, or too large for an Int, such as "abc", ends
                // up as 0 and is not saved. A value such as "-3" is non-zero and is passed on.
                if (quantityET.text.isNotEmpty()) {
                    val quantity = quantityET.text.toString().toIntOrNull() ?: 0
                    if (quantity != 0) {
                        itemsViewModel.addOrUpdateSavedItem(item, quantity)
                    }
                }
                // The popup closes whether or not anything was saved, which pops the back stack
                // entry that AddItemFragment added.
                activity?.onBackPressed()
            }
        }
    }
}
