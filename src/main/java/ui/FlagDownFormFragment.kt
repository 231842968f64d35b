/*
 * Collects a flag-down pickup and address, and asks the activity's view model to create the
 * booking. The pickup coordinates live in the fragment arguments: the search result writes them
 * there and the submit button reads them back, so both paths share one store. Error events from
 * the booking stream are shown under the form while the view exists.
 */
package ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.caltelin.driver.R
import com.caltelin.driver.ui.flagdown.BookingEvent
import com.caltelin.driver.ui.flagdown.CreateFlagDownBookingActivity.Companion.EXTRA_PICKUP_LAT
import com.caltelin.driver.ui.flagdown.CreateFlagDownBookingActivity.Companion.EXTRA_PICKUP_LNG
import com.caltelin.driver.ui.flagdown.CreateFlagDownBookingViewModel
import com.caltelin.driver.ui.search.Place
import com.caltelin.driver.ui.search.SearchPlacesActivity
import kotlinx.coroutines.launch

/** The flag-down form: the pickup from its arguments or a place searched from the address field; shows a failed booking's error. */
class FlagDownFormFragment : Fragment(R.layout.fragment_flag_down_form) {

    /**
     * Scoped to the activity, so the form uses the one view model instance, and its booking
     * events, that the host activity holds.
     */
    private val viewModel by activityViewModels<CreateFlagDownBookingViewModel>()

    /** A picked place becomes the pickup (kept in the arguments, which outlive the view); backing out changes nothing. */
    private val placeSearch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val place = result.data?.getSerializableExtra(SearchPlacesActivity.EXTRA_PLACE) as? Place ?: return@registerForActivityResult
        requireArguments().putDouble(EXTRA_PICKUP_LAT, place.latitude)
        requireArguments().putDouble(EXTRA_PICKUP_LNG, place.longitude)
        ViewCompat.requireViewById<EditText>(requireView(), R.id.address_input).setText(place.address)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val address: EditText = ViewCompat.requireViewById(view, R.id.address_input)
        val error: TextView = ViewCompat.requireViewById(view, R.id.error_text)
        address.setOnClickListener { placeSearch.launch(Intent(requireContext(), SearchPlacesActivity::class.java)) }
        ViewCompat.requireViewById<View>(view, R.id.submit_button).setOnClickListener {
            // Clearing the old message first keeps an earlier error from lingering while the new
            // request runs.
            error.text = null
            // If no place was picked and the arguments lack the keys, getDouble returns 0.0 for
            // each coordinate; requireArguments throws if the fragment has no arguments at all.
            viewModel.createFlagDownBooking(
                requireArguments().getDouble(EXTRA_PICKUP_LAT),
                requireArguments().getDouble(EXTRA_PICKUP_LNG),
                address.text.toString(),
            )
        }
        // Tied to the view's lifecycle, so collection stops when the view is destroyed and the
        // captured error TextView is not written afterwards.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.bookingEvents.collect { event ->
                if (event is BookingEvent.Error) error.text = event.message
            }
        }
    }
}
