/*
 * Robolectric tests of data-binding classes built directly on inflated layouts. Each test sets a
 * binding variable, forces a rebind and checks the text, visibility and colour the binding writes.
 * The tests cover an empty subtitle, two-decimal amounts, and how a vehicle's title and container
 * visibility derive from its fields.
 */
package app.ui.binding

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.ViewDataBinding
import com.caltelin.driver.R
import com.caltelin.driver.data.models.PaymentModel
import com.caltelin.driver.data.models.Tag
import com.caltelin.driver.data.models.Vehicle
import model.AmountItem
import model.ColoredAmountItem
import model.LabeledItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataBindingsTest {
    /**
     * A themed context, so layouts that use theme attributes inflate outside an activity.
     */
    private val inflater =
        LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    private fun view(layout: Int) = inflater.inflate(layout, null)

    /** Sets the binding's variable and runs its bindings, as the rebind after a change does. */
    private fun <B : ViewDataBinding> B.show(set: B.() -> Unit) = apply { set(); invalidateAll(); executePendingBindings() }

    @Test
    fun statusTextHidesAnEmptySubtitle() {
        val binding = StatusTextBinding(view(R.layout.status_text)).show { item = LabeledItem("Online", "") }
        assertEquals("Online", binding.titleText.text.toString())
        // An empty subtitle hides the view but keeps its space: it is set to INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, binding.subtitleText.visibility)
        binding.show { item = LabeledItem("Online", "since 9:00") }
        assertEquals(View.VISIBLE, binding.subtitleText.visibility)
        assertEquals("since 9:00", binding.subtitleText.text.toString())
    }

    @Test
    fun amountsAreFormatted() {
        val chip = TagChipBinding(view(R.layout.tag_chip)).show { tag = Tag("VIP") }
        assertEquals("VIP", chip.chip.text.toString())
        val two = TwoLineAmountBinding(view(R.layout.two_line_amount)).show { amount = AmountItem("Fare", 12.5) }
        // Amounts are written with two decimals, so 12.5 shows as 12.50 and 3.0 as 3.00.
        assertEquals(listOf("Fare", "12.50"), listOf(two.labelText, two.valueText).map { it.text.toString() })
        val three = ThreeLineAmountBinding(view(R.layout.three_line_amount))
            .show { amount = ColoredAmountItem("Tip", 3.0, "paid", Color.RED) }
        assertEquals(listOf("Tip", "3.00", "paid"), listOf(three.labelText, three.valueText, three.colorText).map { it.text.toString() })
        // The ColoredAmountItem's colour argument becomes the text colour of colorText.
        assertEquals(Color.RED, three.colorText.currentTextColor)
        val payment = PaymentSummaryBinding(view(R.layout.payment_summary))
            .show { payment = PaymentModel("Card payment", 1.5, 20.0) }
        // The payment's text, fee and received amount map to amountText, feeAmountText and
        // receivedAmountText in that order, with 1.5 and 20.0 shown as 1.50 and 20.00.
        assertEquals(
            listOf("Card payment", "1.50", "20.00"),
            listOf(payment.amountText, payment.feeAmountText, payment.receivedAmountText).map { it.text.toString() },
        )
    }

    @Test
    fun vehicleShowsItsTitleLine() {
        val binding = VehicleItemBinding(view(R.layout.vehicle_item))
            .show { vehicle = Vehicle("Taxi 7", "AB12 CDE", null, "2019", "Toyota") }
        // Without a colour, the title joins year and plate, so 2019 and AB12 CDE give 2019 AB12
        // CDE. The make goes to subtitleText and the first field, Taxi 7, to plateText.
        assertEquals(
            listOf("2019 AB12 CDE", "Toyota", "Taxi 7"),
            listOf(binding.titleText, binding.subtitleText, binding.plateText).map { it.text.toString() },
        )
        assertEquals(View.VISIBLE, binding.container.visibility)
        binding.show { vehicle = Vehicle("", "AB12 CDE", "Red", "2019", "Toyota") }
        // With a colour, the colour is appended to the title: 2019 AB12 CDE Red.
        assertEquals("2019 AB12 CDE Red", binding.titleText.text.toString())
        // An empty first field hides the container entirely (GONE), while a non-empty one left it
        // VISIBLE.
        assertEquals(View.GONE, binding.container.visibility)
    }
}
