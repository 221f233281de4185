package com.obrinex.drweee.shared.helpers

import com.parse.ParseGeoPoint
import com.parse.ParseUser

/**
 * Checks only that the keys are present. Empty strings still count as complete.
 */
fun ParseUser.isInfoComplete() = get("name") != null && get("phone") != null

/**
 * The getters read missing keys as "", so missing and empty both count as not selected.
 */
fun ParseUser.didSelectCountryAndGovernment() = countryId.isNotEmpty() && governmentId.isNotEmpty()

fun ParseUser.requiresGoogleLinkFix() = getBoolean("isGoogle") && get("authData") == null

fun ParseUser.requiresFacebookDataInit() = getBoolean("isFacebook") && email == null

fun ParseUser.isFacebookUser() = getBoolean("isFacebook")

fun ParseUser.isGoogleUser() = getBoolean("isGoogle")

/**
 * A missing or null value reads as "".
 */
var ParseUser.name: String
    get() = get("name") as String? ?: ""
    set(name) { put("name",name) }

var ParseUser.phone: String
    get() = get("phone") as String? ?: ""
    set(phone) { put("phone",phone) }

var ParseUser.address: String
    get() = get("address") as String? ?: ""
    set(address) { put("address",address) }

/**
 * The setter throws on null, so it cannot clear the location.
 */
var ParseUser.location: ParseGeoPoint?
    get() = get("location") as ParseGeoPoint?
    set(location) { put("location",location!!) }

var ParseUser.countryId: String
    get() = get("country_id") as String? ?: ""
    set(id) { put("country_id",id)}

var ParseUser.governmentId: String
    get() = get("gov_id") as String? ?: ""
    set(id) { put("gov_id",id) }
