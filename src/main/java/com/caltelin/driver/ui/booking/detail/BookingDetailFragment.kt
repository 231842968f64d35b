/*
 * Shows one booking as a list of labelled rows followed by one row per expense, with the fare
 * bound through the layout. BookingDetailViewModel holds the booking for the "bookingId" argument.
 * This fragment renders that booking into DetailAdapter and calls load each time the view is
 * created. The same id goes to the add-expense screen and to the Cab9Go page.
 */
package com.caltelin.driver.ui.booking.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.NavHomeToCab9GoWebAction
import app.ui.binding.BookingDetailBinding
import app.ui.binding.StatusTextBinding
import app.ui.binding.TwoLineAmountBinding
import base.DataBindingBase
import com.caltelin.driver.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import model.AmountItem
import model.LabeledItem

/** The ongoing job's detail: pickup, drop-off and passenger, its fare and expenses; leads to adding an expense and to its Cab9Go page. */
@AndroidEntryPoint(Fragment::class)
class BookingDetailFragment : Hilt_BookingDetailFragment(R.layout.fragment_booking_detail) {
    private val viewModel by viewModels<BookingDetailViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding wraps the already inflated view; requireViewById throws
        // IllegalArgumentException if the list or fare id is missing from the layout.
        val binding = BookingDetailBinding(null, view, ViewCompat.requireViewById(view, R.id.booking_detail_list), ViewCompat.requireViewById(view, R.id.booking_detail_fare))
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.invalidateAll()
        val details = DetailAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(view.context)
        binding.recyclerView.adapter = details
        // Read once here and shared by both buttons below.
        val bookingId = viewModel.savedStateHandle.get<String>("bookingId")
        ViewCompat.requireViewById<View>(view, R.id.booking_detail_add_expense).setOnClickListener {
            // Navigates by destination id and passes the id under the "bookingId" key that the
            // expense screen's view model reads.
            findNavController().navigate(R.id.addBookingExpenseFragment, bundleOf("bookingId" to bookingId))
        }
        ViewCompat.requireViewById<View>(view, R.id.booking_detail_cab9go).setOnClickListener { findNavController().navigate(NavHomeToCab9GoWebAction(bookingId!!)) }
        viewLifecycleOwner.lifecycleScope.launch {
            // Each booking replaces the whole list: pickup, drop-off and passenger rows come
            // first, then one amount row per expense, so two expenses give five rows. A null
            // booking empties the list.
            viewModel.booking.collect { booking ->
                details.items = if (booking == null) emptyList() else listOf(
                    LabeledItem(getString(R.string.detail_pickup), booking.pickupAddress),
                    LabeledItem(getString(R.string.detail_drop_off), booking.dropOffAddress),
                    LabeledItem(getString(R.string.detail_passenger), booking.passengerName),
                ) + booking.expenses.orEmpty().map { AmountItem(it.type, it.amount) }
            }
        }
        // Runs on every view creation, so coming back from adding an expense fetches the booking
        // again, with that expense included.
        viewModel.load()
    }

    /** Labelled rows (StatusTextBinding) and expense amounts (TwoLineAmountBinding). */
    @SuppressLint("NotifyDataSetChanged")
    private class DetailAdapter : RecyclerView.Adapter<DetailAdapter.Holder>() {
        /**
         * Must hold only LabeledItem or AmountItem values. Anything else gets view type 0 and
         * throws ClassCastException when it is bound.
         */
        var items: List<Any> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        class Holder(val binding: DataBindingBase) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount() = items.size

        /**
         * Type 1 is an expense amount and 0 is everything else; onCreateViewHolder picks the
         * layout by the same numbers.
         */
        override fun getItemViewType(position: Int) = if (items[position] is AmountItem) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val inflater = LayoutInflater.from(parent.context)
            return Holder(
                if (viewType == 1) TwoLineAmountBinding(inflater.inflate(R.layout.two_line_amount, parent, false))
                else StatusTextBinding(inflater.inflate(R.layout.status_text, parent, false)),
            )
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            when (val binding = holder.binding) {
                is TwoLineAmountBinding -> binding.amount = items[position] as AmountItem
                is StatusTextBinding -> binding.item = items[position] as LabeledItem
            }
            // The item just set reaches the views before the row is drawn, so a recycled row never
            // shows its previous item.
            holder.binding.invalidateAll()
            holder.binding.executePendingBindings()
        }
    }
}
