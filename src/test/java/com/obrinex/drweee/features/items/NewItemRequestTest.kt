/*
 * Drives the new item request screen end to end. A request with neither image nor name is refused
 * with an alert. An image is then picked through ACTION_PICK and submitted with a unique name, the
 * confirmation dialog is accepted and the screen finishes. Last, the server is queried for a
 * NewItemRequest of that name whose stored image file name ends with image.jpeg.
 */
package com.obrinex.drweee.features.items

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.obrinex.drweee.AppTest
import com.obrinex.drweee.R
import com.obrinex.drweee.idleMain
import com.obrinex.drweee.latestAlertMessage
import com.obrinex.drweee.serverFind
import com.obrinex.drweee.signIn
import com.obrinex.drweee.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class NewItemRequestTest : AppTest() {

    @Test
    fun pickedImageAndNameAreSavedAsANewItemRequest() {
        signIn("user@drweee.test")
        val activity = Robolectric.buildActivity(NewItemRequestActivity::class.java).setup().get()
        activity.findViewById<Button>(R.id.requestNewItem).performClick()
        // The first tap comes before any image or name is set, so the alert asks for both.
        assertEquals(activity.getString(R.string.please_provide_image_and_name), latestAlertMessage())

        activity.findViewById<TextView>(R.id.addImageTV).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val image = Uri.parse("content://media/external/images/media/7")
        // The picked URI points at nothing real, so the shadow content resolver is handed a
        // bundled drawable's stream to return when the screen opens that URI.
        shadowOf(activity.contentResolver).registerInputStream(image, activity.resources.openRawResource(R.drawable.howitworks))
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(image))

        // nanoTime makes the name unique per run, so the server query below finds this run's row
        // and not one left by an earlier run.
        val name = "Printer ${System.nanoTime()}"
        activity.findViewById<TextView>(R.id.newItemName).text = name
        activity.findViewById<Button>(R.id.requestNewItem).performClick()
        // The success alert is polled for rather than read right after the click.
        waitUntil { latestAlertMessage() == activity.getString(R.string.new_item_request_msg) }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Lets the positive button's handler run on the main looper before the finishing check.
        idleMain()
        assertTrue(activity.isFinishing)

        val saved = serverFind("/classes/NewItemRequest", "{\"name\":\"$name\"}").getJSONObject(0)
        assertTrue(saved.getJSONObject("image").getString("name").endsWith("image.jpeg"))
    }
}
