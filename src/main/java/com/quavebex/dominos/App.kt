package com.quavebex.dominos

import android.app.Application
import app.di.dataModule
import app.di.networkModule
import app.di.repositoryModule
import app.di.viewModelModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@App)
            modules(dataModule, networkModule, viewModelModule, repositoryModule)
        }
    }
}
