/*
 * A Parse Government with a name localized by Globals.LOCALE and the id of its country.
 */
package com.obrinex.drweee.shared.store.api.models

import com.obrinex.drweee.shared.helpers.safe
import com.obrinex.drweee.shared.store.Globals
import com.parse.ParseClassName
import com.parse.ParseObject

@ParseClassName("Government")
class Government : ParseObject() {

    val name: String
        get() = getString("name_" + Globals.LOCALE).safe()

    val countryID: String
        get() = getString("country_id").safe()
}
