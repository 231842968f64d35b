/*
 * Checks in Robolectric that AlertDialogAction, applied to a MaterialAlertBuilder, shows a Yes
 * button and shows a No button only when a no action is given. It also checks that a click runs
 * the button's action and closes the dialog. Both dialogs share one log, so its final order shows
 * which action ran for each click.
 */
package app.home

import alerts.MaterialAlertBuilder
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.caltelin.driver.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlertDialogActionTest {
    /**
     * The theme is set before setup, so the activity is created with the app theme that the dialog
     * builder draws from.
     */
    private val activity =
        Robolectric.buildActivity(FragmentActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()

    private fun show(noAction: (() -> Unit)?, log: MutableList<String>): AlertDialog {
        val builder = MaterialAlertBuilder(activity)
        AlertDialogAction(0, "End shift?", "You will go offline.", noAction, { log += "yes" })(builder)
        return builder.show()
    }

    private fun AlertDialog.click(which: Int) {
        getButton(which).performClick()
        // The dialog posts its dismiss to the main looper after a button click; idling the looper
        // lets isShowing reflect the close.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun eachButtonRunsItsActionThenCloses() {
        val log = mutableListOf<String>()
        // Without a no action there is only the yes button.
        val yesOnly = show(null, log)
        assertEquals(View.GONE, yesOnly.getButton(AlertDialog.BUTTON_NEGATIVE).visibility)
        assertEquals("Yes", yesOnly.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        yesOnly.click(AlertDialog.BUTTON_POSITIVE)
        assertFalse(yesOnly.isShowing)

        val both = show({ log += "no" }, log)
        assertEquals("No", both.getButton(AlertDialog.BUTTON_NEGATIVE).text.toString())
        both.click(AlertDialog.BUTTON_NEGATIVE)
        assertFalse(both.isShowing)
        assertEquals(listOf("yes", "no"), log)
    }
}
