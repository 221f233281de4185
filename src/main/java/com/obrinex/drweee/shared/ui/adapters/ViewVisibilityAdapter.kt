/*
 * Maps "boolVisibility" true to VISIBLE and false to GONE; null leaves visibility unchanged.
 */
package com.obrinex.drweee.shared.ui.adapters

import android.view.View
import androidx.databinding.BindingAdapter

@BindingAdapter("boolVisibility")
fun setBoolVisibility(view: View, visible: Boolean?) {
    visible?.let {
        view.visibility = if (visible) View.VISIBLE
        else View.GONE
    }
}
