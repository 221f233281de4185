/*
 * A Parse NewItemRequest built on the client, with a writable name and an image file given through
 * setImage.
 */
package com.obrinex.drweee.shared.store.api.models

import com.obrinex.drweee.shared.helpers.safe
import com.parse.ParseClassName
import com.parse.ParseFile
import com.parse.ParseObject

@ParseClassName("NewItemRequest")
class NewItemRequest : ParseObject() {
    var name: String
        get() = getString("name").safe()
        set(name) = put("name", name)

    /**
     * URL of the image file as a non-null string, even when no image is set.
     */
    val imageUrl: String
        get() {
            val parseFile = getParseFile("image")
            return parseFile?.url.safe()
        }

    fun setImage(image: ParseFile) {
        put("image", image)
    }
}
