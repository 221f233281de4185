/*
 * Shows the app's menu screen and turns each menu entry into a navigation action. onCreateView
 * only inflates the layout; once the view exists, onViewCreated looks up each entry by id and
 * attaches a click listener, so the listeners are set again whenever the view is recreated. Most
 * entries open one of the app's activities directly, while the share entry builds a plain-text
 * send intent and lets the user pick the receiving app.
 */
package com.obrinex.drweee.features.menu

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obrinex.drweee.R
import com.obrinex.drweee.features.about.AboutUsActivity
import com.obrinex.drweee.features.contactus.ContactUsActivity
import com.obrinex.drweee.features.focalpoints.FocalPointsActivity
import com.obrinex.drweee.features.howitworks.HowItWorksActivity
import com.obrinex.drweee.features.settings.AccountSettingsActivity

class MenuFragment : Fragment() {
    companion object {
        val TAG: String = MenuFragment::class.java.simpleName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.fragment_menu, container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each id must exist in the inflated layout; a missing one gives null and the
        // setOnClickListener call then throws.
        view.findViewById<TextView>(R.id.menu_aboutUs).setOnClickListener {
            startActivity(Intent(context, AboutUsActivity::class.java))
        }

        view.findViewById<TextView>(R.id.menu_ContactUs).setOnClickListener {
            startActivity(Intent(context, ContactUsActivity::class.java))
        }

        view.findViewById<TextView>(R.id.menu_HowItWorks).setOnClickListener {
            startActivity(Intent(context, HowItWorksActivity::class.java))
        }

        view.findViewById<TextView>(R.id.menu_focalPoints).setOnClickListener {
            startActivity(Intent(context, FocalPointsActivity::class.java))
        }

        view.findViewById<TextView>(R.id.menu_shareApp).setOnClickListener {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                "Dr Weee"
            )
            shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                "Hey! check out this amazing app called \"DrWeee\", I highly recommend that you try it\n\nhttps://play.google.com/store/apps/details?id=com.obrinex.drweee\n\n"
            )
            // The chooser shows the app picker on every share instead of reusing a remembered
            // default app.
            startActivity(Intent.createChooser(shareIntent, "Choose one"))
        }

        view.findViewById<TextView>(R.id.menu_accountSettings).setOnClickListener {
            startActivity(Intent(context, AccountSettingsActivity::class.java))
        }

    }
}
