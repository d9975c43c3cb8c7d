package com.quavebex.dominos.ui.base

/**
 * Every callback has an empty default, so implementers override only the events they handle.
 * Events nobody overrides are silently dropped.
 */
interface MvpView {
    fun onViewReady() {
        // Do nothing by default
    }

    fun releaseResources() {
        // Do nothing by default
    }

    fun showError(message: String) {
        // Do nothing by default
    }

    fun onUnauthorized() {
        // Do nothing by default
    }

    fun onNavigateBack() {
        // Do nothing by default
    }

    fun onStoragePermission(granted: Boolean) {
        // Do nothing by default
    }

    fun onLocationPermission(granted: Boolean) {
        // Do nothing by default
    }

    fun onNotificationPermission(granted: Boolean) {
        // Do nothing by default
    }

    fun showProgress() {
        // Do nothing by default
    }

    fun onPrepare() {
        // Do nothing by default
    }

    fun onNetworkChanged(available: Boolean) {
        // Do nothing by default
    }
}
