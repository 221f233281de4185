/*
 * Keeps saved items as local Sugar ORM records that hold a server item id, and joins them with
 * Item objects fetched from Parse. getSavedItems gathers every stored id, fetches the matching
 * Items in one query, then attaches each Item to its local record found through findSavedItem.
 */
package com.obrinex.drweee.shared.managers

import com.obrinex.drweee.shared.store.api.models.Item
import com.obrinex.drweee.shared.store.api.models.SavedItem
import com.orm.SugarRecord
import com.parse.FindCallback
import com.parse.ParseException
import com.parse.ParseQuery

object SavedItemsManager {

    fun getSavedItems(callBack: (ArrayList<SavedItem>?, ParseException?) -> Unit) {
        val ids = ArrayList<String>()
        val savedItems = SugarRecord.findAll(SavedItem::class.java)

        if (savedItems != null) {
            while (savedItems.hasNext()) {
                val savedItem = savedItems.next()
                ids.add(savedItem.itemId!!)
            }
        }
        val itemQuery = ParseQuery.getQuery(Item::class.java)
        itemQuery.whereContainedIn("objectId", ids)
        itemQuery.findInBackground(object : FindCallback<Item> {
            override fun done(list: List<Item>?, e: ParseException?) {
                // The callback gets the records with itemInfo filled, or null with the error; they
                // come in the server's order, and saved ids with no Item on the server are left
                // out.
                if (e == null) {
                    val items = ArrayList<SavedItem>()
                    for (item in list!!) {
                        val objectId = item.objectId
                        val savedItem = findSavedItem(objectId)!!
                        savedItem.itemInfo = item
                        items.add(savedItem)
                    }
                    callBack.invoke(items, null)
                } else {
                    callBack.invoke(null, e)
                }
            }
        })
    }

    /**
     * The stored record of an item, or null when the item is not saved.
     */
    fun findSavedItem(itemId: String): SavedItem? =
        SugarRecord.find(SavedItem::class.java, "ITEM_ID=?", itemId).firstOrNull()

    fun clearAll() {
        SugarRecord.deleteAll(SavedItem::class.java)
    }

    /**
     * Sugar returns the count as a Long, narrowed here to Int.
     */
    fun getSavedItemsCount(): Int {
        return SugarRecord.count<SavedItem>(SavedItem::class.java).toInt()
    }
}
