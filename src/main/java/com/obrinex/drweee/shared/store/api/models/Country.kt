/*
 * A Parse Country with name and currency chosen by Globals.LOCALE, numeric pointValue and minimum
 * fields, and a flag image URL.
 */
package com.obrinex.drweee.shared.store.api.models

import com.obrinex.drweee.shared.helpers.safe
import com.obrinex.drweee.shared.store.Globals
import com.parse.ParseClassName
import com.parse.ParseObject

@ParseClassName("Country")
class Country : ParseObject() {
    val pointValue: Double
        get() = getDouble("pointValue")

    val name: String
        get() = getString("name_" + Globals.LOCALE).safe()

    val currency: String
        get() = getString("currency_" + Globals.LOCALE).safe()

    val minimum: Double
        get() = getDouble("minimum")

    /**
     * Gives a non-null string even when no flag file is set.
     */
    val flagIconUrl: String
        get() = getParseFile("flag")?.url.safe()
}
