/*
 * Keeps an item id and count in a local Sugar ORM table; itemInfo is not persisted and must be
 * assigned before getPoints or toRequestItem.
 */
package com.obrinex.drweee.shared.store.api.models

import com.orm.SugarRecord
import com.orm.dsl.Column
import com.orm.dsl.Ignore
import com.orm.dsl.Unique

class SavedItem : SugarRecord() {

	@Unique
	@Column(name = "ITEM_ID")
	var itemId: String? = null
	var count: Int = 0

	@Ignore
	lateinit var itemInfo: Item

	fun getPoints(): Double = count * itemInfo.value


	fun toRequestItem(): RequestItem = RequestItem(itemId!!, count, itemInfo.value)
}
