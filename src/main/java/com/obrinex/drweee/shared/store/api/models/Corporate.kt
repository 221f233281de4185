/*
 * A Parse Corporate record whose properties map onto capitalised server fields, with the phone
 * stored under "Number".
 */
package com.obrinex.drweee.shared.store.api.models

import com.obrinex.drweee.shared.helpers.safe
import com.parse.ParseClassName
import com.parse.ParseObject

@ParseClassName("Corporate")
class Corporate : ParseObject() {

    var name: String
        get() = getString("Name").safe()
        set(value) = put("Name", value)

    var phone: String
        get() = getString("Number").safe()
        set(value) = put("Number", value)

    var email: String
        get() = getString("Email").safe()
        set(value) = put("Email", value)

    var company: String
        get() = getString("Company").safe()
        set(value) = put("Company", value)

    /**
     * Country and government ids can only be written here, under country_id and gov_id.
     */
    fun setCountryId(id: String) {
        put("country_id", id)
    }

    fun setGovernmentId(id: String) {
        put("gov_id", id)
    }
}
