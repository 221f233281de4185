package com.facebook.login

import android.content.Intent
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookSdk
import java.util.Date

/** What Facebook's login screen hands back when a user of the given id signs in. */
fun facebookSignInResult(started: Intent, userId: String): Intent {
    val request = started.getParcelableExtra<LoginClient.Request>("request")!!
    val token = AccessToken("token-$userId", FacebookSdk.getApplicationId(), userId, listOf("public_profile", "email"), null,
        AccessTokenSource.FACEBOOK_APPLICATION_WEB, Date(System.currentTimeMillis() + 3600000), Date())
    return Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token))
}
