package com.parse

/**
 * A phone makes the Application once per process, Robolectric once per test in one JVM: Parse's
 * process-wide state goes with each test, so that the next DrWeeeApp initialises it anew.
 */
fun resetParse() {
    ParseUser.logOut()
    Parse.destroy()
}
