package com.caltelin.driver.utils

import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.home.NetworkPropertyObserver
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import model.CheckJobHandle
import network.quality.SignalQuality as ConnectionState
import network.quality.qualityCheckJob
import network.quality.signalFlowCollector
import network.quality.NetworkQuality as QualityLevel
import network.quality.startChecksJob
import timber.log.Timber
import javax.inject.Inject
import kotlin.properties.Delegates

/**
 * Monitors network quality and connectivity.
 */
class NetworkQualityMonitor @Inject constructor(
    internal val activityRef: FragmentActivity,
) : DefaultLifecycleObserver {

    // System service to read mobile signal strength
    internal val telephonyManager: TelephonyManager? =
        ContextCompat.getSystemService(activityRef, TelephonyManager::class.java)

    // Tracks current network connection state
    internal var connectionState = ConnectionState.Searching
    // Flows to track signal quality
    private val qualityState = MutableStateFlow(QualityLevel.None)
    val qualityStateFlow = qualityState.asStateFlow()

    // Starts or stops the quality checks whenever internet availability is reported
    private var isInternetConnected: Boolean by Delegates.observable(true) { _, _, connected ->
        if (connected) {
            // Network is back online → start checks again
            startChecks()
        } else {
            // Network lost → stop all checks immediately
            stopChecks()
        }
    }

    private var checkJobHandle: CheckJobHandle? = null
    internal var lastCheckMillis = 0L
    internal var checkJob: Job? = null
    internal var monitorJob: Job? = null
    // Restarted by NetworkPropertyObserver, which launches it in the owner's lifecycleScope
    internal var refreshJob: Job? = null
    internal val owner: LifecycleOwner get() = activityRef
    private var connectivityJob: Job? = null
    // Each change of connectivity grades the network again at once (signalRefreshJob), so a lost
    // network's grade does not stay as it was.
    private var networkAvailable: Boolean by NetworkPropertyObserver(this)

    init {
        // Registers this observer so onDestroy can cancel the running jobs.
        activityRef.lifecycle.addObserver(this)
        // Observe connectivity changes (online/offline)
        ConnectivityLiveData(activityRef.applicationContext)
            .observe(activityRef) { isOnline ->
                isInternetConnected = isOnline ?: true
                networkAvailable = isInternetConnected
            }
        // Collection runs in the activity's lifecycleScope and ends when the activity is
        // destroyed.
        activityRef.lifecycleScope.launch {
            // Detect changes in the mobile connection
            signalFlowCollector()
        }
    }

    /** Handles each signal level that signalFlowCollector delivers. */
    internal fun monitorCollector() = FlowCollector<ConnectionState> { newState ->
        connectionState = newState
        // Signal changes trigger a check only between startChecks, which creates a handle, and
        // stopChecks, which clears it.
        checkJobHandle?.let {
            checkQuality(newState)
        }
    }

    /**
     * Starts network quality checks.
     */
    private fun startChecks() {
        var cnt = 0

        // If job handle is null, mark as first attempt
        if (checkJobHandle == null) cnt = 1

        checkJobHandle = CheckJobHandle(cnt)

        startChecksJob(activityRef.lifecycleScope)
    }

    /**
     * Stops all monitoring jobs.
     */
    private fun stopChecks() {
        Timber.w("Stop network quality check".uppercase())

        monitorJob?.cancel()
        monitorJob = null
        checkJob?.cancel()
        checkJob = null
        connectivityJob?.cancel()
        connectivityJob = null
        checkJobHandle = null
    }

    /**
     * Checks network signal quality, treating a check that takes longer than two seconds as weak.
     */
    internal suspend fun checkQuality(newState: ConnectionState) {
        val level = try {
            // A check running past 2000 ms reports Weak. Other exceptions propagate to the caller.
            withTimeout(2000L) {
                qualityCheckJob(newState)
            }
        } catch (e: TimeoutCancellationException) {
            Timber.w("Network quality check timeout")
            QualityLevel.Weak
        }
        qualityState.update { level }
    }

    /**
     * Clean up when activity is destroyed.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        stopChecks()
    }
}
