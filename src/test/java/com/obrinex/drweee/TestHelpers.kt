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

/** The local server that stubs/parse-server runs: Parse and the Graph stand-in. */
private const val LOCAL_SERVER = "http://127.0.0.1:1337"

/**
 * The phone's HttpURLConnection is OkHttp's (the JVM's refuses the chunked GETs that Facebook's SDK
 * sends), and its network takes Facebook's Graph host to the local stand-in.
 */
private val phoneNetwork: Unit = try {
    val okHttp = okhttp3.OkUrlFactory(okhttp3.OkHttpClient())
    java.net.URL.setURLStreamHandlerFactory { protocol ->
        if (protocol != "http" && protocol != "https") null else object : java.net.URLStreamHandler() {
            override fun openConnection(url: java.net.URL) = okHttp.open(
                if (url.host != "graph.facebook.com") url else java.net.URL("$LOCAL_SERVER/graph" + url.file))
        }
    }
} catch (alreadySet: Error) {
}

/** Every test runs the app as the manifest starts it; Parse's state goes with each test. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    init {
        phoneNetwork
    }

    @After
    fun tearDownApp() = resetParse()
}

/** Lets the main looper and the server run for a while, where nothing is to be waited for. */
fun settle(ms: Long = 1500) {
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }
}

/** A call to the local Parse Server with the master key, for what a test sets up or checks there. */
fun server(method: String, path: String, body: String? = null): org.json.JSONObject {
    val connection = java.net.URL("$LOCAL_SERVER/parse$path").openConnection() as java.net.HttpURLConnection
    connection.requestMethod = method
    connection.setRequestProperty("X-Parse-Application-Id", "drweee")
    connection.setRequestProperty("X-Parse-Master-Key", "drweee-master-key")
    connection.setRequestProperty("Content-Type", "application/json")
    if (body != null) {
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray()) }
    }
    return org.json.JSONObject(connection.inputStream.bufferedReader().readText())
}

/** What the server holds at a path (a class, users, sessions) that matches the where clause. */
fun serverFind(path: String, where: String): org.json.JSONArray =
    server("GET", "$path?where=" + java.net.URLEncoder.encode(where, "UTF-8")).getJSONArray("results")

/** Ends the user's session on the server, as a logout elsewhere or an expiry would. */
fun revokeSession(user: com.parse.ParseUser) {
    server("DELETE", "/sessions/" + serverFind("/sessions", "{\"sessionToken\":\"${user.sessionToken}\"}").getJSONObject(0).getString("objectId"))
}

/** Removes the users an earlier run left, where a test hands out the same account again. */
fun removeUsers(where: String) {
    val users = serverFind("/users", where)
    for (i in 0 until users.length()) server("DELETE", "/users/" + users.getJSONObject(i).getString("objectId"))
}

/** Signs in as a seeded user, as a login on this device would have left it. */
fun signIn(email: String): com.parse.ParseUser {
    var user: com.parse.ParseUser? = null
    Thread { user = com.parse.ParseUser.logIn(email, "password") }.apply { start(); join() }
    return user!!
}

/** The rows a list shows once laid out. */
fun rows(list: androidx.recyclerview.widget.RecyclerView): List<android.view.View> {
    list.measure(0, 0); list.layout(0, 0, 1000, 100000)
    return (0 until list.childCount).map { list.getChildAt(it) }
}

/** The text of the given view in each row of a list. */
fun rowTexts(list: androidx.recyclerview.widget.RecyclerView, id: Int): List<String> =
    rows(list).map { it.findViewById<TextView>(id).text.toString() }

/** Waits for the next activity the app starts and takes it from the queue; its class name. */
fun nextStarted(activity: android.app.Activity): String? {
    waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
    return shadowOf(activity).nextStartedActivity.component?.className
}
