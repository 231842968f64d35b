package com.caltelin.driver.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A [LiveData] wrapper for monitoring network connectivity using [ConnectivityManager.NetworkCallback].
 *
 * This class observes the default network and updates its value whenever connectivity changes.
 */
@Singleton
class ConnectivityLiveData @Inject constructor(
    @ApplicationContext context: Context,
) : LiveData<Boolean>() {

    private val connectivityManager: ConnectivityManager? =
        ContextCompat.getSystemService(context, ConnectivityManager::class.java)

    /**
     * Called when this LiveData becomes active.
     * Registers the network callback and updates the current connectivity status.
     */
    override fun onActive() {
        super.onActive()
        val activeNetwork = connectivityManager?.activeNetworkInfo
        // Seeds observers with the current state, since the callback may not report anything until
        // connectivity changes.
        postValue(activeNetwork?.isConnectedOrConnecting == true)
        // Each activation registers this one callback instance, and onInactive unregisters the
        // same instance.
        connectivityManager?.registerDefaultNetworkCallback(networkCallback)
    }

    /**
     * Called when this LiveData becomes inactive.
     * Unregisters the network callback to prevent memory leaks.
     */
    override fun onInactive() {
        super.onInactive()
        connectivityManager?.unregisterNetworkCallback(networkCallback)
    }

    /**
     * Network callback that listens for availability and loss of network.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // Network callbacks run off the main thread, so postValue is used rather than
            // setValue.
            postValue(true)
        }

        override fun onLost(network: Network) {
            postValue(false)
        }
    }
}
