package app.home

import alert.MaterialAlertBuilder
import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import com.caltelin.driver.R
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * [kind] == 0 fills in a material alert: title, message and the yes/no buttons,
 * the no button only when a negative action is given.
 * Any other kind sets the flag held in [title] and passes the received entry on to [message].
 */
internal class AlertDialogAction(
    private val kind: Int,
    private val title: Serializable,
    private val message: Any,
    private val negativeAction: Any?,
    private val positiveAction: Any,
) {
    /**
     * Argument types are not checked up front. Passing the wrong ones for a kind fails at these
     * casts or later, when a button is clicked.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(receiver: Any) = when (kind) {
        0 -> with(receiver as MaterialAlertBuilder) {
            setTitle(title as String); setMessage(message as String); prepare()
            // The yes button is always added, and its listener uses kind 0.
            positiveButton(R.string.yes, DialogDismissListener(0, positiveAction as () -> Unit)::invoke)
            (negativeAction as (() -> Unit)?)?.let {
                negativeButton(R.string.no, DialogDismissListener(1, it)::invoke)
            }
        }
        else -> with(receiver as NavBackStackEntry) {
            (title as Ref.BooleanRef).element = true
            (message as (NavDestination, Bundle?, NavBackStackEntry, List<NavBackStackEntry>) -> Unit)(
                negativeAction as NavDestination,
                positiveAction as Bundle?,
                this,
                emptyList(),
            )
        }
    }
}
