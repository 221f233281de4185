/*
 * Models a Parse request whose line items are stored as JSON strings under "items".
 * getRequestItems parses them, loads the matching Item records in one background query, attaches
 * them and caches the list until setItems replaces the items. Point totals read quantity and value
 * from the stored JSON without a query, and createNewRequest seeds user and pricing fields.
 */
package com.obrinex.drweee.shared.store.api.models

import com.obrinex.drweee.shared.helpers.getCountryId
import com.obrinex.drweee.shared.helpers.getGovernmentId
import com.obrinex.drweee.shared.helpers.getName
import com.obrinex.drweee.shared.helpers.safe
import com.obrinex.drweee.shared.store.Globals
import com.google.android.gms.maps.model.LatLng
import com.parse.FindCallback
import com.parse.ParseClassName
import com.parse.ParseException
import com.parse.ParseGeoPoint
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import java.text.SimpleDateFormat
import java.util.Locale

@ParseClassName("Request")
class Request : ParseObject() {

	var requestItems: List<RequestItem>? = null

	fun getRequestItems(callBack: (items: List<RequestItem>?, e: ParseException?) -> Unit) {
		// Returns the cached list without querying again. setItems clears this cache.
		requestItems?.let {
			callBack(it, null)
			return
		}
		val items = getList<String>("items")!!.map { item -> RequestItem(item) }
		val itemIds = items.map { orderItem -> orderItem.id }

		ParseQuery(Item::class.java)
				.whereContainedIn("objectId", itemIds)
				.findInBackground(object : FindCallback<Item> {
					override fun done(itemList: MutableList<Item>?, e: ParseException?) {
						if (e == null) {
							// Each fetched Item is attached to the first RequestItem with its id,
							// so entries with duplicate ids, and ids the query did not return,
							// keep no itemInfo.
							itemList!!.forEach { item ->
								items.first { orderItem -> orderItem.id == item.objectId }
										.itemInfo = item
							}
							// Only a successful lookup is cached; on error the callback gets null
							// items and the next call queries again.
							requestItems = items
							callBack(items, null)
						} else {
							callBack(null, e)
						}
					}
				})
	}

	private fun getRequestItemsMinimal(): List<RequestItem> {
		return getList<String>("items")!!.map { item ->
			RequestItem(item)
		}
	}

	fun setItems(items: List<RequestItem>) {
		requestItems = null
		put("items", items.map { item ->
			item.getJsonString()
		})
	}

	fun getPoints(): Double {
		// For items (quantity 3, value 2.5) and (1, 4.0) this gives 7.5 + 4.0 = 11.5 points.
		return getRequestItemsMinimal().sumByDouble { item -> item.quantity!! * item.value!! }
	}

	fun getValue(): Double = getPoints() * getPointValue()

	fun getPointValue(): Double = getDouble("pointValue")

	fun getPhone(): String = getString("phone").safe()

	fun getAddress(): String = getString("address").safe()

	fun getLocation(): LatLng? {
		val point = getParseGeoPoint("location")
		if (point != null) {
			return LatLng(point.latitude, point.longitude)
		}
		return null
	}

	fun getUserName(): String = getString("username").safe()

	fun getFullName(): String = getString("fullName").safe()

	fun getId(): String = objectId

	fun getStatusId(): String = getString("status_id").safe()

	fun setStatusId(value: String) = put("status_id", value)

	/**
	 * Only a locally assigned status is kept here; the server record holds just status_id, so this
	 * stays null on a loaded request until it is set.
	 */
	var status: RequestStatus? = null
		set(value) {
			setStatusId(value!!.objectId)
			field = value
		}

	fun getCreationDate(): String = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(createdAt)

	fun setLocation(location: ParseGeoPoint) = put("location", location)

	fun setPhone(value: String) = put("phone", value)

	fun setAddress(value: String) = put("address", value)

	companion object {
		// Builds a request pre-filled with the current user's data and the point value
		fun createNewRequest(): Request {
			val request = Request()
			request.put("country_id", ParseUser.getCurrentUser().getCountryId())
			request.put("gov_id", ParseUser.getCurrentUser().getGovernmentId())
			request.put("fullName", ParseUser.getCurrentUser().getName())
			request.put("username", ParseUser.getCurrentUser().username)
			// The point value is copied into the request at creation, so getValue keeps using it
			// even if the global changes later.
			request.put("pointValue", Globals.POINT_VALUE)
			return request
		}
	}
}
