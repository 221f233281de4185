/*
 * Holds result codes and intent keys for address lookups, and each key is PACKAGE_NAME plus a
 * suffix.
 */
package com.obrinex.drweee.features.mapselection

/**
 * Shared constants for address lookup results.
 */
object Constants {

    const val SUCCESS_RESULT = 0
    const val FAILURE_RESULT = 1
    const val PACKAGE_NAME =
            "com.google.android.gms.location.sample.locationaddress"

    const val RECEIVER = "$PACKAGE_NAME.RECEIVER"

    const val RESULT_DATA_KEY = "$PACKAGE_NAME.RESULT_DATA_KEY"

    const val LOCATION_DATA_EXTRA = "$PACKAGE_NAME.LOCATION_DATA_EXTRA"
}
