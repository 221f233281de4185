/*
 * Shows an Int bound to "count" as the TextView's text.
 */
package com.obrinex.drweee.shared.ui.adapters

import android.widget.TextView
import androidx.databinding.BindingAdapter

@BindingAdapter("count")
fun setCount(view: TextView, count: Int) {
    view.text = "$count"
}
