package com.caltelin.driver.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.GnssStatusCompat
import androidx.core.location.LocationManagerCompat
import app.home.GpsFixPropertyObserver
import com.google.android.gms.maps.model.LatLng
import dagger.hilt.android.qualifiers.ApplicationContext
import gps.FixState
import gps.GpsNoFix
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/** The device's location, shared by the screens: the last fix, location requests and addresses. */
@Singleton
@SuppressLint("MissingPermission")
class SharedLocationManager @Inject constructor(@ApplicationContext private val context: Context) {
    private val manager = context.getSystemService(LocationManager::class.java)!!
    internal val geocoder by lazy { Geocoder(context) }

    /** The last fix this app received, else the last one the device knows. */
    var lastLocation: Location? = null
        get() = field ?: listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .firstNotNullOfOrNull { manager.getLastKnownLocation(it) }

    // GPS fix tracking: GpsFixPropertyObserver publishes the fix and starts or cancels NoFixTask.
    val hasFix = MutableStateFlow(false)
    val fixState = MutableStateFlow<FixState>(GpsNoFix)
    var noFixJob: Job? = null
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    // Null until the GNSS engine reports satellites, and again once it stops.
    private var gpsHasFix: Boolean? by GpsFixPropertyObserver(this)
    private var tracksFix = false
    private val gnssCallback = object : GnssStatusCompat.Callback() {
        override fun onSatelliteStatusChanged(status: GnssStatusCompat) {
            gpsHasFix = (0 until status.satelliteCount).any(status::usedInFix)
        }

        override fun onStopped() {
            gpsHasFix = null
        }
    }

    /** Waits for one fix at [priority] (100: high accuracy from GPS, else the network) and keeps it. */
    suspend fun startLocationRequest(priority: Int): Location? = suspendCancellableCoroutine { cont ->
        if (!tracksFix) tracksFix = LocationManagerCompat
            .registerGnssStatusCallback(manager, ContextCompat.getMainExecutor(context), gnssCallback)
        val provider = if (priority == 100) LocationManager.GPS_PROVIDER else LocationManager.NETWORK_PROVIDER
        val listener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                manager.removeUpdates(this)
                lastLocation = location
                if (cont.isActive) cont.resume(location)
            }
        }
        manager.requestLocationUpdates(provider, 0L, 0f, listener, context.mainLooper)
        cont.invokeOnCancellation { manager.removeUpdates(listener) }
    }

    /** The first address line at [latLng], empty when none is found. */
    @Suppress("DEPRECATION")
    suspend fun resolveAddress(latLng: LatLng): String = withContext(Dispatchers.IO) {
        geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)?.firstOrNull()?.getAddressLine(0).orEmpty()
    }
}
