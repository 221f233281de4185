/*
 * Extension accessors for fields stored on a Parse user. The getters return an empty string when a
 * field is missing, so the country and government check tests for emptiness.
 */
package com.obrinex.drweee.shared.helpers

import com.parse.ParseGeoPoint
import com.parse.ParseUser

/**
 * Checks only that the keys hold a value, so an empty name or phone still counts as complete.
 */
fun ParseUser.isInfoComplete() = get("name") != null && get("phone") != null

fun ParseUser.didSelectCountryAndGovernment() = getCountryId().isNotEmpty() && getGovernmentId().isNotEmpty()

fun ParseUser.requiresGoogleLinkFix() = getBoolean("isGoogle") && get("authData") == null

fun ParseUser.requiresFacebookDataInit() = getBoolean("isFacebook") && email == null

fun ParseUser.isFacebookUser() = getBoolean("isFacebook")

fun ParseUser.isGoogleUser() = getBoolean("isGoogle")

fun ParseUser.getName(): String = get("name") as String? ?: ""
fun ParseUser.setName(name: String) = put("name", name)

fun ParseUser.getPhone(): String = get("phone") as String? ?: ""
fun ParseUser.setPhone(phone: String) = put("phone", phone)

fun ParseUser.getAddress(): String = get("address") as String? ?: ""
fun ParseUser.setAddress(address: String) = put("address", address)

var ParseUser.location: ParseGeoPoint?
    get() = get("location") as ParseGeoPoint?
    set(location) { put("location",location!!) }

fun ParseUser.getCountryId(): String = get("country_id") as String? ?: ""
fun ParseUser.setCountryId(id: String) = put("country_id", id)

fun ParseUser.getGovernmentId(): String = get("gov_id") as String? ?: ""
fun ParseUser.setGovernmentId(id: String) = put("gov_id", id)
