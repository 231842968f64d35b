/*
 * Sets up a toolbar with an up button and places the flag-down form fragment into the form
 * container. The fragment receives the pickup coordinates under the same extra keys the activity
 * reads from its intent. The activity then waits on the view model's booking events and, on the
 * first Success, returns RESULT_OK and finishes.
 */
package com.caltelin.driver.ui.flagdown

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import com.caltelin.driver.R
import com.caltelin.driver.databinding.ActivityCreateFlagDownBookingBinding
import com.google.android.gms.maps.model.LatLng
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ui.FlagDownFormFragment
import ui.ViewBindingActivity
import viewbinding.bindingProperty

/**
 * Hosts the [FlagDownFormFragment] for a new flag-down booking, passing it the
 * pickup location from the incoming intent extras.
 */
@AndroidEntryPoint(ViewBindingActivity::class)
class CreateFlagDownBookingActivity : Hilt_CreateFlagDownBookingActivity<ActivityCreateFlagDownBookingBinding>(
    R.layout.activity_create_flag_down_booking,
) {

    private val binding by bindingProperty { inflater ->
        ActivityCreateFlagDownBookingBinding.inflate(inflater)
    }

    private val viewModel by viewModels<CreateFlagDownBookingViewModel>()

    companion object {
        const val EXTRA_PICKUP_LAT = "pickup_lat"
        const val EXTRA_PICKUP_LNG = "pickup_lng"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setTitle(R.string.flag_down_title)
            setDisplayHomeAsUpEnabled(true)
        }

        // The form is added only on first creation; after recreation the fragment manager restores
        // the existing form fragment and its arguments.
        if (savedInstanceState == null) {
            // A missing extra reads as 0.0, so an intent without coordinates gives a pickup at
            // 0,0.
            val lat = intent.getDoubleExtra(EXTRA_PICKUP_LAT, 0.0)
            val lng = intent.getDoubleExtra(EXTRA_PICKUP_LNG, 0.0)
            // LatLng clamps the latitude and wraps the longitude into range
            val pickup = LatLng(lat, lng)
            // The fragment gets the normalized values, so a latitude of 95.0 is passed as 90.0 and
            // a longitude of 190.0 as -170.0.
            supportFragmentManager.commit {
                replace(
                    R.id.form_container,
                    FlagDownFormFragment().also { fragment ->
                        fragment.arguments = bundleOf(
                            EXTRA_PICKUP_LAT to pickup.latitude,
                            EXTRA_PICKUP_LNG to pickup.longitude,
                        )
                    }
                )
            }
        }

        // The collection runs in the activity's lifecycleScope from onCreate until destroy,
        // including while stopped, and every event other than Success is ignored.
        lifecycleScope.launch {
            viewModel.bookingEvents.collect { event ->
                if (event is BookingEvent.Success) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up goes through the back dispatcher, so it behaves like system back, including
                // any registered back callbacks.
                onBackPressedDispatcher.onBackPressed(); true
            }

            else -> {
                // Every other item falls back to the default handling and its result.
                super.onOptionsItemSelected(item)
            }
        }
    }
}
