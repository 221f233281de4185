/*
 * A Parse ContactMethod exposing its type_id and content fields as read-only, non-null strings.
 */
package com.obrinex.drweee.shared.store.api.models

import com.obrinex.drweee.shared.helpers.safe
import com.parse.ParseClassName
import com.parse.ParseObject

@ParseClassName("ContactMethod")
class ContactMethod : ParseObject() {

    val typeId: String
        get() = getString("type_id").safe()

    val content: String
        get() = getString("content").safe()
}
