/*
 * Lets the user pick a gallery image and enter a name, then saves a NewItemRequest to the Parse
 * backend with the image as a JPEG ParseFile. onActivityResult stores the picked Uri in image and
 * previews it with Glide. The request button goes ahead only when both an image and a name are
 * present. While the save runs the controls stay disabled; they are re-enabled only on failure,
 * and on success the alert's callback leaves the screen.
 */
package com.obrinex.drweee.features.items

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore

import com.bumptech.glide.Glide
import com.obrinex.drweee.R
import com.obrinex.drweee.features.base.BaseActionBarActivity
import com.obrinex.drweee.shared.managers.AlertManager
import com.obrinex.drweee.shared.store.api.models.NewItemRequest
import com.parse.ParseFile

import java.io.ByteArrayOutputStream

import kotlinx.android.synthetic.main.activity_new_item_request.*

class NewItemRequestActivity: BaseActionBarActivity() {

    // This stays null until a pick succeeds and is checked before any upload.
    var image: Uri? = null
    // Lazy creation means the AlertManager is built on first use, after the activity exists.
    val alertManager by lazy { AlertManager(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_item_request)

        /**
         * Choose a photo from gallery
         */
        addImageTV.setOnClickListener {
            val photoPickerIntent = Intent(Intent.ACTION_PICK)
            photoPickerIntent.type = "image/*"
            // onActivityResult checks only resultCode, so request code 1 is never compared.
            startActivityForResult(photoPickerIntent, 1)
        }

        /**
         * Request new item
         */
        requestNewItem.setOnClickListener { view ->

            if (image == null || newItemName.text.toString().isEmpty()) {
                alertManager.showErrorAlert(getString(R.string.please_provide_image_and_name))
                // Returning here happens before the UI lock, so the controls stay usable for
                // another try.
                return@setOnClickListener
            }

            // lock UI
            view.alpha = .5f
            view.isEnabled = false
            addImageTV.isEnabled = false
            newItemName.isEnabled = false

            val stream = ByteArrayOutputStream()
            // This decodes the full bitmap on the main thread inside the click handler and
            // re-encodes it at JPEG quality 70 on the 0–100 scale.
            MediaStore.Images.Media.getBitmap(contentResolver, image).compress(Bitmap.CompressFormat.JPEG, 70, stream)
            val array = stream.toByteArray()

            val newImage = ParseFile("image.jpeg", array, "image/jpeg")

            val newItemRequest = NewItemRequest()
            newItemRequest.name = newItemName.text.toString()
            newItemRequest.setImage(newImage)

            newItemRequest.saveInBackground {
                // The save callback receives a ParseException, and null means the save succeeded.
                if (it === null) {
                    alertManager.showSuccessAlert(getString(R.string.new_item_request_msg)) { super.onBackPressed() }
                } else {
                    // show error alert
                    alertManager.showErrorAlert(getString(R.string.something_went_wrong))
                    // unlock UI
                    view.alpha = 1f
                    view.isEnabled = true
                    addImageTV.isEnabled = true
                    newItemName.isEnabled = true
                }
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // If the result Intent carries no Uri, image becomes null again and the check in the
            // request handler rejects the submission.
            image = data?.data

            Glide.with(this).load(image).into(newItemIV)
        }
    }
}
