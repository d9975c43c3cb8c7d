/*
 * Application entry point: it configures and starts the Facebook SDK, then starts Koin with the
 * app's four modules. Once onCreate returns, the injected classes can be created.
 */
package com.quavebex.dominos

import android.app.Application
import app.di.dataModule
import app.di.networkModule
import app.di.repositoryModule
import app.di.viewModelModule
import com.facebook.FacebookSdk
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // The event loggers (FacebookEventLogger, BasketEventLogger) need the SDK initialised.
        FacebookSdk.setApplicationId(getString(R.string.facebook_app_id))
        FacebookSdk.setClientToken(getString(R.string.facebook_client_token))
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(this)
        startKoin {
            // Makes this Application the Context that the modules receive.
            androidContext(this@App)
            modules(dataModule, networkModule, viewModelModule, repositoryModule)
        }
    }
}
