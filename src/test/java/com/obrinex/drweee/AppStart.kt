package com.obrinex.drweee

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obrinex.drweee.features.splash.SplashActivity
import com.parse.ParseUser
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app in its host, as a phone does: Robolectric makes DrWeeeApp from the manifest, then
 * the launcher activity runs with its main looper, and every screen it opens follows. Prints the
 * screen reached. Not part of the test suite: README's start command runs it, optionally signed in
 * as a seeded user (-Dstart.user=EMAIL).
 */
class AppStart : AppTest() {

    @Test
    fun start() {
        System.getProperty("start.user")?.takeIf { it.isNotEmpty() }?.let { email ->
            Thread { ParseUser.logIn(email, "password") }.apply { start(); join() }
        }
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        while (true) {
            try {
                waitUntil(8000) { shadowOf(activity).peekNextStartedActivity() != null }
            } catch (e: IllegalStateException) {
                break
            }
            val intent = shadowOf(activity).nextStartedActivity
            activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
        }
        println("Screen: ${activity.javaClass.simpleName}")
        texts(activity.window.decorView).forEach { println("  $it") }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.ifEmpty { view.hint ?: "" }.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
