/*
 * A Parse ContactMethodType whose name is read from the field for Globals.LOCALE, such as
 * "name_en".
 */
package com.obrinex.drweee.shared.store.api.models

import com.obrinex.drweee.shared.helpers.safe
import com.obrinex.drweee.shared.store.Globals
import com.parse.ParseClassName
import com.parse.ParseObject

@ParseClassName("ContactMethodType")
class ContactMethodType : ParseObject() {

    val name: String
        get() = getString("name_" + Globals.LOCALE).safe()
}
