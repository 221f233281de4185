/*
 * Shared role names and mutable settings; LOCALE "en" makes models read "name_en".
 */
package com.obrinex.drweee.shared.store

object Globals {
    const val SHOULD_LINK = "ShouldLink"
    const val ROLE_CAPTAIN = "Captain"
    const val ROLE_ADMIN = "Admin"
    var LOCALE = "en"
    var CURRENCY = "EGP"
    var MINIMUM = 2000.0
    var POINT_VALUE = 0.1
}
