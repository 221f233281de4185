/*
 * Sets up the app's backend stack when the process starts. It initialises the Sugar ORM context,
 * registers the Parse model subclasses and configures the Parse client from string resources with
 * a local datastore. It then wires Facebook login into Parse and sets up push notifications.
 * MultiDex is installed in attachBaseContext, which runs before onCreate, so classes in secondary
 * dex files can be loaded.
 */
package com.obrinex.drweee.features.app

import android.content.Context
import androidx.multidex.MultiDex
import com.obrinex.drweee.R
import com.obrinex.drweee.shared.managers.NotificationManager
import com.obrinex.drweee.shared.store.api.models.ContactMethod
import com.obrinex.drweee.shared.store.api.models.ContactMethodType
import com.obrinex.drweee.shared.store.api.models.Corporate
import com.obrinex.drweee.shared.store.api.models.Country
import com.obrinex.drweee.shared.store.api.models.FocalPoint
import com.obrinex.drweee.shared.store.api.models.Government
import com.obrinex.drweee.shared.store.api.models.Item
import com.obrinex.drweee.shared.store.api.models.NewItemRequest
import com.obrinex.drweee.shared.store.api.models.Request
import com.obrinex.drweee.shared.store.api.models.RequestStatus
import com.obrinex.drweee.shared.store.api.models.ScrapDoctor
import com.orm.SugarApp
import com.orm.SugarContext
import com.parse.Parse
import com.parse.ParseFacebookUtils
import com.parse.ParseObject

class DrWeeeApp : SugarApp() {

    override fun onCreate() {
        super.onCreate()
        SugarContext.init(this)

        // Subclasses must be registered before Parse.initialize so that queries and fetches return
        // these typed models rather than plain ParseObject instances.
        ParseObject.registerSubclass(Item::class.java)
        ParseObject.registerSubclass(Country::class.java)
        ParseObject.registerSubclass(Government::class.java)
        ParseObject.registerSubclass(Request::class.java)
        ParseObject.registerSubclass(RequestStatus::class.java)
        ParseObject.registerSubclass(ContactMethod::class.java)
        ParseObject.registerSubclass(ContactMethodType::class.java)
        ParseObject.registerSubclass(FocalPoint::class.java)
        ParseObject.registerSubclass(NewItemRequest::class.java)
        ParseObject.registerSubclass(ScrapDoctor::class.java)
        ParseObject.registerSubclass(Corporate::class.java)

        // The app id, client key and server URL come from string resources. enableLocalDataStore
        // allows objects to be pinned and queried on the device.
        Parse.initialize(
            Parse.Configuration.Builder(applicationContext)
                .applicationId(resources.getString(R.string.app_id))
                .clientKey(resources.getString(R.string.client_key))
                .server(getString(R.string.server_url))
                .enableLocalDataStore()
                .build()
        )


        // ParseFacebookUtils needs an initialised Parse client, so this call must follow
        // Parse.initialize.
        ParseFacebookUtils.initialize(applicationContext)

        Parse.setLogLevel(Parse.LOG_LEVEL_VERBOSE)

        // Runs after Parse and Facebook setup have finished.
        NotificationManager.setupPushNotifications()

    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }
}
