package com.caltelin.driver.ui.home

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.home.HomeActivityDelayTask
import app.home.HomeActivityLauncher
import app.home.HomeTimeoutCoroutine
import app.home.HomeUiState
import app.home.HomeViewBinderFunction
import app.home.ObserveNavEvents
import app.home.ObserveNavSelection
import app.home.OngoingJobState
import app.home.collectRouteUpdates
import app.home.combineHomeState
import app.launch.LaunchInput
import app.launch.SettingsLaunch
import app.mode.RadiusMode
import app.ui.binding.HomeBinding
import callback.MessageActionListener
import com.caltelin.driver.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polygon
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.caltelin.driver.utils.NetworkQualityMonitor
import com.caltelin.driver.ui.messages.PersistentMessageBottomDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import meter.MeterOff
import meter.MeterOn
import meter.MeterState
import meter.MeterUnknown
import state.ErrorState
import state.LoadingState

/** The home screen after sign-in: status panel, map, bottom navigation to the other screens. */
@AndroidEntryPoint(AppCompatActivity::class)
class HomeActivity : Hilt_HomeActivity(), MessageActionListener {
    lateinit var binding: HomeBinding
    val homeViewModel: HomeViewModel by viewModels()
    val appConfigViewModel: AppConfigViewModel by viewModels()
    val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /** The ids of the bottom navigation's items. */
    val navItemIds: Set<Int>
        get() = binding.bottomNavigation.menu.let { menu -> (0 until menu.size()).map { menu.getItem(it).itemId }.toSet() }

