/*
 * Shows the driver's weekly payments for one month at a time. A horizontal strip of month chips
 * (MonthAdapter) sends each picked month to PaymentViewModel.loadPayments. The view model's
 * payments flow then fills PaymentAdapter, the progress bar and the message line. The year arrows
 * change selectedYear and leave the rest to its delegate. The view binding exists only between
 * onViewCreated and onDestroyView.
 */
package com.caltelin.driver.ui.account.payments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.PaymentYearObserver
import app.ui.binding.PaymentSummaryBinding
import com.caltelin.driver.R
import com.caltelin.driver.base.Outcome
import com.caltelin.driver.data.models.PaymentModel
import com.caltelin.driver.databinding.FragmentWeeklyPaymentsBinding
import com.google.android.material.chip.Chip
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDate
import java.time.Month
import java.time.Year
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.coroutines.launch

/** The driver's weekly payments, one month of one year at a time. */
@AndroidEntryPoint(Fragment::class)
class WeeklyPaymentListFragment : Hilt_WeeklyPaymentListFragment(R.layout.fragment_weekly_payments) {
    /**
     * This is the Lazy itself, so callers reach the view model through .value, and the first
     * access creates it.
     */
    val viewModelLazy = viewModels<PaymentViewModel>()
    private var binding: FragmentWeeklyPaymentsBinding? = null

    /**
     * Throws IllegalStateException with this message if called before onViewCreated or after
     * onDestroyView.
     */
    fun requireBinding() = checkNotNull(binding) { "WeeklyPaymentListFragment has no view" }

    /**
     * The shown year. Its delegate, PaymentYearObserver, on each change sets the label and the
     * months, selects the first month and loads its payments.
     */
    var selectedYear: Year by PaymentYearObserver(this, Year.now())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentWeeklyPaymentsBinding.bind(view).also { binding = it }
        binding.monthList.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        // The picked month (1–12) and the shown year become the first day of that month; for
        // example, March of 2024 loads 2024-03-01.
        binding.monthList.adapter = MonthAdapter { month ->
            viewModelLazy.value.loadPayments(LocalDate.of(selectedYear.value, month, 1))
        }
        val payments = PaymentAdapter()
        binding.paymentList.layoutManager = LinearLayoutManager(view.context)
        binding.paymentList.adapter = payments
        binding.previousYear.setOnClickListener { selectedYear = selectedYear.minusYears(1) }
        // Forward stops at the current year, so no future year is ever shown; going back has no
        // limit.
        binding.nextYear.setOnClickListener { if (selectedYear < Year.now()) selectedYear = selectedYear.plusYears(1) }
        // The collector is tied to the view's lifecycle, so it stops at onDestroyView and never
        // uses the captured binding after that.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModelLazy.value.payments.collect { outcome ->
                binding.paymentsProgress.isVisible = outcome is Outcome.Loading
                // Any state but Success empties the list, so Loading or a Failure never leaves the
                // previous month's rows on screen.
                payments.items = (outcome as? Outcome.Success)?.data.orEmpty()
                // A Failure shows its message and an empty Success shows the no-payments text;
                // Idle, Loading and a non-empty Success clear the line.
                binding.paymentsMessage.text = when {
                    outcome is Outcome.Failure -> outcome.message
                    outcome is Outcome.Success && outcome.data.isEmpty() -> getString(R.string.no_payments)
                    else -> null
                }
            }
        }
        // Assigned last, after both adapters and the collector are in place, so whatever the
        // delegate does finds them ready.
        selectedYear = Year.now()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no view once it is gone; requireBinding throws from here
        // on.
        binding = null
    }

    /** The months of the shown year as chips; the checked one is [selectedMonth]. */
    @SuppressLint("NotifyDataSetChanged")
    class MonthAdapter(private val onPick: (Int) -> Unit) : RecyclerView.Adapter<MonthAdapter.Holder>() {
        /**
         * Month numbers, 1 to 12. Setting this list does not notify the adapter by itself.
         */
        var months: List<Int> = emptyList()

        class Holder(val chip: Chip) : RecyclerView.ViewHolder(chip)

        override fun getItemCount() = months.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(Chip(parent.context).apply { isCheckable = true })

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val month = months[position]
            holder.chip.text = Month.of(month).getDisplayName(TextStyle.SHORT, Locale.getDefault())
            // selectedMonth lives in the companion object, so every MonthAdapter shares it and it
            // outlives the fragment's view.
            holder.chip.isChecked = month == selectedMonth
            // A tap records the month, rebinds every chip so that only this one stays checked, and
            // then reports the month to onPick.
            holder.chip.setOnClickListener {
                selectedMonth = month
                notifyDataSetChanged()
                onPick(month)
            }
        }

        companion object {
            var selectedMonth = 1
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private class PaymentAdapter : RecyclerView.Adapter<PaymentAdapter.Holder>() {
        /**
         * Each new list redraws every row at once.
         */
        var items: List<PaymentModel> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        class Holder(val binding: PaymentSummaryBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            PaymentSummaryBinding(LayoutInflater.from(parent.context).inflate(R.layout.payment_summary, parent, false)),
        )

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.binding.payment = items[position]
            // The payment just set reaches the row's views now, before the row is drawn.
            holder.binding.invalidateAll()
            holder.binding.executePendingBindings()
        }
    }

    companion object {
        /** January to December, or to the current month for the current year. */
        fun monthsOf(year: Year): List<Int> =
            (1..if (year < Year.now()) 12 else LocalDate.now().monthValue).toList()
    }
}
