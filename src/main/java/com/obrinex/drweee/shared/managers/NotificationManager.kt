/*
 * Sends push alerts to the Admin and Captain roles of the current user's country, and records this
 * device's Firebase token on the Parse installation. notifyCaptains chains background queries:
 * first roles by name and country, then each role's users, whose usernames select the
 * installations to push to. That push only reaches installations that createInstallation tagged
 * with a username.
 */
package com.obrinex.drweee.shared.managers

import com.obrinex.drweee.shared.helpers.getCountryId
import com.obrinex.drweee.shared.store.Globals
import com.google.firebase.iid.FirebaseInstanceId
import com.parse.FindCallback
import com.parse.ParseException
import com.parse.ParseInstallation
import com.parse.ParsePush
import com.parse.ParseQuery
import com.parse.ParseRole
import com.parse.ParseUser
import org.json.JSONException
import org.json.JSONObject

object NotificationManager {

    /**
     * Returns at once and does all its work in callbacks; a query error or an empty role list ends
     * that branch with no push sent.
     */
    fun notifyCaptains(message: String) {
        val roles = ArrayList<String>()
        roles.add(Globals.ROLE_ADMIN)
        roles.add(Globals.ROLE_CAPTAIN)

        val query = ParseQuery.getQuery(ParseRole::class.java)
                .whereContainedIn("name", roles)
        val currentUser = ParseUser.getCurrentUser()

        // Keeps only roles whose country_id equals the logged-in user's country, so a user must be
        // logged in before calling.
        query.whereEqualTo("country_id", currentUser.getCountryId())
                .findInBackground(object : FindCallback<ParseRole> {
                    override fun done(list: List<ParseRole>?, e: ParseException?) {
                        if (e == null) {
                            if (!list!!.isEmpty()) {
                                for (role in list) {
                                    val users = role.users
                                    val usersQuery = users.query
                                    // Each matching role gets its own users query and push, so a
                                    // user in both Admin and Captain falls into two pushes.
                                    usersQuery.findInBackground(object : FindCallback<ParseUser> {
                                        override fun done(list: List<ParseUser>?, e: ParseException?) {
                                            if (e != null || list == null) return
                                            val usernames = ArrayList<String>()
                                            for (user in list) {
                                                usernames.add(user.username)
                                            }
                                            val pushQuery = ParseInstallation.getQuery()
                                            // Also requires appName to match, so installations
                                            // saved without a username are never targeted.
                                            pushQuery.whereContainedIn("username", usernames)

                                            pushQuery.whereEqualTo("appName", "DrWeee Service")
                                            val push = ParsePush()
                                            push.setQuery(pushQuery)
                                            push.setData(getDataOf(message))
                                            push.sendInBackground()
                                        }
                                    })
                                }
                            }
                        }
                    }
                })
    }

    /**
     * Builds the push payload with the message as alert and the default sound, or returns null on
     * JSONException.
     */
    internal fun getDataOf(message: String): JSONObject? {
        try {
            val data = JSONObject()
            data.put("alert", message)
            data.put("sound", "default")
            return data
        } catch (e: JSONException) {
            return null
        }

    }

    fun setupPushNotifications() {
        createInstallation()
    }

    private fun createInstallation() {
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener { instanceIdResult ->
            // Get new Instance ID token
            val currentInstallation = ParseInstallation.getCurrentInstallation()
            currentInstallation.put("GCMSenderId", "YOUR_GCM_SENDER_ID")
            currentInstallation.deviceToken = instanceIdResult.token
            // The username is stored only when someone is logged in, since notifyCaptains matches
            // installations by it.
            if (ParseUser.getCurrentUser() != null) {
                val currentUser = ParseUser.getCurrentUser()
                currentInstallation.put("username", currentUser.username)
            }
            currentInstallation.saveInBackground()
        }
    }
}
