/*
 * A Parse FocalPoint exposing only its address field as a non-null string.
 */
package com.obrinex.drweee.shared.store.api.models

import com.obrinex.drweee.shared.helpers.safe
import com.parse.ParseClassName
import com.parse.ParseObject

@ParseClassName("FocalPoint")
class FocalPoint : ParseObject() {

    val address: String
        get() = getString("address").safe()
}
