/*
 * Shows one booking offer and sends the driver's answer. The offer JSON is parsed with Moshi and
 * handed to NewBookingOfferViewModel.showOffer. The layout calls back onAcceptClicked and
 * onRejectClicked, which run acceptOffer or rejectOffer in the view model's scope. One collector
 * merges the accept and reject states to drive the progress bar, the error toasts and closing the
 * screen.
 */
package com.caltelin.driver.ui.booking.offers

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.ui.binding.NewBookingOfferBinding
import app.ui.bindings.BindingFactory
import com.caltelin.driver.R
import com.caltelin.driver.data.models.BookingOfferPayload
import com.caltelin.driver.settings.SessionManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.squareup.moshi.Moshi
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import listeners.NewBookingOfferListener
import offerflows.acceptOffer
import offerflows.rejectOffer
import state.ErrorState
import state.LoadingState
import state.SuccessState

/**
 * The offer screen. It is opened with a NEW_BOOKING_OFFER message: the offer in the "payload" extra,
 * else the one saved in the session; a newer message shows its offer in its place.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class NewBookingOfferActivity : Hilt_NewBookingOfferActivity(), NewBookingOfferListener {
    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var moshi: Moshi

    private val viewModel by viewModels<NewBookingOfferViewModel>()

    lateinit var binding: NewBookingOfferBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_booking_offer)
        binding = BindingFactory(1, 2)(this) as NewBookingOfferBinding
        binding.viewModel = viewModel
        binding.listener = this
        binding.lifecycleOwner = this
        // Only on a fresh start; the view model survives recreation, so the intent is not read
        // again.
        if (savedInstanceState == null) showOffer(intent)
        // An answer in progress shows the progress bar; an answered offer closes the screen.
        lifecycleScope.launch {
            // Collects only while the screen is started, so toasts and finish do not happen while
            // it is in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                merge(viewModel.acceptState, viewModel.rejectState).collect { state ->
                    binding.progressBar.visibility = if (state is LoadingState) View.VISIBLE else View.GONE
                    if (state is ErrorState) Toast.makeText(this@NewBookingOfferActivity, state.message, Toast.LENGTH_LONG).show()
                    if (state is SuccessState) finish()
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        showOffer(intent)
    }

    private fun showOffer(intent: Intent) {
        // Any other type is ignored, and the offer already shown stays.
        if (intent.getStringExtra("type") != "NEW_BOOKING_OFFER") return
        // The extra wins over the saved offer. With neither, nothing changes, and JSON that parses
        // to null is dropped the same way.
        val json = intent.getStringExtra("payload") ?: sessionManager.prefs.getString("prefKeySavedOffer", null) ?: return
        moshi.adapter(BookingOfferPayload::class.java).fromJson(json)?.let(viewModel::showOffer)
    }

    override fun onAcceptClicked() {
        // Runs in the view model's scope, so the call keeps going if the activity is recreated
        // meanwhile.
        viewModel.viewModelScope.launch { viewModel.acceptOffer() }
    }

    /** The driver picks one of the saved rejection reasons; without any, the offer is rejected at once. */
    override fun onRejectClicked() {
        val reasons = viewModel.rejectionReasons().map { it.toString() }
        if (reasons.isEmpty()) return reject(null)
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.offer_reject_reason)
            .setItems(reasons.toTypedArray()) { _, which -> reject(reasons[which]) }
            .show()
    }

    private fun reject(reason: String?) {
        viewModel.viewModelScope.launch { viewModel.rejectOffer(reason) }
    }
}
