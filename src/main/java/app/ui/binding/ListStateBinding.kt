/*
 * Bundles a list screen's root with its content, loading and error views, all passed in by the
 * caller. There are two recyclers and two Groups, so their order in the constructor decides which
 * is which.
 */
package app.ui.binding

import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.caltelin.driver.widgets.ErrorView
import com.google.android.material.button.MaterialButton

/** A list screen with its content, loading and error states (BindingFactory kind 9). */
class ListStateBinding(
    val rootLayout: FrameLayout,
    val actionButton: MaterialButton,
    val contentLayout: ConstraintLayout,
    val firstRecycler: RecyclerView,
    val firstGroup: Group,
    val secondGroup: Group,
    val secondRecycler: RecyclerView,
    val progressBar: ProgressBar,
    val errorView: ErrorView,
) : ViewBinding {
    override fun getRoot() = rootLayout
}
