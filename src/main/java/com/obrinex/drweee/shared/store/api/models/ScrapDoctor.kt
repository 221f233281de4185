/*
 * Describes a ScrapDoctor Parse object with capitalized column names, the phone living under
 * "Number"; the setters only put values locally, so callers must save the object for them to reach
 * the server.
 */
package com.obrinex.drweee.shared.store.api.models

import com.obrinex.drweee.shared.helpers.safe
import com.parse.ParseClassName
import com.parse.ParseObject

@ParseClassName("ScrapDoctor")
class ScrapDoctor : ParseObject() {

	fun getName(): String = getString("Name").safe()

	fun getPhone(): String = getString("Number").safe()

	fun getEmail(): String = getString("Email").safe()

	fun setName(name: String) = put("Name", name)

	fun setPhone(phone: String) = put("Number", phone)

	fun setEmail(email: String) = put("Email", email)

	fun setCarAvailability(isAvailable: Boolean) = put("carAvailability", isAvailable)

	fun setCountryId(id: String) = put("country_id", id)

	fun setGovernmentId(id: String) = put("gov_id", id)
}
