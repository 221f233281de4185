package com.obrinex.drweee

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.parse.resetParse
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The message of the dialog shown last, or null when none is showing. */
fun latestAlertMessage(): String? {
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog? ?: return null
    if (!dialog.isShowing) return null
    return dialog.findViewById<TextView>(android.R.id.message)?.text?.toString()
}

/** Runs what the main looper has queued. */
fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

/** Lets the main looper, its clock and the server's answers run until the condition holds. */
fun waitUntil(timeoutMs: Long = 20000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }
}

/** Every test runs the app as the manifest starts it; Parse's state goes with each test. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @After
    fun tearDownApp() = resetParse()
}
