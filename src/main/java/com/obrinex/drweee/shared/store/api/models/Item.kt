/*
 * A Parse Item offering its numeric Value, a name localized by Globals.LOCALE and its image URL;
 * SavedItemsManager attaches these to local saved records.
 */
package com.obrinex.drweee.shared.store.api.models

import com.obrinex.drweee.shared.helpers.safe
import com.obrinex.drweee.shared.store.Globals
import com.parse.ParseClassName
import com.parse.ParseObject

@ParseClassName("Item")
class Item : ParseObject() {
    val value: Double
        get() = getDouble("Value")

    val name: String
        get() = getString("name_" + Globals.LOCALE).safe()

    val imageUrl: String
        get() {
            val parseFile = getParseFile("image")
            return parseFile?.url.safe()
        }
}
