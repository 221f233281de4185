/*
 * Logs a throwable's message as an error under the given tag, using "Error" when the message is
 * null.
 */
package com.obrinex.drweee.shared.helpers

import android.util.Log

class Logger {
    companion object {
        fun logError(className: String, t: Throwable) {
            Log.e(className, t.message ?: "Error")
        }
    }
}
