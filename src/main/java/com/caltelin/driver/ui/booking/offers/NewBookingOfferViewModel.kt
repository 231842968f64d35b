/*
 * Drives the screen for one incoming booking offer. showOffer resets the action states and
 * publishes the payload into mutableOffer, and each display field is derived from that flow by its
 * own mapper and held as an eagerly started StateFlow. The same call plays a looping alert tone at
 * full music volume. Unless the offer skips its countdown, it also starts a countdown coroutine
 * and, when there is a bookingId, a combined stream of booking and offer updates, all in
 * viewModelScope. Each new showOffer first cancels the previous offer's jobs and tone, and
 * onCleared stops the tone and countdown.
 */
package com.caltelin.driver.ui.booking.offers

import android.view.View
import offerflows.AcceptEnabledMapper
import offerflows.BookingUpdatesEmitter
import offerflows.DistanceTextMapper
import offerflows.DropOffTextMapper
import offerflows.NotesTextMapper
import offerflows.OfferCountdownTicker
import offerflows.OfferReferenceTextMapper
import offerflows.OfferTitleMapper
import offerflows.OfferUpdatesCombiner
import offerflows.OfferUpdatesEmitter
import offerflows.OfferUpdatesErrorHandler
import offerflows.PassengerTextMapper
import offerflows.PaymentTextMapper
import offerflows.PickupTextMapper
import offerflows.PickupTimeTextMapper
import offerflows.PriceTextMapper
import offerflows.PriceVisibleMapper
import offerflows.RejectEnabledMapper
import offerflows.VehicleTextMapper
import offerflows.ViaTextMapper
import offerflows.ViaVisibilityMapper

import java.time.Duration
import java.time.Instant

import state.ActionState
import state.IdleState

import android.app.Application
import android.media.AudioManager
import android.media.MediaPlayer

import androidx.core.content.getSystemService
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.caltelin.driver.R
import com.caltelin.driver.data.models.BookingOfferPayload
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.network.ApiErrorHandler
import com.caltelin.driver.settings.SessionManager

import timber.log.Timber

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The two repositories are read from the user component once, when this view model is constructed,
 * and are kept for its whole life.
 */
