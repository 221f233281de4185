/*
 * Covers the screens reached from home's menu tab: focal points, contact us, how it works, about
 * us, sharing, and account settings. Account settings is followed through editing info, changing
 * the password, logging out and deleting the account. A failed password change is checked as well.
 * open signs in, switches to the menu tab, taps an entry and builds whichever activity that tap
 * started, loading the class named in the intent. Steps that save the current user are followed by
 * waiting on updatedAt or on the screen finishing before any assertion.
 */
package com.obrinex.drweee.features.menu

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obrinex.drweee.AppTest
import com.obrinex.drweee.R
import com.obrinex.drweee.features.about.AboutUsActivity
import com.obrinex.drweee.features.auth.LoginActivity
import com.obrinex.drweee.features.changepassword.ChangePasswordActivity
import com.obrinex.drweee.features.contactus.ContactUsActivity
import com.obrinex.drweee.features.focalpoints.FocalPointsActivity
import com.obrinex.drweee.features.home.HomeActivity
import com.obrinex.drweee.features.howitworks.HowItWorksActivity
import com.obrinex.drweee.features.info.EditInfoActivity
import com.obrinex.drweee.features.settings.AccountSettingsActivity
import com.obrinex.drweee.idleMain
import com.obrinex.drweee.latestAlertMessage
import com.obrinex.drweee.shared.ui.DefaultEditText
import com.obrinex.drweee.signIn
import com.obrinex.drweee.waitUntil
import com.parse.ParseUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class MenuTest : AppTest() {

    /** Taps a menu entry and opens the screen it starts. */
    private fun open(id: Int): Activity {
        signIn("user@drweee.test")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.bottomNavView).selectedItemId = R.id.nav_menu
        idleMain()
        home.findViewById<TextView>(id).performClick()
        val intent = shadowOf(home).nextStartedActivity
        // Class.forName with asSubclass lets one helper build any entry's screen. asSubclass
        // throws ClassCastException if the named class is not an Activity. The started intent is
        // passed so its extras reach the screen.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
    }

    @Test
    fun focalPointsOfTheUsersGovernmentAreListed() {
        val activity = open(R.id.menu_focalPoints)
        assertTrue(activity is FocalPointsActivity)
        val list = activity.findViewById<RecyclerView>(R.id.rvFocalPoints)
        waitUntil { list.adapter != null }
        // Compared as sets because the row order is not part of what is checked.
        assertEquals(setOf("12 Tahrir Square, Cairo", "5 Nile Street, Cairo"), com.obrinex.drweee.rowTexts(list, R.id.addressTV).toSet())
    }

    @Test
    fun contactMethodsAreListedUnderTheirTypeAndCopied() {
        val activity = open(R.id.menu_ContactUs)
        assertTrue(activity is ContactUsActivity)
        val container = activity.findViewById<LinearLayout>(R.id.methodsContainer)
        // Four children are expected: two type headings, each followed by its contact method.
        waitUntil { container.childCount == 4 }
        val texts = (0 until container.childCount).map { (container.getChildAt(it) as TextView).text.toString() }
        // Each method must sit directly under its type: with Phone at index 0, the number must be
        // at index 1.
        assertEquals(texts.indexOf("Phone") + 1, texts.indexOf("+20 100 000 0000"))
        assertEquals(texts.indexOf("Email") + 1, texts.indexOf("hello@drweee.test"))
        // Tapping a method row copies its text to the clipboard.
        container.getChildAt(texts.indexOf("hello@drweee.test")).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("hello@drweee.test", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun howItWorksAboutUsAndShare() {
        val howItWorks = open(R.id.menu_HowItWorks)
        assertTrue(howItWorks is HowItWorksActivity)
        waitUntil { howItWorks.findViewById<ImageView>(R.id.howItWorksIV).drawable != null }

        val about = open(R.id.menu_aboutUs)
        assertTrue(about is AboutUsActivity)
        assertEquals(about.getString(R.string.about_us_text), about.findViewById<TextView>(R.id.aboutUsTV).text.toString())

        // open returns the opened screen, not home, so a fresh home is built to reach the share
        // entry; the user is still signed in from open.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.bottomNavView).selectedItemId = R.id.nav_menu
        idleMain()
        home.findViewById<TextView>(R.id.menu_shareApp).performClick()
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real share intent in EXTRA_INTENT.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text must contain the app's package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("id=com.obrinex.drweee"))
    }

    /**
     * Presses a button whose screen saves the current user without waiting, and waits until the
     * save has come back (Parse reports the user clean as soon as the save starts).
     */
    private fun pressAndWaitForTheSave(button: Button) {
        // Baseline against which a completed save shows as a changed updatedAt.
        val before = ParseUser.getCurrentUser().updatedAt
        button.performClick()
        waitUntil { ParseUser.getCurrentUser().updatedAt != before }
    }

    @Test
    fun accountSettingsEditInfoChangePasswordAndLogout() {
        val settings = open(R.id.menu_accountSettings)
        assertTrue(settings is AccountSettingsActivity)
        // Sample User is the name the seeded account carries.
        assertEquals("Sample User", settings.findViewById<TextView>(R.id.loggedInWith).text.toString())

        settings.findViewById<Button>(R.id.edit_info).performClick()
        // Edit info is built from the intent the settings button started.
        val edit = Robolectric.buildActivity(EditInfoActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        val phone = edit.findViewById<DefaultEditText>(R.id.phoneField)
        // An empty phone must be refused with empty_fields before anything is saved.
        phone.setText("")
        edit.findViewById<Button>(R.id.saveInfoBtn).performClick()
        assertEquals(edit.getString(R.string.empty_fields), latestAlertMessage())
        phone.setText("0111")
        pressAndWaitForTheSave(edit.findViewById(R.id.saveInfoBtn))
        // A successful save closes the edit screen.
        assertTrue(edit.isFinishing)
        assertEquals("0111", ParseUser.getCurrentUser().getString("phone"))

        settings.findViewById<Button>(R.id.change_pass).performClick()
        val change = Robolectric.buildActivity(ChangePasswordActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        val button = change.findViewById<Button>(R.id.changePasswordBtn)
        change.findViewById<DefaultEditText>(R.id.passwordChangeField).setText("password")
        // With only the first field filled, the button stays disabled. It is enabled once the
        // confirmation holds the same text.
        assertFalse(button.isEnabled)
        change.findViewById<DefaultEditText>(R.id.passwordConfirmationField).setText("password")
        assertTrue(button.isEnabled)
        button.performClick()
        // The screen finishes only after the change has been handled, so its finishing marks
        // success.
        waitUntil { change.isFinishing }

        settings.findViewById<Button>(R.id.logoutBtn).performClick()
        // Logout asks for confirmation first.
        assertEquals(settings.getString(R.string.logout_message), latestAlertMessage())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleMain()
        val login = shadowOf(settings).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // Login replaces the whole task, so back cannot return to settings.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, login.flags)
        // The current user is cleared after the dialog handler has run, so it is polled for before
        // the null check.
        waitUntil { ParseUser.getCurrentUser() == null }
        assertNull(ParseUser.getCurrentUser())
        // The account still accepts sign-in after the password change and logout.
        assertNotNull(com.obrinex.drweee.signIn("user@drweee.test"))
    }

    @Test
    fun deletedAccountIsGoneAndLoginOpens() {
        // A unique address keeps the deletion away from the seeded account other tests use.
        val email = "leaving${System.nanoTime()}@drweee.test"
        // The user is created straight on the server, and its objectId is kept to confirm the
        // deletion.
        val id = com.obrinex.drweee.server("POST", "/users", """{"username": "$email", "password": "password", "name": "Leaving"}""").getString("objectId")
        signIn(email)
        val settings = Robolectric.buildActivity(AccountSettingsActivity::class.java).setup().get()
        settings.findViewById<Button>(R.id.delete_acc).performClick()
        assertEquals(settings.getString(R.string.delete_acc_msg), latestAlertMessage())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The confirm button starts login straight away, before the deletion is confirmed below.
        assertEquals(LoginActivity::class.java.name, com.obrinex.drweee.nextStarted(settings))
        // An empty result for that objectId shows the server no longer holds the user.
        waitUntil { com.obrinex.drweee.serverFind("/users", "{\"objectId\":\"$id\"}").length() == 0 }
    }

    @Test
    fun aPasswordChangeThatFailsIsAlerted() {
        val user = signIn("user@drweee.test")
        // With the session revoked, the password change should fail at the server.
        com.obrinex.drweee.revokeSession(user)
        val change = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        change.findViewById<DefaultEditText>(R.id.passwordChangeField).setText("password")
        change.findViewById<DefaultEditText>(R.id.passwordConfirmationField).setText("password")
        change.findViewById<Button>(R.id.changePasswordBtn).performClick()
        waitUntil { latestAlertMessage() == change.getString(R.string.something_went_wrong) }
        // On failure the screen stays open after the alert.
        assertFalse(change.isFinishing)
    }
}
