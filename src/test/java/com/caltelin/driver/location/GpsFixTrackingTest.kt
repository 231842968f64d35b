/*
 * Drives the home screen's SharedLocationManager through Robolectric's shadow LocationManager.
 * Simulated GNSS statuses with one GPS satellite, used in the fix or not, flip hasFix, fixState
 * and the gps_text label. Losing the fix starts a noFixJob that requests GPS locations once 30
 * seconds of looper time pass; regaining the fix cancels and clears it.
 */
package com.caltelin.driver.location

import android.Manifest
import android.location.GnssStatus
import android.location.LocationManager
import android.os.Looper
import android.widget.TextView
import com.caltelin.driver.R
import gps.GpsFix
import gps.GpsNoFix
import com.caltelin.driver.ui.home.HomeRig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The home screen's location request starts the fix tracking; the GNSS engine is the shadow's. */
@RunWith(RobolectricTestRunner::class)
class GpsFixTrackingTest {
    private val rig = HomeRig()
    private val locations = shadowOf(rig.app.getSystemService(LocationManager::class.java))
    private lateinit var manager: SharedLocationManager
    private lateinit var gpsText: TextView

    @Before
    fun setUp() {
        // The permission is granted before the activity starts, so the home screen's location
        // request can proceed.
        shadowOf(rig.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = rig.start()
        manager = activity.homeViewModel.locationManager
        gpsText = activity.findViewById(R.id.gps_text)!!
    }

    @Test
    fun gainingAndLosingTheFixUpdatesTheStateAndStartsOrCancelsTheNoFixTask() {
        // Before any GNSS status arrives, the label reads no fix.
        assertEquals("No GPS fix", gpsText.text.toString())
        satellites(usedInFix = true)
        assertTrue(manager.hasFix.value)
        assertEquals("GPS fix", gpsText.text.toString())
        assertEquals(GpsFix, manager.fixState.value)
        assertNull(manager.noFixJob)

        satellites(usedInFix = false)
        assertFalse(manager.hasFix.value)
        assertEquals(GpsNoFix, manager.fixState.value)
        val noFixJob = manager.noFixJob!!
        // A second no-fix status keeps the running job rather than starting another.
        satellites(usedInFix = false)
        assertSame(noFixJob, manager.noFixJob)
        // Still without a fix after the grace period, the task waits for a GPS location.
        assertTrue(locations.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty())
        // Advancing the main looper by 30 seconds runs the task past its grace period.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(1, locations.getLocationRequests(LocationManager.GPS_PROVIDER).size)

        satellites(usedInFix = true)
        assertNull(manager.noFixJob)
        // Regaining the fix cancels the job as well as clearing the field.
        assertTrue(noFixJob.isCancelled)
        assertEquals(GpsFix, manager.fixState.value)
    }

    @Test
    fun aStoppedEngineCountsAsNoFix() {
        satellites(usedInFix = true)
        // A stopped engine counts as losing the fix, so a no-fix job starts and stays active.
        locations.simulateGnssStatusStopped()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(manager.hasFix.value)
        assertEquals(GpsNoFix, manager.fixState.value)
        assertTrue(manager.noFixJob!!.isActive)
    }

    private fun satellites(usedInFix: Boolean) {
        locations.simulateGnssStatus(
            GnssStatus.Builder()
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 1, 30f, 45f, 90f, true, true, usedInFix, false, 0f, false, 0f)
                .build(),
        )
        // Status callbacks arrive through the main looper, and idling it delivers them before the
        // assertions run.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
