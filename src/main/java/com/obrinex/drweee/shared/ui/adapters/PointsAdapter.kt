/*
 * Shows a Double bound to "points" as text, e.g. 5.0.
 */
package com.obrinex.drweee.shared.ui.adapters

import android.widget.TextView
import androidx.databinding.BindingAdapter

@BindingAdapter("points")
fun setPoints(view: TextView, points: Double) {
    view.text = "$points"
}
