/*
 * Runs Google and Facebook sign-in on the login screen without either provider's own screen. The
 * test takes the activity the login screen started for a result and hands back the intent that
 * sign-in would return for a made-up account. It then checks which screen opens next and what the
 * server stored: profile fields, linked auth data, or the user's removal.
 */
package com.obrinex.drweee.features.auth

import android.app.Activity
import android.content.Intent
import android.widget.Button
import com.facebook.FacebookActivity
import com.facebook.login.facebookSignInResult
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.obrinex.drweee.AppTest
import com.obrinex.drweee.R
import com.obrinex.drweee.features.home.HomeActivity
import com.obrinex.drweee.features.locationselection.CountrySelectionActivity
import com.obrinex.drweee.latestAlertMessage
import com.obrinex.drweee.nextStarted
import com.obrinex.drweee.removeUsers
import com.obrinex.drweee.server
import com.obrinex.drweee.serverFind
import com.obrinex.drweee.signIn
import com.obrinex.drweee.waitUntil
import com.parse.ParseUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class SocialLoginTest : AppTest() {

    /** What Google's sign-in screen hands back for an account. */
    private fun googleResult(id: String) = Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa(
        """{"id": "$id", "tokenId": "token-$id", "email": "$id@gmail.test", "displayName": "G $id",
            "expirationTime": ${System.currentTimeMillis() / 1000 + 3600}, "obfuscatedIdentifier": "$id", "grantedScopes": ["email"]}"""))

    /**
     * Takes the sign-in started for a result and answers it with RESULT_OK. Robolectric also
     * records that start in the plain started queue, so it is popped there too; this way
     * nextStarted later sees only the screen opened after sign-in.
     */
    private fun answerGoogle(activity: LoginActivity, id: String) {
        val request = shadowOf(activity).nextStartedActivityForResult
        // The sign-in must have been started under this request code, because the result is
        // delivered back under it.
        assertEquals(9001, request.requestCode)
        shadowOf(activity).nextStartedActivity
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, googleResult(id))
    }

    @Test
    fun googleLoginFillsTheNewProfile() {
        // A nanoTime id makes a new Google account each run, so login creates a fresh user and
        // goes to country selection.
        val id = "g${System.nanoTime()}"
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<Button>(R.id.loginWithGoogle).performClick()
        answerGoogle(activity, id)
        assertEquals(CountrySelectionActivity::class.java.name, nextStarted(activity))
        val user = ParseUser.getCurrentUser()
        // The new user is flagged as a Google user, and its email and name are taken from the
        // returned account.
        assertTrue(user.getBoolean("isGoogle"))
        assertEquals("$id@gmail.test", user.email)
        assertEquals("G $id", user.getString("name"))
    }

    @Test
    fun shouldLinkLinksGoogleToTheCurrentUser() {
        val user = signIn("user@drweee.test")
        val id = "g${System.nanoTime()}"
        // With the ShouldLink extra, no click is needed: the screen starts Google sign-in itself.
        // It then links the account to the signed-in user and goes home instead of creating a
        // user.
        val activity = Robolectric.buildActivity(LoginActivity::class.java, Intent().putExtra("ShouldLink", true)).setup().get()
        answerGoogle(activity, id)
        assertEquals(HomeActivity::class.java.name, nextStarted(activity))
        val saved = server("GET", "/users/${user.objectId}")
        assertEquals(id, saved.getJSONObject("authData").getJSONObject("google").getString("id"))
        // Unlinks Google on the server again, so the seeded user starts unlinked in other tests.
        server("PUT", "/users/${user.objectId}", """{"authData": {"google": null}}""")
    }

    /**
     * Runs Facebook login up to the point where FacebookActivity would show, then answers with a
     * token result for the given id. That result is built from the login request carried by the
     * started intent.
     */
    private fun loginWithFacebook(id: String): LoginActivity {
        // no Play services here: Google's advertising-id service cannot be bound
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START")
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<Button>(R.id.loginWithFB).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        // The SDK must have opened its own activity, since facebookSignInResult reads the login
        // request from that intent.
        assertEquals(FacebookActivity::class.java.name, request.intent.component!!.className)
        shadowOf(activity).nextStartedActivity
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, facebookSignInResult(request.intent, id))
        return activity
    }

    @Test
    fun facebookLoginFillsTheNewProfileFromTheGraph() {
        // Deletes any user an earlier run left with this Facebook id, so login creates a new user
        // and goes to country selection.
        removeUsers("""{"authData.facebook.id": "1001"}""")
        val activity = loginWithFacebook("1001")
        assertEquals(CountrySelectionActivity::class.java.name, nextStarted(activity))
        val saved = server("GET", "/users/${ParseUser.getCurrentUser().objectId}")
        assertTrue(saved.getBoolean("isFacebook"))
        assertEquals("facebook@drweee.test", saved.getString("email"))
        assertEquals("Facebook User", saved.getString("name"))
        assertEquals("1001", saved.getJSONObject("authData").getJSONObject("facebook").getString("id"))
    }

    @Test
    fun facebookAccountWithATakenEmailIsRemoved() {
        // This id's Graph profile has an email another user already holds. The app alerts, signs
        // out, and the user created for this login is gone from the server.
        val activity = loginWithFacebook("1003")
        waitUntil { latestAlertMessage() != null }
        assertEquals(activity.getString(R.string.facebook_email_exception), latestAlertMessage())
        // Sign-out comes after the alert, so the test waits for it before querying the server.
        waitUntil { ParseUser.getCurrentUser() == null }
        assertEquals(0, serverFind("/users", """{"authData.facebook.id": "1003"}""").length())
    }
}
