package com.facebook.login

import android.content.Intent
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookSdk
import java.util.Date

/** The token Facebook's login leaves on the device for an account that graph.js holds. */
fun facebookToken(userId: String) = AccessToken("fb-token-$userId", FacebookSdk.getApplicationId(), userId,
    listOf("public_profile", "email"), null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, Date(System.currentTimeMillis() + 3600000), Date())

/** What Facebook's login screen hands back when that account signs in. */
fun facebookSignInResult(started: Intent, userId: String): Intent {
    val request = started.getParcelableExtra<LoginClient.Request>("request")!!
    return Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, facebookToken(userId)))
}
