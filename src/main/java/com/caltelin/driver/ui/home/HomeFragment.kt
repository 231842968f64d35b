/*
 * Runs the home map panel: it binds the views, restores the zone banner and list as they were,
 * wires the dispatch and zone controls, and starts view-scoped collectors that fill the panel from
 * the shared view models. Nearby-car markers and the selected zone's polygon go on the map of the
 * host activity, reached through the context kept from onAttach. The binding field lives only from
 * onViewCreated to onDestroyView. The selected zone, both toggles and the markers are fields of
 * the fragment, so they outlive the view.
 */
package com.caltelin.driver.ui.home

import android.content.Intent
import com.caltelin.driver.ui.flagdown.CreateFlagDownBookingActivity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeDelayedCollector
import app.home.HomeFragmentToggleObserver
import app.home.HomeLoadingStarter
import app.home.ZoneCollector
import com.caltelin.driver.R
import com.caltelin.driver.data.models.Account
import com.caltelin.driver.data.models.Booking
import com.caltelin.driver.data.models.NearbyCar
import com.caltelin.driver.ui.zone.Zone
import com.caltelin.driver.ui.zone.ZoneViewModel
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import model.ZoneResult
import state.ErrorState
import state.SuccessState

/** The home map panel: dispatch (flag-down) buttons, the zone list and the selected zone's banner. */
@AndroidEntryPoint(Fragment::class)
class HomeFragment : Hilt_HomeFragment(R.layout.fragment_home) {
    /**
     * Set in onViewCreated and cleared in onDestroyView; selectZone reads it with !!, so a zone
     * can only be picked while a view exists.
     */
    var binding: HomeFragmentBinding? = null
    val appConfigViewModel: AppConfigViewModel by activityViewModels()
    val homeViewModel: HomeViewModel by activityViewModels()
    /**
     * Scoped to this fragment with viewModels(), unlike the other view models, which are shared
     * with the activity.
     */
    val locationViewModel: LocationViewModel by viewModels()
    val zoneViewModel: ZoneViewModel by activityViewModels()
    /**
     * The host context, null after onDetach; the map steps in showNearbyCars and selectZone then
     * do nothing.
     */
    var listener: Context? = null

    /** Expanded: the zone list shows and its zones load; collapsed: the load stops. */
    var zoneListExpanded by HomeFragmentToggleObserver(this, 0)

