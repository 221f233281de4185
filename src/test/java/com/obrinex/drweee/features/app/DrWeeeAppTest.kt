/*
 * Checks what starting the application sets up against the local server: Parse with its model
 * subclasses, the Facebook SDK, and a saved push installation.
 */
package com.obrinex.drweee.features.app

import com.facebook.FacebookSdk
import com.obrinex.drweee.AppTest
import com.obrinex.drweee.server
import com.obrinex.drweee.shared.store.api.models.Item
import com.obrinex.drweee.waitUntil
import com.parse.ParseInstallation
import com.parse.ParseQuery
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class DrWeeeAppTest : AppTest() {

    @Test
    fun startSetsUpParseWithTheModelsFacebookAndPush() {
        assertTrue(RuntimeEnvironment.getApplication() is DrWeeeApp)
        // A typed query of Item only works once that subclass is registered. The server holds
        // three items, each with a name and a positive value.
        val items = ParseQuery(Item::class.java).find()
        assertEquals(3, items.size)
        assertTrue(items.all { it.name.isNotEmpty() && it.value > 0 })
        assertTrue(FacebookSdk.isInitialized())

        val installation = ParseInstallation.getCurrentInstallation()
        // The installation is saved in the background, so the test waits for an id and no unsaved
        // changes before it compares the stored device token.
        waitUntil { installation.objectId != null && !installation.isDirty }
        assertEquals(installation.deviceToken, server("GET", "/installations/${installation.objectId}").getString("deviceToken"))
    }
}
