/*
 * Robolectric tests for the home fragment, started inside the home activity through HomeRig. They
 * give the test backend cars, bids, zones, places and routes, and set a position with rig.locate.
 * They then drive the fragment's app-config, home and zone view models or its views, and wait
 * until states or views match. Results are read as SuccessState or ErrorState values. The
 * flag-down, zone and offer tests go on into the activity's job layout, nav controller and booking
 * detail list. The last test runs the booking-offer screen while home is stopped and checks the
 * route that loads after home resumes.
 */
package com.caltelin.driver.ui.home

import android.content.Intent
import android.location.Address
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.mode.RadiusMode
import backend.MapItem
import backend.StoredPlace
import backend.offerBooking
import com.caltelin.driver.R
import com.caltelin.driver.data.models.Account
import com.caltelin.driver.data.models.JobPoolBid
import com.caltelin.driver.data.models.NearbyCar
import com.caltelin.driver.ui.booking.offers.NewBookingOfferActivity
import com.caltelin.driver.ui.flagdown.CreateFlagDownBookingActivity
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.Moshi
import java.time.Instant
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import state.ErrorState
import state.SuccessState

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private val rig = HomeRig()

    /**
     * Returns the started activity together with its home fragment, so tests can reach both.
     */
    private fun started(): Pair<HomeActivity, HomeFragment> {
        val activity = rig.start()
        return activity to rig.homeFragment(activity)
    }

    @Test
    fun modeChangeLoadsNearbyCarsBidsAndAccount() {
        // near is 0.001° of latitude (about 111 m) from the position set below and far is 0.1°
        // (about 11 km), so only near is expected to remain under RadiusMode(2f).
        rig.backend.home.cars += listOf(MapItem("near", "", 51.501, -0.12), MapItem("far", "", 51.6, -0.12))
        // Bids are added with b2 first, and the expected order below reverses that. b1 is 0.001°
        // of longitude from the position, b2 0.05° of latitude.
        rig.backend.home.bids += listOf(MapItem("b2", "Far St", 51.55, -0.12, 30.0), MapItem("b1", "Near St", 51.5, -0.121, 12.0))
        rig.locate(51.5, -0.12)
        val (_, fragment) = started()
        // The info text is waited for so that the first loads have finished before the mode
        // changes.
        rig.waitFor { fragment.binding!!.mapInfoText.text == "Job pool: 2 bids\nJo Doe" }
        val model = fragment.appConfigViewModel
        model.modeState.value = RadiusMode(2f)
        rig.waitFor { model.resultFlow.value is SuccessState && model.accountState.value is SuccessState && model.jobPoolBidsState.value is SuccessState }
        assertEquals(listOf("near"), ((model.resultFlow.value as SuccessState).data as List<*>).map { (it as NearbyCar).id })
        // Both bids remain after the radius change, though b2 is about 5.5 km away.
        assertEquals(listOf("b1", "b2"), ((model.jobPoolBidsState.value as SuccessState).data as List<*>).map { (it as JobPoolBid).id })
        // The new mode comes back in the account and is also stored by the backend for this
        // driver.
        assertEquals("radius", ((model.accountState.value as SuccessState).data as Account).mode)
        assertEquals("radius", rig.backend.home.accountModes[rig.driver])
    }

    @Test
    fun modeChangeWithoutLocationShowsToastAndLoadsNothing() {
        val (_, fragment) = started()
        // rig.locate is never called here, so the mode change has no position to load from.
        fragment.appConfigViewModel.modeState.value = RadiusMode(3f)
        rig.waitFor { ShadowToast.getTextOfLatestToast() == rig.app.getString(R.string.location_not_available) }
        assertFalse(fragment.appConfigViewModel.accountState.value is SuccessState)
    }

    @Test
    fun dispatchInProgressDisablesBothButtonsAndShowsTheBar() {
        val (_, fragment) = started()
        val dispatch = fragment.binding!!.dispatchLayout
        // The flag is set straight on the view model, and the fragment must reflect it in both
        // buttons and the progress bar.
        fragment.appConfigViewModel.dispatchInProgress.value = true
        rig.waitFor { dispatch.progressBarDispatch.visibility == View.VISIBLE }
        assertFalse(dispatch.dispatchButton.isEnabled || dispatch.dispatchOptionsButton.isEnabled)
        fragment.appConfigViewModel.dispatchInProgress.value = false
        rig.waitFor { dispatch.progressBarDispatch.visibility == View.GONE && dispatch.dispatchButton.isEnabled }
    }

    @Test
    fun flagDownBooksAtTheCurrentAddressThenRefusesWhileTheJobIsOngoing() {
        val (activity, fragment) = started()
        rig.locate(51.5, -0.12)
        // The geocoder gets one address, and its first line becomes the booking's pickup address.
        shadowOf(fragment.homeViewModel.locationManager.geocoder)
            .setFromLocation(listOf(Address(Locale.UK).apply { setAddressLine(0, "1 Main St") }))
        val button = fragment.binding!!.dispatchLayout.dispatchButton
        rig.waitFor { button.isShown }
        button.performClick()
        rig.waitFor { ShadowToast.getTextOfLatestToast() == "Flag-down booking created at 1 Main St" }
        assertEquals("1 Main St", rig.backend.home.bookings.single()["pickupAddress"])
        // The new booking becomes the activity's ongoing job, and because no route is stored for
        // it the route toast follows.
        rig.waitFor { activity.binding.jobText.text == "1 Main St" && activity.isOngoingJob() }
        rig.waitFor { ShadowToast.getTextOfLatestToast() == rig.app.getString(R.string.route_not_available) }
        // The options button opens the full form and passes the current latitude, 51.5, as an
        // extra.
        fragment.binding!!.dispatchLayout.dispatchOptionsButton.performClick()
        assertEquals(51.5, shadowOf(activity).nextStartedActivity.getDoubleExtra(CreateFlagDownBookingActivity.EXTRA_PICKUP_LAT, 0.0), 0.0)

        // A second flag-down is refused while the first job is ongoing, so the backend still holds
        // one booking.
        button.performClick()
        rig.waitFor { ShadowToast.getTextOfLatestToast() == "There is an ongoing job" }
        assertEquals(1, rig.backend.home.bookings.size)
        activity.binding.jobLayout.performClick()
        // The flag-down job's detail loads, and an expense added to it shows there.
        val details = { activity.findViewById<RecyclerView>(R.id.booking_detail_list)?.adapter?.itemCount }
        // The detail list first has 3 rows, and adding an expense makes 4.
        rig.waitFor { details() == 3 }
        rig.addExpenseFromDetail(activity)
        rig.waitFor { details() == 4 }
    }

    @Test
    fun flagDownWithoutLocationOrAddressIsAnError() {
        val (_, fragment) = started()
        val model = fragment.homeViewModel
        // First attempt with no position at all.
        model.requestFlagDown()
        rig.waitFor { (model.flagDownResultFlow.value as? ErrorState)?.message == "No location found" }
        rig.locate(51.5, -0.12)
        // The flow is reset to IdleState so that the wait below sees the second error rather than
        // the first. With a position but no geocoded address, the error is the same.
        model.flagDownResultFlow.value = state.IdleState
        model.requestFlagDown()
        rig.waitFor { (model.flagDownResultFlow.value as? ErrorState)?.message == "No location found" }
        // Neither attempt reached the backend, and the in-progress flag is clear after each
        // failure.
        assertTrue(rig.backend.home.bookings.isEmpty() && !model.flagDownInProgress)
    }

    @Test
    fun zoneListExpandsLoadsAndCollapsesAndTheBannerOpensTheZone() {
        // Zone 7 has a two-point outline and zone 3 has none. The list comes out as 3, 7, so the
        // second row is Airport.
        rig.backend.home.zones += listOf(MapItem("7", "Airport", 51.47, -0.45, 4.0, listOf(51.46 to -0.46, 51.48 to -0.44)), MapItem("3", "Centre", 51.51, -0.12, 2.0))
        val (activity, fragment) = started()
        rig.locate(51.5, -0.12)
        val binding = fragment.binding!!
        binding.zoneListToggle.performClick()
        assertEquals(View.VISIBLE, binding.zoneList.recyclerView.visibility)
        // Waits for both adapter items and bound child rows, because the click below needs row 1
        // laid out.
        rig.waitFor { binding.zoneList.recyclerView.adapter!!.itemCount == 2 && binding.zoneList.recyclerView.childCount == 2 }
        assertEquals(listOf(3, 7), fragment.zoneViewModel.zones!!.map { it.id })

        binding.zoneList.recyclerView.getChildAt(1).performClick()
        rig.waitFor { activity.navController.currentDestination?.id == R.id.nav_zone }
        assertEquals(7, activity.navController.currentBackStackEntry!!.arguments!!.getInt("zoneId"))
        // Opening a zone hands its outline to the activity as LatLng points for the map overlay.
        assertEquals(listOf(LatLng(51.46, -0.46), LatLng(51.48, -0.44)), activity.zoneOverlayData)
        activity.navController.popBackStack()
        // The fragment's view is rebuilt after popping back, so the fragment is looked up again
        // and its binding waited for.
        rig.waitFor { rig.homeFragment(activity).binding != null }
        val banner = rig.homeFragment(activity).binding!!.zoneBanner
        assertEquals("Airport", banner.zoneIdText.text.toString())
        assertEquals(View.VISIBLE, banner.root.visibility)
    }

    @Test
    fun collapsingTheZoneListStopsTheLoadAndHidingTheBannerDropsTheOverlay() {
        val (activity, fragment) = started()
        val binding = fragment.binding!!
        binding.zoneListToggle.performClick()
        // Expanding the list starts the load job, and collapsing it straight away must cancel that
        // job.
        val load = fragment.zoneViewModel.loadJob!!
        binding.zoneListToggle.performClick()
        assertTrue(load.isCancelled)
        assertEquals(View.GONE, binding.zoneList.recyclerView.visibility)

        // The banner's tag holds zone id 3, and showing the banner then leads to the zone
        // destination.
        binding.zoneBanner.zoneIdText.tag = 3
        fragment.zoneBannerShown = true
        rig.waitFor { activity.navController.currentDestination?.id == R.id.nav_zone }
        activity.navController.popBackStack()
        rig.waitFor { fragment.binding != null }
        // A non-null empty overlay lets the check below show that hiding the banner sets it back
        // to null.
        activity.zoneOverlayData = emptyList()
        fragment.binding!!.zoneBanner.root.performClick()
        assertEquals(View.GONE, fragment.binding!!.zoneBanner.root.visibility)
        assertEquals(null, activity.zoneOverlayData)
    }

    @Test
    fun anAcceptedOffersRouteLoadsWithoutAMapItIsDroppedAndErrorsAreShown() {
        // The backend stores a route for booking b1, which home should load once the offer is
        // accepted.
        rig.backend.home.keepRoute("b1", listOf(51.5 to -0.12, 51.51 to -0.11))
        // Built directly so that this one controller can pause, stop and restart the same
        // activity.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val activity = home.get()
        // The offer has no pickup position; the backend places the job at its stored place.
        rig.backend.places.places += StoredPlace("p1", "High Street", "1 High St", 51.5, -0.12)
        // The offer expires 90 s from now, so it is still open when it is accepted.
        val offer = mapOf("bookingId" to "b1", "pickupAddress" to "1 High St", "expiresAt" to Instant.now().plusSeconds(90).toString())
        rig.backend.offerBooking(offer)
        // Registers a 250 ms media entry for the new-booking alarm tone's resource URI, which the
        // shadow media player needs before it can prepare that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://${rig.app.packageName}/${R.raw.alarm_tone_new_booking}"), ShadowMediaPlayer.MediaInfo(250, 0))
        // Home is stopped while the offer screen is in front.
        home.pause().stop()
        // The offer screen gets the type and the same offer map as a JSON payload.
        val intent = Intent().putExtra("type", "NEW_BOOKING_OFFER").putExtra("payload", Moshi.Builder().build().adapter(Map::class.java).toJson(offer))
        val offerScreen = Robolectric.buildActivity(NewBookingOfferActivity::class.java, intent).setup().get()
        offerScreen.onAcceptClicked()
        rig.waitFor { offerScreen.isFinishing }
        // The accepted job's route is loaded once home comes back, and routeJob is expected to be
        // null after the route arrives.
        home.restart().start().resume()
        rig.waitFor { activity.appConfigViewModel.routeFlow.value is SuccessState }
        assertEquals(listOf(LatLng(51.5, -0.12), LatLng(51.51, -0.11)), (activity.appConfigViewModel.routeFlow.value as SuccessState).data)
        assertEquals(null, activity.routeJob)
        activity.binding.jobLayout.performClick()
        rig.waitFor { activity.findViewById<RecyclerView>(R.id.booking_detail_list)?.adapter?.itemCount == 3 }
        // Pushing an error into routeFlow must bring up the route-not-available toast.
        activity.appConfigViewModel.routeFlow.value = ErrorState("no route", null)
        rig.waitFor { ShadowToast.getTextOfLatestToast() == rig.app.getString(R.string.route_not_available) }
    }
}