@HiltViewModel
class NewBookingOfferViewModel @Inject constructor(
    application: Application,
    private val sessionManager: SessionManager,
    private val userComponentManager: UserComponentManager,
    val apiErrorHandler: ApiErrorHandler,
) : ViewModel() {
    val app: Application = application
    val bookingRepository = userComponentManager.bookingRepository
    val cab9Repository = userComponentManager.cab9Repository

    /**
     * Running countdown coroutine, or null when no offer is counting down; stopCountdown cancels
     * and clears it.
     */
    private var countdownJob: Job? = null
    /** The shown offer's booking updates, cancelled when the next offer is shown. */
    private var offerUpdatesJob: Job? = null
    /**
     * Milliseconds from now until the shown offer's expiresAt. showOffer writes it before
     * launching the countdown block with this view model, and it is negative when the offer had
     * already expired.
     */
    var countdownMillis: Long = 0

    /**
     * Looping alert player for the current offer; null when no tone is playing, and released
     * before it is replaced.
     */
    private var mediaPlayer: MediaPlayer? = null

    // UI STATE
    val mutableCountdownText: MutableStateFlow<String> = MutableStateFlow("--:--")
    /**
     * The --:-- placeholder shows until the countdown produces a value, and showOffer restores it
     * for every new offer.
     */
    val countdownText: StateFlow<String> = mutableCountdownText.asStateFlow()

    val mutableIsOfferExpired: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isOfferExpired: StateFlow<Boolean> = mutableIsOfferExpired.asStateFlow()

    /**
     * Source of every derived field below. It must stay declared above them because property
     * initializers run in declaration order. It starts as null, so each mapper first receives
     * null.
     */
    val mutableOffer: MutableStateFlow<BookingOfferPayload?> = MutableStateFlow(null)

    /**
     * mapLatest drops an unfinished mapping when a newer offer arrives. Eagerly starts collection
     * at construction, so a value is ready before the view subscribes, and null is held until the
     * first mapping completes.
     */
    val offerTitle = mutableOffer.mapLatest(OfferTitleMapper(this, null))
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val pickupText = mutableOffer.mapLatest(PickupTextMapper(2, null))
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val dropOffText = mutableOffer.mapLatest(DropOffTextMapper(this, null))
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val viaText = mutableOffer.mapLatest(ViaTextMapper(2, null))
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val distanceText = mutableOffer.mapLatest(DistanceTextMapper(2, null))
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * The via row stays hidden until the mapper produces a value.
     */
    val viaVisibility = mutableOffer.mapLatest(ViaVisibilityMapper(2, null))
        .stateIn(viewModelScope, SharingStarted.Eagerly, View.GONE)

    val priceText = mutableOffer.mapLatest(PriceTextMapper(this, null))
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val paymentText = mutableOffer.mapLatest(PaymentTextMapper(this, null))
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val vehicleText = mutableOffer.mapLatest(VehicleTextMapper(2, null))
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val pickupTimeText = mutableOffer.mapLatest(PickupTimeTextMapper(this, null))
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val passengerText = mutableOffer.mapLatest(PassengerTextMapper(this, null))
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val notesText = mutableOffer.mapLatest(NotesTextMapper(2, null))
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Both buttons start enabled and the price starts hidden until the first offer is mapped.
     */
    val isAcceptEnabled = mutableOffer.mapLatest(AcceptEnabledMapper(this, null))
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    val isRejectEnabled = mutableOffer.mapLatest(RejectEnabledMapper(this, null))
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    val isPriceVisible = mutableOffer.mapLatest(PriceVisibleMapper(this, null))
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val offerReferenceText = mutableOffer.mapLatest(OfferReferenceTextMapper(this, null))
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Accept, reject and details each keep a separate ActionState, and showOffer sets all three
     * back to IdleState.
     */
    val mutableAcceptState: MutableStateFlow<ActionState> = MutableStateFlow(IdleState)
    val acceptState: StateFlow<ActionState> = mutableAcceptState.asStateFlow()

    val mutableRejectState: MutableStateFlow<ActionState> = MutableStateFlow(IdleState)
    val rejectState: StateFlow<ActionState> = mutableRejectState.asStateFlow()

    val mutableDetailsState: MutableStateFlow<ActionState> = MutableStateFlow(IdleState)
    val detailsState: StateFlow<ActionState> = mutableDetailsState.asStateFlow()

    fun currentOffer(): BookingOfferPayload? = mutableOffer.value

    /**
     * Parses the JSON list stored under the rejection reasons preference. A missing or empty
     * string, a null parse result or any thrown exception all yield an empty list, so callers
     * never receive an exception from this method.
     */
    fun rejectionReasons(): List<*> {
        return try {
            val jsonString = sessionManager.preferences.getString("prefKeyRejectionReasons", null)
            if (!jsonString.isNullOrEmpty()) {
                sessionManager.rejectionReasonsAdapter.fromJson(jsonString) as List<*>? ?: emptyList<Any?>()
            } else {
                ArrayList<Any?>()
            }
        } catch (e: Exception) {
            ArrayList<Any?>()
        }
    }

    /**
     * Releases the player and ends the countdown before the scope goes away; offerUpdatesJob ends
     * with the cancellation of viewModelScope.
     */
    override fun onCleared() {
        stopPlayingOfferTone()
        stopCountdown()
        super.onCleared()
    }

    /**
     * Calling this with no countdown running only clears an already null field and logs nothing.
     */
    fun stopCountdown() {
        if (countdownJob != null) Timber.d("Stop offer countdown")
        countdownJob?.cancel(null)
        countdownJob = null
    }

    /**
     * Stop comes before release, and the field is nulled afterwards, so a second call does
     * nothing.
     */
    fun stopPlayingOfferTone() {
        mediaPlayer?.let {
            Timber.d("Stop offer tone player")
            it.stop()
            it.release()
        }
        mediaPlayer = null
    }

    /**
     * Can be called while an earlier offer is still shown; the earlier offer's state is replaced,
     * not queued.
     */
    fun showOffer(payload: BookingOfferPayload) {
        // The previous offer's countdown and booking updates end, whether or not this one counts
        // down.
        offerUpdatesJob?.cancel()
        stopCountdown()
        // The action states are reset before the payload is published, so observers never see the
        // new offer beside the previous offer's accept, reject or details result.
        mutableAcceptState.update { IdleState }
        mutableRejectState.update { IdleState }
        mutableDetailsState.update { IdleState }

        mutableCountdownText.update { "--:--" }
        mutableIsOfferExpired.update { false }
        mutableOffer.update { payload }

        // Releases any tone still looping from the previous offer before a new player is created.
        stopPlayingOfferTone()

        Timber.d("Start offer tone player")
        // The music stream is raised to its maximum with flags 0, so no volume panel appears. If
        // the service is unavailable, the tone plays at the current volume.
        app.getSystemService<AudioManager>()?.let {
            it.setStreamVolume(
                AudioManager.STREAM_MUSIC,
                it.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                0
            )
        }

        val player = MediaPlayer.create(app, R.raw.alarm_tone_new_booking)
        // Looping keeps the tone playing until stopPlayingOfferTone is called.
        player.isLooping = true
        mediaPlayer = player
        player.start()

        // start offer countdown
        if (!payload.skipsCountdown()) {
            // Updates are combined only when the offer has a bookingId; they run until the next
            // offer or until viewModelScope is cancelled.
            offerUpdatesJob = payload.bookingId?.let {
                // combine emits only after both flows have emitted at least once, then again on
                // each new value from either. Upstream failures go to the error handler instead of
                // reaching viewModelScope.
                combine(
                    flow(BookingUpdatesEmitter(this, it, null)),
                    flow(OfferUpdatesEmitter(this, null)),
                    OfferUpdatesCombiner(3, null),
                )
                    .catch(OfferUpdatesErrorHandler(3, 0, null))
                    .launchIn(viewModelScope)
            }

            // An offer that counts down must carry expiresAt. A null value throws here, after the
            // tone has started and the updates job has been launched.
            val offerExpiresAt = payload.expiresAt!!
            // start counting down to offer expiry
            Timber.d("Start offer countdown")
            // For an expiry 45 s after now this gives about 45000; an expiry already in the past
            // gives a negative value.
            countdownMillis =
                Duration.between(
                    Instant.now(), offerExpiresAt
                ).toMillis()

            // Runs on Dispatchers.Default, off the main thread, and stopCountdown cancels it
            // through countdownJob.
            val job = viewModelScope.launch(
                Dispatchers.Default, block = OfferCountdownTicker(this, null),
            )
            countdownJob = job
        }
    }

    companion object {
        /**
         * Static for Java callers; returns null when no offer is shown or the offer has no
         * reference number.
         */
        @JvmStatic
        fun referenceNumberText(model: NewBookingOfferViewModel): String? =
            model.mutableOffer.value?.referenceNumber?.toString()
    }
}
