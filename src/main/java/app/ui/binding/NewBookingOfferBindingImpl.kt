/*
 * Keeps the booking offer views in step with the view model. A change in any watched flow sets one
 * dirty flag, and the runtime then calls executeBindings. That method re-registers the flows and
 * copies their current values into the views. The secondary constructor finds the views by id
 * through viewsWithIds, hands slots 1 to 23 to the base class and keeps slot 24 here. The flag is
 * read and written under the object's lock.
 */
package app.ui.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import androidx.databinding.ViewDataBindingKtx
import adapters.BindingAdapters
import com.caltelin.driver.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

/**
 * The offer screen's binding (layout activity_new_booking_offer): each of the view model's 17 state
 * flows is a local field; any change rebinds the views from the flows' values.
 */
class NewBookingOfferBindingImpl private constructor(component: Any?, root: View, views: Array<Any?>) :
    NewBookingOfferBinding(
        component, root, views[1] as MaterialButton, views[2] as MaterialButton, views[3] as MaterialButton,
        views[4] as Group, views[5] as Group, views[6] as Group, views[7] as AppCompatImageView,
        views[8] as AppCompatImageView, views[9] as MaterialTextView, views[10] as MaterialTextView,
        views[11] as MaterialTextView, views[12] as MaterialTextView, views[13] as MaterialTextView,
        views[14] as MaterialTextView, views[15] as MaterialTextView, views[16] as MaterialTextView,
        views[17] as MaterialTextView, views[18] as MaterialTextView, views[19] as TextView,
        views[20] as MaterialTextView, views[21] as LinearLayout, views[22] as LinearLayout, views[23] as ProgressBar,
    ) {
    private val referenceText = views[24] as MaterialTextView
    private var dirty = true

    /**
     * mapBindings is asked for 25 slots. viewsWithIds places ids at slots 1 to 24, which line up
     * with the casts in the primary constructor.
     */
    constructor(component: Any?, root: View) : this(component, root, mapBindings(root, 25, null, viewsWithIds))

    init {
        // Tags the root with this binding, then marks everything dirty and requests the first
        // pass.
        setRootTag(root)
        invalidateAll()
    }

    override fun hasPendingBindings() = synchronized(this) { dirty }

    override fun invalidateAll() {
        synchronized(this) { dirty = true }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, fieldId: Int, `object`: Any?): Boolean {
        // Returns true for any field, so every change, whatever its source, schedules a full
        // rebind.
        synchronized(this) { dirty = true }
        return true
    }

    override fun executeBindings() {
        // The flag is cleared before the flows are read. A change that arrives during the pass
        // sets it again and causes another pass, so the change is not lost.
        synchronized(this) { dirty = false }
        // With no view model set, the views keep what they show and the pass still counts as done.
        val model = viewModel ?: return
        val flows = with(model) {
            listOf(
                offerTitle, pickupText, dropOffText, viaText, distanceText, viaVisibility, priceText, paymentText,
                vehicleText, pickupTimeText, passengerText, notesText, isAcceptEnabled, isRejectEnabled,
                isPriceVisible, offerReferenceText, countdownText,
            )
        }
        // Each flow is registered with its list position as its local field id, so reordering this
        // list changes which id each flow reports under.
        flows.forEachIndexed { id, flow -> ViewDataBindingKtx.updateStateFlowRegistration(this, id, flow) }
        // Index i shows flows[i]. The nulls skip flows that are not text: viaVisibility at 5 and
        // the three booleans at 12 to 14. For example, index 15 pairs offerReferenceText with
        // referenceText.
        val texts = listOf(
            statusText, pickupText, dropoffText, extraText, distanceText, null, priceText, fareText,
            ratingText, etaText, customerNameText, noteText, null, null, null, referenceText, timeText,
        )
        texts.forEachIndexed { i, view -> if (view != null) BindingAdapters.setText(view, flows[i].value as String?) }
        // viaVisibility already holds a View visibility constant, so it is assigned as is.
        extraText.visibility = model.viaVisibility.value
        priceText.visibility = if (model.isPriceVisible.value) View.VISIBLE else View.GONE
        // Expiry is read with the countdown's last tick, which rebinds the views.
        val expired = model.isOfferExpired.value
        // A button is enabled only while the model allows it and the offer has not expired. For
        // example, isAcceptEnabled true with expired true disables accept.
        acceptButton.isEnabled = model.isAcceptEnabled.value && !expired
        rejectButton.isEnabled = model.isRejectEnabled.value && !expired
        // Listeners are set only when a listener exists; with none, listeners set in an earlier
        // pass stay in place.
        listener?.let { listener ->
            acceptButton.setOnClickListener { listener.onAcceptClicked() }
            rejectButton.setOnClickListener { listener.onRejectClicked() }
        }
    }

    companion object {
        /**
         * Maps each view id to its slot in mapBindings' result: accept_button gets slot 1 and
         * offer_reference_text gets slot 24.
         */
        private val viewsWithIds = SparseIntArray().apply {
            intArrayOf(
                R.id.accept_button, R.id.reject_button, R.id.call_button, R.id.details_group, R.id.actions_group,
                R.id.map_group, R.id.icon_view, R.id.photo_view, R.id.pickup_text, R.id.dropoff_text, R.id.fare_text,
                R.id.distance_text, R.id.time_text, R.id.customer_name_text, R.id.rating_text, R.id.note_text,
                R.id.eta_text, R.id.price_text, R.id.status_text, R.id.extra_text, R.id.pickup_layout,
                R.id.dropoff_layout, R.id.progress_bar, R.id.offer_reference_text,
            ).forEachIndexed { i, id -> put(id, i + 1) }
        }
    }
}
