/*
 * Builds a contact list at runtime from two chained Parse queries. First every ContactMethodType
 * is fetched, then a second query per type fetches the ContactMethod rows whose type_id matches
 * that type's objectId. Each finished second query appends a bold heading and one tappable row per
 * method to methodsContainer. Sections therefore appear in the order their queries return, not in
 * a fixed order. Tapping a row copies its text to the clipboard and confirms with a short toast.
 */
package com.obrinex.drweee.features.contactus

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.widget.TextView
import com.obrinex.drweee.R
import com.obrinex.drweee.features.base.BaseActionBarActivity
import com.obrinex.drweee.shared.managers.AlertManager
import com.obrinex.drweee.shared.store.api.models.ContactMethod
import com.obrinex.drweee.shared.store.api.models.ContactMethodType
import com.parse.ParseQuery
import kotlinx.android.synthetic.main.activity_contact_us.*

class ContactUsActivity : BaseActionBarActivity() {

    private val alertManager by lazy {
        AlertManager(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us)

        // A failed type query leaves the container empty and shows no message.
        ParseQuery.getQuery(ContactMethodType::class.java).findInBackground { contactMethodTypes, error ->
            if (error == null) {
                for (contactMethodType in contactMethodTypes) {
                    addContactMethodsForType(contactMethodType)
                }
            }
        }
    }

    private fun addContactMethodsForType(contactMethodType: ContactMethodType) {
        // Runs once per type, with the queries in flight together; the link is the type's objectId
        // stored in each method's type_id field.
        ParseQuery.getQuery(ContactMethod::class.java).whereEqualTo("type_id", contactMethodType.objectId).findInBackground { contactMethods, e ->
            if (e == null) {
                addContactMethods(contactMethodType, contactMethods)
            }
        }
    }

    // Padding values are raw pixels, while textSize is in sp, so spacing differs across screen
    // densities.
    private fun addContactMethods(contactMethodType: ContactMethodType, contactMethods: MutableList<ContactMethod>) {
        val typeTV = TextView(this)
        typeTV.text = contactMethodType.name
        typeTV.textSize = 16f
        typeTV.setTypeface(null, Typeface.BOLD)
        typeTV.setPadding(16, 16, 16, 16)
        methodsContainer.addView(typeTV)

        for (contactMethod in contactMethods) {
            val methodTV = TextView(this)
            methodTV.text = contactMethod.content
            methodTV.textSize = 14f
            methodTV.setPadding(16, 16, 16, 16)

            val outValue = TypedValue()
            // Resolving the theme's selectableItemBackground gives each row the standard touch
            // feedback; resolveRefs true makes resourceId point at the drawable itself.
            theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            methodTV.setBackgroundResource(outValue.resourceId)

            methodTV.setOnClickListener {
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Content", methodTV.text)
                clipboard.setPrimaryClip(clip)
                alertManager.showShortToast(getString(R.string.copied))
            }
            methodsContainer.addView(methodTV)
        }
    }
}
