package com.obrinex.drweee.features.splash

import com.obrinex.drweee.AppTest
import com.obrinex.drweee.features.auth.LoginActivity
import com.obrinex.drweee.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class SplashActivityTest : AppTest() {

    @Test
    fun freshInstallPassesTheChecksAndOpensLogin() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
