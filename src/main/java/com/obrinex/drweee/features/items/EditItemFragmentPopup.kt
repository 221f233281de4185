/*
 * Lets the user change the count of one SavedItem or delete it, both through the activity-scoped
 * ItemsViewModel. createWith sets the item directly. A recreated popup rebuilds it in onCreate
 * from the parcelled Item and the saved row with that id. The save button applies only a non-zero
 * parsed count. The delete button removes the item without asking first. Both buttons then close
 * the popup.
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
import com.obrinex.drweee.shared.managers.SavedItemsManager
import com.obrinex.drweee.shared.store.api.models.Item
import com.obrinex.drweee.shared.store.api.models.SavedItem

class EditItemFragmentPopup : Fragment() {

    companion object {
        val TAG = EditItemFragmentPopup::class.java.simpleName

        // The item's server data also goes in the arguments; a recreated popup finds its saved
        // row again by that item's id.
        fun createWith(item: SavedItem): EditItemFragmentPopup =
            EditItemFragmentPopup()
                .apply { this.item = item; arguments = Bundle().apply { putParcelable("itemInfo", item.itemInfo) } }
    }

    lateinit var item: SavedItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This branch needs a saved row for the parcelled item's objectId. The parcelled Item is
        // then set as that row's itemInfo, which gives the header its name.
        if (!::item.isInitialized) {
            val itemInfo = requireArguments().getParcelable<Item>("itemInfo")!!
            item = SavedItemsManager.findSavedItem(itemInfo.objectId)!!.also { it.itemInfo = itemInfo }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_edit_item_popup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            val itemsViewModel = ViewModelProviders.of(it).get(ItemsViewModel::class.java)
            requireView().findViewById<TextView>(R.id.itemNameHeader)
                .text = item.itemInfo.name
            requireView().findViewById<Button>(R.id.saveItemBtn)
                .setOnClickListener {
                    val newQuantityET = requireView().findViewById<EditText>(R.id.newQuantityET)
                    // The parsing is the same as in AddItemFragmentPopup. Empty, non-numeric or
                    // overflowing input becomes 0, and 0 leaves the count as it was.
                    if (newQuantityET.text.isNotEmpty()) {
                        val newQuantity = newQuantityET.text.toString().toIntOrNull() ?: 0
                        if (newQuantity != 0) {
                            itemsViewModel.changeSavedItemCount(item, newQuantity)
                        }
                    }
                    activity?.onBackPressed()
                }
            requireView().findViewById<Button>(R.id.deleteItemBtn)
                .setOnClickListener {
                    // The view model removes the row and the list entry and announces the index
                    // through the event bus before the popup closes.
                    itemsViewModel.deleteSavedItem(item)
                    activity?.onBackPressed()
                }
        }
    }
}
