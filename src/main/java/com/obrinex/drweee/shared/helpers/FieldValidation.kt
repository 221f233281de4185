/*
 * String helpers that check email format and turn null into an empty string.
 */
package com.obrinex.drweee.shared.helpers

import android.util.Patterns

fun String.isEmail() = Patterns.EMAIL_ADDRESS.matcher(this).matches()

fun String?.safe(): String = this ?: ""
