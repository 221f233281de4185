/*
 * Handles sign-in and sign-up against Parse for email/password, Facebook and Google accounts, and
 * reports each outcome through the status LiveData as an AuthStatus. Each login or sign-up that
 * succeeds ends in postLogin, which sets up push notifications and chooses LOGGED_IN or
 * MISSING_COUNTRY. The first time a social account logs in, its profile is filled with name, email
 * and empty phone and address, and an isFacebook or isGoogle flag is set. If saving that profile
 * fails because the email is taken, the new user is deleted and logged out. When shouldLink is
 * set, a Google sign-in is linked to the current user instead of logging in.
 */
package com.obrinex.drweee.features.auth

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.obrinex.drweee.R
import com.obrinex.drweee.shared.helpers.getCountryId
import com.obrinex.drweee.shared.helpers.getGovernmentId
import com.obrinex.drweee.shared.managers.NotificationManager
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.parse.ParseException
import com.parse.ParseUser
import bolts.Task

class AuthViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Built in init with options that request an ID token and email. loginWithGoogle reads the
     * token and id from the resulting account.
     */
    var googleSignInClient: GoogleSignInClient

    /**
     * When true, loginWithGoogle links the Google identity to the ParseUser already logged in
     * instead of logging in with it. It defaults to false.
     */
    var shouldLink : Boolean = false
    /**
     * Holds the latest outcome. In the social save paths, a save error other than EMAIL_TAKEN
     * leaves it unchanged.
     */
    var status : MutableLiveData<AuthStatus> = MutableLiveData()

    enum class AuthStatus{
        LOGGED_IN,
        FACEBOOK_EMAIL_EXCEPTION,
        GOOGLE_EMAIL_EXCEPTION,
        INCORRECT_USERNAME_PASS,
        MISSING_COUNTRY,
        ERROR,
        EMAIL_EXISTS
    }

    init {
        // Configure sign-in to request the user's ID token, server auth code and email
        val gso = GoogleSignInOptions
            .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(application.getString(R.string.server_client_id))
            .requestServerAuthCode(application.getString(R.string.server_client_id))
            .requestEmail()
            .build()

        // Build a GoogleSignInClient with the options specified by gso.
        googleSignInClient = GoogleSignIn.getClient(application, gso)
    }

    /**
     * If isFacebook is already set, the profile was filled earlier, so it goes straight to
     * postLogin. Otherwise it requests name and email from the Graph API and saves them on the
     * user.
     */
    fun validateFacebookUser(user: ParseUser) {
        if (user.getBoolean("isFacebook")) {
            postLogin()
        } else {
            val request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken()) { jsonObject, response ->
                if (jsonObject != null) {
                    // optString returns an empty string for an absent field. A null jsonObject
                    // leaves email and name unset, but the user is still flagged and saved.
                    user.email = jsonObject.optString("email", "")
                    user.put("name", jsonObject.optString("name", ""))
                }
                user.put("isFacebook", true)
                user.put("phone", "")
                user.put("address", "")

                user.saveInBackground {
                    if (it == null) {
                        postLogin()
                    } else {
                        // The status is set right away, while deletion and logout finish
                        // asynchronously.
                        if (it.code == ParseException.EMAIL_TAKEN) {
                            user.deleteInBackground {
                                ParseUser.logOutInBackground()
                            }
                            status.value = AuthStatus.FACEBOOK_EMAIL_EXCEPTION
                        }
                    }
                }
            }
            // The fields parameter names the profile fields to return, so only name and email are
            // requested.
            val bundle = Bundle()
            bundle.putString("fields", "name,email")
            request.parameters = bundle
            request.executeAsync()
        }
    }

    /**
     * Every login error, whatever its cause, is reported as INCORRECT_USERNAME_PASS.
     */
    fun loginWith(email: String, password: String) {
        ParseUser.logInInBackground(email, password
        ) { _, e ->
            if (e == null) {
                postLogin()
            } else {
                status.value = AuthStatus.INCORRECT_USERNAME_PASS
            }
        }
    }

    /**
     * Reports ERROR when the sign-in failed or returned no account.
     */
    fun loginWithGoogle(googleSignInResult: GoogleSignInResult) {
        if (googleSignInResult.isSuccess) {
            val signInAccount = googleSignInResult.signInAccount
            if (signInAccount != null) {
                val authData = HashMap<String, String>()
                // The !! operators throw if the account lacks an ID token or id.
                authData["id_token"] = signInAccount.idToken!!
                authData["id"] = signInAccount.id!!
                if (shouldLink) {
                    ParseUser.getCurrentUser()
                        .linkWithInBackground("google", authData)
                        .continueWith({ task ->
                            if (task.isFaulted) {
                                status.value = AuthStatus.ERROR
                            } else {
                                postLogin()
                            }
                            null
                        }, Task.UI_THREAD_EXECUTOR) // status is LiveData: set on the main thread
                } else {
                    // Parse returns the user tied to this Google identity, whether newly created
                    // or existing.
                    ParseUser.logInWithInBackground("google", authData)
                        .continueWith<Void>({ task ->
                            if (task.isFaulted) {
                                status.value = AuthStatus.ERROR
                            } else {
                                val parseUser = task.result
                                // isGoogle marks a profile that is already filled, so returning
                                // users skip the save.
                                if (parseUser.getBoolean("isGoogle")) {
                                    postLogin()
                                } else {
                                    parseUser.email = signInAccount.email
                                    parseUser.put("isGoogle", true)
                                    parseUser.put("name", signInAccount.displayName!!)
                                    parseUser.put("phone", "")
                                    parseUser.put("address", "")
                                    parseUser.saveInBackground {e->
                                        if (e == null) {
                                            postLogin()
                                        } else {
                                            // The email belongs to another account, so the new
                                            // user is removed and the session is ended.
                                            if (e.code == ParseException.EMAIL_TAKEN) {
                                                parseUser.deleteInBackground {
                                                    ParseUser.logOutInBackground()
                                                }
                                                status.value = AuthStatus.GOOGLE_EMAIL_EXCEPTION
                                            }
                                        }
                                    }
                                }
                            }
                            null
                        }, Task.UI_THREAD_EXECUTOR)
                }
            } else {
                status.value = AuthStatus.ERROR
            }
        } else {
            status.value = AuthStatus.ERROR
        }
    }

    /**
     * Reads ParseUser.getCurrentUser(), so it must run only after a login or sign-up has set it.
     * Both ids must be non-empty: a user with a country but no government gets MISSING_COUNTRY.
     */
    internal fun postLogin() {
        NotificationManager.setupPushNotifications()
        if (ParseUser.getCurrentUser().getCountryId().isNotEmpty() && ParseUser.getCurrentUser().getGovernmentId().isNotEmpty()) {
            status.value = AuthStatus.LOGGED_IN
        } else {
            status.value = AuthStatus.MISSING_COUNTRY
        }
    }

    /**
     * The email is also used as the username, so USERNAME_TAKEN and EMAIL_TAKEN both mean the
     * address is already registered.
     */
    fun createNewAccountWith(name: String, email: String, password: String) {
        val user = ParseUser()
        user.setUsername(email)
        user.setPassword(password)
        user.email = email
        user.put("name", name)
        user.put("phone", "")
        user.put("address", "")

        user.signUpInBackground {
            if (it == null) {
                postLogin()
            } else {
                if (it.code == ParseException.USERNAME_TAKEN || it.code == ParseException.EMAIL_TAKEN) {
                    status.value = AuthStatus.EMAIL_EXISTS
                } else {
                    status.value = AuthStatus.ERROR
                }
            }
        }
    }

    /**
     * No callback is passed, so this call never changes status.
     */
    fun sendPasswordResetEmailTo(email: String) {
        ParseUser.requestPasswordResetInBackground(email)
    }
}
