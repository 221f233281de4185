/*
 * Loads the URL bound to "imgUrl" into the ImageView with Glide; null skips loading.
 */
package com.obrinex.drweee.shared.ui.adapters

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide

@BindingAdapter("imgUrl")
fun setImgUrl(view: ImageView, imgUrl: String?) {
    imgUrl?.let { Glide.with(view).load(imgUrl).into(view) }
}
