/*
 * Reads a request status from Parse, taking the name from a column chosen by Globals.LOCALE and
 * parsing colorCode with Color.parseColor, which throws on malformed colors.
 */
package com.obrinex.drweee.shared.store.api.models

import android.graphics.Color
import com.obrinex.drweee.shared.helpers.safe
import com.obrinex.drweee.shared.store.Globals
import com.parse.ParseClassName
import com.parse.ParseObject

@ParseClassName("RequestStatus")
class RequestStatus : ParseObject() {

	fun getName(): String = getString("name_${Globals.LOCALE}").safe()

	fun isCancelable(): Boolean = getBoolean("cancelable")

	fun getOrder(): Int = getInt("order")

	fun getColorCode(): Int = Color.parseColor(getString("colorCode"))
}
