/*
 * Fragment lookups in the support fragment manager by tag.
 */
package com.obrinex.drweee.shared.helpers

import androidx.fragment.app.FragmentActivity

fun FragmentActivity.getFragmentWith(tag: String) = supportFragmentManager.findFragmentByTag(tag)

/**
 * False when the container holds no fragment, because the null tag never equals tag.
 */
fun FragmentActivity.isFragmentOnTop(tag: String, containerId: Int): Boolean =
    supportFragmentManager.findFragmentById(containerId)?.tag == tag