    /** Shown: the banner shows and the zone screen opens for it; hidden: the zone's overlay goes. */
    var zoneBannerShown by HomeFragmentToggleObserver(this, 1)
    /**
     * Each tapped row hands its zone to selectZone.
     */
    private val zoneAdapter = ZoneAdapter(::selectZone)
    private var selectedZone: Zone? = null
    /**
     * The markers now on the map, kept so that the next load can remove them.
     */
    private var carMarkers = emptyList<Marker>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Inside also, binding still names the property, so the field is filled here while the
        // lambdas below capture the local.
        val binding = HomeFragmentBinding.bind(view).also { binding = it }
        binding.zoneList.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.zoneList.recyclerView.adapter = zoneAdapter
        // The panel's state outlives its views (e.g. while the zone screen is open): shown again as it was.
        selectedZone?.let { binding.zoneBanner.zoneIdText.apply { tag = it.id; text = it.name } }
        // Only the shown states are applied here, from the fields that survived the old view.
        if (zoneBannerShown) binding.zoneBanner.root.visibility = View.VISIBLE
        if (zoneListExpanded) binding.zoneList.recyclerView.visibility = View.VISIBLE
        binding.zoneListToggle.setOnClickListener { zoneListExpanded = !zoneListExpanded }
        binding.zoneBanner.root.setOnClickListener { zoneBannerShown = false }
        binding.dispatchLayout.dispatchButton.setOnClickListener {
            // The flag is raised before the job starts; invokeOnCompletion clears it however the
            // job ends, including on failure or cancellation.
            appConfigViewModel.dispatchInProgress.value = true
            homeViewModel.requestFlagDown().invokeOnCompletion { appConfigViewModel.dispatchInProgress.value = false }
        }
        // The options open the flag-down form at the current location.
        binding.dispatchLayout.dispatchOptionsButton.setOnClickListener {
            // With no known location, the tap does nothing.
            val location = locationViewModel.locationProvider.lastLocation ?: return@setOnClickListener
            startActivity(Intent(requireContext(), CreateFlagDownBookingActivity::class.java)
                .putExtra(CreateFlagDownBookingActivity.EXTRA_PICKUP_LAT, location.latitude)
                .putExtra(CreateFlagDownBookingActivity.EXTRA_PICKUP_LNG, location.longitude))
        }
        // Tied to the view's lifecycle, so these collectors stop at onDestroyView and start again
        // with each new view.
        val scope = viewLifecycleOwner.lifecycleScope
        scope.launch { HomeDelayedCollector(this@HomeFragment)() }
        scope.launch { HomeLoadingStarter(this@HomeFragment)() }
        scope.launch { ZoneCollector(this@HomeFragment) }
        scope.launch {
            appConfigViewModel.flagDownConfig.collect {
                // A null config and a disabled one both hide the dispatch controls.
                binding.dispatchLayout.root.visibility = if (it?.enabled == true) View.VISIBLE else View.GONE
            }
        }
        scope.launch { homeViewModel.flagDownResultFlow.collect(::showFlagDownResult) }
        scope.launch { appConfigViewModel.resultFlow.collect(::showNearbyCars) }
        // The job-pool bids and the account, as short text.
        scope.launch {
            // For example, bids in a SuccessState holding a 3-item list and an account with no
            // last name give two lines: the bids string formatted with 3, then the first name
            // alone; if neither state is a success, the text is empty.
            combine(appConfigViewModel.jobPoolBidsState, appConfigViewModel.accountState) { bids, account ->
                listOfNotNull(((bids as? SuccessState)?.data as? List<*>)?.let { getString(R.string.map_panel_bids, it.size) },
                    ((account as? SuccessState)?.data as? Account)?.let { listOfNotNull(it.firstName, it.lastName).joinToString(" ") })
                    .joinToString("\n")
            }.collect { binding.mapInfoText.text = it }
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** Each load of nearby cars replaces the cars' markers on the map. */
    private fun showNearbyCars(state: Any) {
        // A state that is not a success with a list returns before the old markers are removed, so
        // the last markers stay on the map.
        val cars = (state as? SuccessState)?.data as? List<*> ?: return
        val map = (listener as HomeActivity?)?.map ?: return
        carMarkers.forEach(Marker::remove)
        // Entries that are not NearbyCar are skipped, and a null marker from addMarker is dropped.
        carMarkers = cars.filterIsInstance<NearbyCar>().mapNotNull { map.addMarker(MarkerOptions().position(LatLng(it.latitude, it.longitude))) }
    }

    private fun showFlagDownResult(state: Any) {
        // Any state other than success or error, such as idle or loading, returns with no toast.
        val text = when (state) {
            is SuccessState -> getString(R.string.flag_down_booked, (state.data as Booking).pickupAddress)
            is ErrorState -> state.message
            else -> return
        }
        Toast.makeText(requireContext(), text, Toast.LENGTH_LONG).show()
    }

    /**
     * "zoneId" is the key ZoneFragment reads; there, -1 means every zone.
     */
    fun navigateWithZone(id: Int, zoneId: Int) = findNavController().navigate(id, bundleOf("zoneId" to zoneId))

    /** Shows the zones each load brings and keeps them for the zone screen. */
    suspend fun collectZoneState() {
        // A state that is not a success with a ZoneResult leaves both the list and the view
        // model's zones as they were.
        zoneViewModel.uiStateFlow.collect { state ->
            val zones = ((state as? SuccessState)?.data as? ZoneResult)?.zones ?: return@collect
            // Stored on the shared view model, so ZoneFragment filters the same list that the
            // adapter shows.
            zoneViewModel.zones = zones
            zoneAdapter.submit(zones)
        }
    }

    /** A zone picked in the list: its banner replaces the one shown. */
    private fun selectZone(zone: Zone) {
        selectedZone = zone
        binding!!.zoneBanner.zoneIdText.apply { tag = zone.id; text = zone.name }
        // Set to false before the new polygon is added and to true after it, so every pick runs
        // both transitions of the toggle in that order, even when the banner was already shown.
        zoneBannerShown = false
        // The zone's shape goes on the map while its banner shows.
        (listener as HomeActivity?)?.apply { zoneOverlayData = zone.points; zoneOverlay = map?.addPolygon(PolygonOptions().addAll(zone.points)) }
        zoneBannerShown = true
    }

    private class ZoneAdapter(private val onPick: (Zone) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var zones = emptyList<Zone>()

        fun submit(items: List<Zone>) {
            zones = items
            // Replaces the whole list and redraws every row.
            notifyDataSetChanged()
        }

        override fun getItemCount() = zones.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(24, 24, 24, 24) }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val zone = zones[position]
            (holder.itemView as TextView).text = "${zone.name} (${zone.drivers})"
            holder.itemView.setOnClickListener { onPick(zone) }
        }
    }
}
