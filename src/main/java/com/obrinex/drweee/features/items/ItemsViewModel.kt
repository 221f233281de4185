/*
 * Holds two lists for the item screens: the catalogue of Item objects from the Parse server and
 * the user's saved items. The fetch methods fill them from callbacks and ignore errors, so a
 * failed load keeps any earlier value. Changes first write to the local SugarRecord store and then
 * patch the in-memory saved list. addOrUpdateSavedItem sets the list's value again so observers
 * fire. changeSavedItemCount and deleteSavedItem change the list in place and publish an EventBus
 * event carrying the row index.
 */
package com.obrinex.drweee.features.items

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obrinex.drweee.shared.eventbus.EventBus
import com.obrinex.drweee.shared.eventbus.Events
import com.obrinex.drweee.shared.managers.SavedItemsManager
import com.obrinex.drweee.shared.store.api.models.Item
import com.obrinex.drweee.shared.store.api.models.SavedItem
import com.orm.SugarRecord
import com.parse.ParseException
import com.parse.ParseQuery

class ItemsViewModel: ViewModel() {

    var userSavedItemsMutableLiveData = MutableLiveData<ArrayList<SavedItem>>()
    var itemsMutableLiveData = MutableLiveData<List<Item>>()

    fun fetchUserItems() {
        SavedItemsManager.getSavedItems {list, e ->
            if (e == null) {
                userSavedItemsMutableLiveData.value = list
            }
        }
    }

    fun fetchItems()  {
        ParseQuery(Item::class.java).findInBackground { objects, e ->
            if (e == null) {
                itemsMutableLiveData.value = objects
            }
        }
    }

    fun addOrUpdateSavedItem(item: Item, quantity: Int) {
            // An item that is saved already gets its row updated rather than a second one.
            val savedItem = SavedItemsManager.findSavedItem(item.objectId) ?: SavedItem()
            savedItem.itemInfo = item
            savedItem.itemId = item.objectId
            savedItem.count = quantity
            savedItem.save()
            // A list is created here so an add works even before fetchUserItems has delivered one.
            if (userSavedItemsMutableLiveData.value == null) {
                userSavedItemsMutableLiveData.value = ArrayList()
            }
            // It replaces the item's earlier entry in the list too; the new value is set so that
            // observers see the change.
            val savedItems = userSavedItemsMutableLiveData.value!!
            // With saved ids [A, B], saving B gives index 1 and replaces that entry, while saving
            // C gives -1 and appends C as the third entry.
            val index = savedItems.indexOfFirst { it.itemId == savedItem.itemId }
            if (index >= 0) savedItems[index] = savedItem else savedItems.add(savedItem)
            userSavedItemsMutableLiveData.value = savedItems
    }

    /**
     * The saved list must already be loaded for the !! to pass.
     */
    fun changeSavedItemCount(savedItem: SavedItem, newQuantity: Int) {
        savedItem.count = newQuantity
        savedItem.save()
        val index = userSavedItemsMutableLiveData.value!!
            .indexOfFirst { it.itemId == savedItem.itemId }
        // Setting the element in place does not notify LiveData observers; the OnItemEdited event
        // with the index is the only signal of the change.
        userSavedItemsMutableLiveData.value!!.set(index, savedItem)
        EventBus.publish(Events.OnItemEdited(savedItem, index))
    }

    fun deleteSavedItem(savedItem: SavedItem) {
        // The stored row is deleted before the list changes.
        SugarRecord.delete(savedItem)
        // The index is taken before removal, so the event reports the position the item had, for
        // example 2 for the third entry.
        val index = userSavedItemsMutableLiveData.value!!
            .indexOfFirst { it.itemId == savedItem.itemId }
        userSavedItemsMutableLiveData.value!!
            .removeAt(index)
        EventBus.publish(Events.OnItemDeleted(index))
    }
}
