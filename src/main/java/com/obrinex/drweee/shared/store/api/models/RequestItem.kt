/*
 * Wraps one request line as a JSON object with id, quantity and value, whose string form Request
 * stores; itemInfo is attached separately after lookup.
 */
package com.obrinex.drweee.shared.store.api.models

import org.json.JSONObject

class RequestItem {

	lateinit var itemInfo: Item
	private var jsonObject: JSONObject? = null

	/**
	 * The getters use strict org.json reads, which throw when the key is absent.
	 */
	var id: String?
		get() = jsonObject?.getString("id")
		set(value) {
			jsonObject?.put("id", value)
		}

	var quantity: Int?
		get() = jsonObject?.getInt("quantity")
		set(value) {
			jsonObject?.put("quantity", value)
		}

	var value: Double?
		get() = jsonObject?.getDouble("value")
		set(value) {
			jsonObject?.put("value", value)
		}

	//region Constructors
	constructor(item: String) {
		jsonObject = JSONObject(item)
	}

	constructor(itemId: String, quantity: Int, value: Double) {
		jsonObject = JSONObject()
		this.id = itemId
		this.quantity = quantity
		this.value = value
	}
	//endregion

	fun getPoints(): Double = quantity!! * value!!

	fun getJsonString(): String = jsonObject.toString()
}
