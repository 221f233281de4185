/*
 * Two binding adapters that write a formatted date into a TextView. In each, a null value leaves
 * the existing text unchanged.
 */
package com.obrinex.drweee.shared.ui.adapters

import android.widget.TextView
import androidx.databinding.BindingAdapter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@BindingAdapter("date")
fun setDate(view: TextView, date: Date?) {
    date?.let {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Calendar months are zero-based, hence the +1, and nothing is zero-padded, so the 5th of
        // March becomes 5/3/ followed by the year.
        view.text = calendar.run { "${get(Calendar.DAY_OF_MONTH)}/${get(Calendar.MONTH) + 1}/${get(Calendar.YEAR)}" }
    }
}

@Throws(ParseException::class)
@BindingAdapter("dateTime")
fun setDateTime(view: TextView, date: String?) {
    date?.let {
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        // Parsing throws ParseException when the text does not match the pattern, and nothing here
        // catches it.
        val parsedDate = formatter.parse(it)
        view.text = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(parsedDate)
    }
}