    /** The map stays null where Google Play services are missing; drawing is skipped then. */
    var map: GoogleMap? = null
    var routePolyline: Polygon? = null
    var routeJob: Job? = null
    var zoneOverlay: Polygon? = null
    var zoneOverlayData: List<LatLng>? = null
    val routeDisplayDuration = 10_000
    lateinit var recentJobViewObserver: RecentJobViewObserver
    // Reads the taxi meter while this screen exists.
    @Inject lateinit var meterHandler: BluetoothMeterHandler
    /** Follows connectivity and grades the network while the home screen lives. */
    @Inject lateinit var networkQualityMonitor: NetworkQualityMonitor

    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { showNextPrompt() }
    val firstPromptLauncher = prompt(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
    val secondPromptLauncher = prompt(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
    val thirdPromptLauncher = prompt(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
    val fourthPromptLauncher = prompt(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT)
    val fifthPromptLauncher = prompt(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    val defaultLauncher = registerForActivityResult(SettingsLaunch()) { showNextPrompt() }

    private fun prompt(action: String) = registerForActivityResult(SettingsLaunch(LaunchInput(action))) { showNextPrompt() }

    /** Startup prompts still to offer: the launch kind (declining is kind + 1), its message, whether needed. */
    private val prompts = ArrayDeque(listOf<Triple<Int, Int, () -> Boolean>>(
        Triple(0, R.string.prompt_record_audio) { !granted(Manifest.permission.RECORD_AUDIO) },
        Triple(2, R.string.prompt_overlay) { !Settings.canDrawOverlays(this) },
        Triple(4, R.string.prompt_battery) { !getSystemService(PowerManager::class.java)!!.isIgnoringBatteryOptimizations(packageName) },
        Triple(6, R.string.prompt_notifications) { Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !granted(Manifest.permission.POST_NOTIFICATIONS) },
        Triple(8, R.string.prompt_exact_alarm) { Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !getSystemService(AlarmManager::class.java)!!.canScheduleExactAlarms() },
        Triple(10, R.string.prompt_full_screen) { Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && !getSystemService(NotificationManager::class.java)!!.canUseFullScreenIntent() },
        Triple(12, R.string.prompt_location_always) { !granted(Manifest.permission.ACCESS_BACKGROUND_LOCATION) },
    ))

    private fun granted(permission: String) = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        binding = HomeViewBinderFunction(2)(this) as HomeBinding
        recentJobViewObserver = RecentJobViewObserver(binding.jobLayout, ::isOngoingJob)
        // Each item keeps its own icon's colour.
        binding.bottomNavigation.itemIconTintList = null
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            navController.navigate(item.itemId, null, NavOptions.Builder().setLaunchSingleTop(true).setPopUpTo(R.id.nav_home, false).build())
            true
        }
        // The map lies only under the map panel, not under the other screens.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            ViewCompat.requireViewById<View>(binding.rootView, R.id.map_container).visibility = if (destination.id == R.id.nav_home) View.VISIBLE else View.GONE
        }
        binding.toolbar.inflateMenu(R.menu.home_more)
        binding.toolbar.setOnMenuItemClickListener { item -> navController.navigate(item.itemId); true }
        // The ongoing job's row opens its detail, which leads on to its Cab9Go page.
        binding.jobLayout.setOnClickListener { (homeViewModel.stateFlow.value as? OngoingJobState)?.let { navController.navigate(R.id.bookingDetailFragment, bundleOf("bookingId" to it.booking.id)) } }
        binding.onlineLayout.setOnClickListener { homeViewModel.setOnline(!appConfigViewModel.sessionManager.isOnline()) }
        // The configuration's driver status is combined again whenever the driver goes online or offline.
        lifecycleScope.launch { appConfigViewModel.sessionManager.status.onlineSince.collect { appConfigViewModel.loadConfig() } }
        lifecycleScope.launch { ObserveNavSelection(this@HomeActivity) }
        lifecycleScope.launch { ObserveNavEvents(this@HomeActivity) }
        lifecycleScope.launch { combineHomeState() }
        lifecycleScope.launch { collectRouteUpdates() }
        // The route of each job the driver takes (the backend's ongoing booking) goes on the map.
        lifecycleScope.launch { homeViewModel.stateFlow.mapNotNull { it?.booking?.id }.distinctUntilChanged().collect(appConfigViewModel::loadRoute) }
        (supportFragmentManager.findFragmentById(R.id.map_container) as SupportMapFragment).getMapAsync(::onMapReady)
        lifecycleScope.launch { homeViewModel.onlineTicker.elapsedText.collect { binding.onlineTimeText.text = it } }
        lifecycleScope.launch { homeViewModel.resultFlow.collect(::handleStatusResult) }
        lifecycleScope.launch { HomeActivityDelayTask(this@HomeActivity)() }
        lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.STARTED) { while (true) HomeTimeoutCoroutine(this@HomeActivity)() } }
        // The status panel: the taxi meter, the GPS fix and the network quality grade.
        lifecycleScope.launch { combine(meterHandler.connected, meterHandler.meterState.onStart { emit(MeterUnknown) }, ::meterText).collect { statusText(R.id.meter_text).text = it } }
        lifecycleScope.launch { homeViewModel.locationManager.hasFix.collect { statusText(R.id.gps_text).setText(if (it) R.string.gps_fix else R.string.gps_no_fix) } }
        lifecycleScope.launch { networkQualityMonitor.qualityStateFlow.collect { statusText(R.id.network_text).text = resources.getStringArray(R.array.network_quality)[it.ordinal] } }
        // Dispatch's persistent messages are shown on every home start until the driver acknowledges them.
        if (savedInstanceState == null && appConfigViewModel.sessionManager.persistentMessages().isNotEmpty()) {
            PersistentMessageBottomDialogFragment.newInstance().show(supportFragmentManager, "persistentMessages")
        }
    }

    /** Back on the home screen (an offer answered), the driver's state is read again, so a job just accepted shows its route. */
    override fun onRestart() {
        super.onRestart()
        homeViewModel.refresh()
    }

    /** The map is ready: the map mode's radius follows the camera's zoom each time the camera settles. */
    private fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        googleMap.setOnCameraIdleListener { appConfigViewModel.modeState.value = RadiusMode(googleMap.cameraPosition.zoom) }
    }

    fun homeViewModel() = homeViewModel

    fun appConfigViewModel() = appConfigViewModel

    fun handleNavEvent(event: NavDirections) = navController.navigate(event)

    internal fun handleHomeState(state: HomeUiState) {
        binding.toolbar.title = state.config?.companyName ?: getString(R.string.app_name)
        binding.onlineStatusText.text = state.driverStatus?.let { getString(if (it.isOnline) R.string.status_online else R.string.status_offline) }
        binding.enabledText.text = state.driverStatus?.let { getString(if (it.isEnabledOnJob) R.string.enabled_on_job else R.string.not_enabled_on_job) }
        val job = state.ongoingJobState as? OngoingJobState
        binding.jobText.text = job?.booking?.pickupAddress
        binding.jobLayout.visibility = if (job != null) View.VISIBLE else View.GONE
    }

    private fun statusText(id: Int): TextView = ViewCompat.requireViewById(binding.statusPanel, id)

    private fun meterText(connected: Boolean, state: MeterState) = getString(when {
        !connected -> R.string.meter_not_connected
        state == MeterOn -> R.string.meter_on
        state == MeterOff -> R.string.meter_off
        else -> R.string.meter_unknown
    })

    /** The persistent messages sheet's OK: the driver has read them, so they are not shown again. */
    override fun onPrimaryAction() = appConfigViewModel.sessionManager.acknowledgePersistentMessages()

    /** The sheet's Later: the session keeps the messages, so the next home start shows them again. */
    override fun onSecondaryAction() = Unit

    private fun handleStatusResult(result: Any) {
        binding.onlineLayout.isEnabled = result !is LoadingState
        binding.messageText.text = (result as? ErrorState)?.message
    }

    /** Shows the next startup prompt that is still needed; yes launches it, no declines it. */
    fun showNextPrompt() {
        while (true) {
            val (kind, message, needed) = prompts.removeFirstOrNull() ?: return
            if (!needed()) continue
            MaterialAlertDialogBuilder(this).setMessage(message)
                .setPositiveButton(android.R.string.ok) { _, _ -> HomeActivityLauncher(this, kind)() }
                .setNegativeButton(android.R.string.cancel) { _, _ -> HomeActivityLauncher(this, kind + 1)() }
                .show()
            return
        }
    }

    fun onPromptDeclined() = showNextPrompt()

    fun isOngoingJob() = homeViewModel.stateFlow.value != null

    fun refreshState() {
        homeViewModel.refresh()
        appConfigViewModel.refreshConfig()
    }

    /** After an accepted job's route: back to the map for it. */
    fun onAccepted() = homeViewModel.requestNavigation(R.id.nav_home)

    fun onRouteCompleted() = runOnUiThread {
        routePolyline?.remove()
        routePolyline = null
    }

    fun onRouteError() = runOnUiThread { Toast.makeText(this, R.string.route_not_available, Toast.LENGTH_SHORT).show() }
}
