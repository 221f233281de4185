/*
 * Robolectric tests that launch SplashActivity against a test server and check where it leads:
 * Login, Home, country selection, or an alert or popup. Each test first arranges what the splash
 * reads: the signed-in Parse user, the server's /config params, a Facebook access token, or the
 * device network state. It then builds a fresh activity with splash() and reads the next started
 * activity or the latest alert. Work the splash finishes asynchronously is awaited with waitUntil.
 * Shared config and network settings are restored in finally blocks so a failed assertion does not
 * leak them into later tests.
 */
package com.obrinex.drweee.features.splash

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.facebook.AccessToken
import com.facebook.login.facebookToken
import com.obrinex.drweee.AppTest
import com.obrinex.drweee.R
import com.obrinex.drweee.features.auth.LoginActivity
import com.obrinex.drweee.features.home.HomeActivity
import com.obrinex.drweee.features.locationselection.CountrySelectionActivity
import com.obrinex.drweee.idleMain
import com.obrinex.drweee.latestAlertMessage
import com.obrinex.drweee.nextStarted
import com.obrinex.drweee.removeUsers
import com.obrinex.drweee.revokeSession
import com.obrinex.drweee.server
import com.obrinex.drweee.shared.helpers.AlertPopupFragment
import com.obrinex.drweee.shared.store.Globals
import com.obrinex.drweee.signIn
import com.obrinex.drweee.waitUntil
import com.parse.ParseUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class SplashActivityTest : AppTest() {

    /**
     * setup() takes the activity through create, start, resume and visible; each call gives a new
     * instance, so one test can run the splash flow again after changing the user or config.
     */
    private fun splash(): SplashActivity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    /**
     * The default params are put back in finally, so a failing check does not leave the changed
     * config for later tests.
     */
    private fun withConfig(params: String, check: () -> Unit) {
        server("PUT", "/config", """{"params": $params}""")
        try {
            check()
        } finally {
            server("PUT", "/config", """{"params": {"Version": 32, "Maintenance": false}}""")
        }
    }

    @Test
    fun freshInstallPassesTheChecksAndOpensLogin() {
        val activity = splash()
        // the progress bar is bound to the view model, which is loading
        assertEquals(View.VISIBLE, findProgress(activity.window.decorView)!!.visibility)
        assertEquals(LoginActivity::class.java.name, nextStarted(activity))
    }

    /**
     * Depth-first search that returns the first ProgressBar in child order, or null, which the !!
     * above turns into a test failure.
     */
    private fun findProgress(view: View): ProgressBar? = when (view) {
        is ProgressBar -> view
        is android.view.ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findProgress(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    @Test
    fun signedInUsersGoHomeWithTheirCountryOrChooseOne() {
        signIn("user@drweee.test")
        assertEquals(HomeActivity::class.java.name, nextStarted(splash()))
        // Globals are expected to hold this user's country values once the splash has opened Home.
        assertEquals(0.5, Globals.POINT_VALUE, 0.0)
        assertEquals(10.0, Globals.MINIMUM, 0.0)
        assertEquals("EGP", Globals.CURRENCY)

        signIn("new@drweee.test")
        assertEquals(CountrySelectionActivity::class.java.name, nextStarted(splash()))
    }

    @Test
    fun googleUserWithoutLinkIsSentToLinkAndFacebookUserWithoutEmailIsFilledFromTheGraph() {
        // nanoTime makes the username unique, so the POST does not collide with an account left by
        // an earlier run.
        val email = "google${System.nanoTime()}@drweee.test"
        val user = signIn("user@drweee.test")
        // The country and government ids are copied from the first user, so the new account
        // differs from it mainly by the isGoogle flag.
        server("POST", "/users", """{"username": "$email", "password": "password", "isGoogle": true,
            "country_id": "${user.getString("country_id")}", "gov_id": "${user.getString("gov_id")}"}""")
        signIn(email)
        val activity = splash()
        // nextStarted returns only a class name, so the intent is taken from the shadow here to
        // read the SHOULD_LINK extra.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getBooleanExtra(Globals.SHOULD_LINK, false))

        // The address is freed first so it can be filled onto the new Facebook account without
        // clashing with an existing user.
        removeUsers("""{"email": "returning@drweee.test"}""")
        val facebook = "facebook${System.nanoTime()}"
        server("POST", "/users", """{"username": "$facebook", "password": "password", "isFacebook": true,
            "country_id": "${user.getString("country_id")}", "gov_id": "${user.getString("gov_id")}"}""")
        // With a current access token set, the splash is expected to fill the missing email and
        // name for this token.
        AccessToken.setCurrentAccessToken(facebookToken("1002"))
        val saved = "/users/" + signIn(facebook).objectId
        assertEquals(HomeActivity::class.java.name, nextStarted(splash()))
        // The fill can land after Home has started, so the saved record is polled until it has an
        // email.
        waitUntil { server("GET", saved).has("email") }
        val filled = server("GET", saved)
        assertEquals("returning@drweee.test", filled.getString("username"))
        assertEquals("Returning User", filled.getString("name"))
    }

    @Test
    fun expiredSessionLogsOutAndRetries() {
        val user = signIn("user@drweee.test")
        // With the session revoked, the splash should log the user out and end at Login with no
        // current user.
        revokeSession(user)
        assertEquals(LoginActivity::class.java.name, nextStarted(splash()))
        assertEquals(null, ParseUser.getCurrentUser())
    }

    @Test
    fun updateAndMaintenanceAreAlerted() {
        withConfig("""{"Version": 31}""") {
            val activity = splash()
            waitUntil { latestAlertMessage() != null }
            assertEquals(activity.getString(R.string.version_error), latestAlertMessage())
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // Runs tasks posted to the main looper, so the store intent fired by the click is
            // recorded before it is read.
            idleMain()
            val store = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, store.action)
            assertEquals(activity.getString(R.string.app_link_built_in), store.dataString)
        }
        withConfig("""{"Maintenance": true}""") {
            val activity = splash()
            waitUntil { latestAlertMessage() != null }
            assertEquals(activity.getString(R.string.maintenance), latestAlertMessage())
        }
    }

    @Test
    fun aConfigTheServerRefusesIsAlertedWithARetry() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // Parse is torn down and re-initialised with an application id the server refuses, so the
        // config fetch fails and the no_internet alert is expected.
        com.parse.resetParse()
        com.parse.Parse.initialize(com.parse.Parse.Configuration.Builder(app).applicationId("unknown").server(app.getString(R.string.server_url)).enableLocalDataStore().build())
        val activity = splash()
        waitUntil { latestAlertMessage() != null }
        assertEquals(activity.getString(R.string.no_internet), latestAlertMessage())
    }

    @Test
    fun noNetworkShowsTheRetryPopupAndNoInternetAccessAnAlert() {
        val connectivity = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Kept so the real network can be restored for the second half of the test.
        val network = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val activity = splash()
        waitUntil { activity.supportFragmentManager.findFragmentByTag(AlertPopupFragment.TAG)?.view != null }
        val popup = activity.supportFragmentManager.findFragmentByTag(AlertPopupFragment.TAG)!!.requireView()
        assertEquals(activity.getString(R.string.no_internet), popup.findViewById<TextView>(R.id.messageTV).text.toString())
        // A click retries: the message switches to loading at once, then returns to no_internet
        // because the network is still missing.
        popup.findViewById<View>(R.id.toast_layout).performClick()
        assertEquals(activity.getString(R.string.loading), popup.findViewById<TextView>(R.id.messageTV).text.toString())
        waitUntil { popup.findViewById<TextView>(R.id.messageTV).text.toString() == activity.getString(R.string.no_internet) }

        shadowOf(connectivity).setActiveNetworkInfo(network)
        // A network is present again but the internet check is pointed at another port, so it
        // fails and an alert shows instead of the popup; 1337 is restored in finally.
        System.setProperty("drweee.internet.port", "9")
        try {
            val offline = splash()
            waitUntil { latestAlertMessage() != null }
            assertEquals(offline.getString(R.string.no_internet), latestAlertMessage())
        } finally {
            System.setProperty("drweee.internet.port", "1337")
        }
    }
}
