/*
 * Gives typed access to a titled screen's two buttons, title, two lists and ReactiveLayout, each
 * stored as a read-only property. getRoot returns rootLayout, the view a host attaches.
 */
package app.ui.binding

import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.caltelin.driver.widgets.ReactiveLayout
import com.google.android.material.textview.MaterialTextView

/** Two lists under a title with two buttons (BindingFactory kind 11). */
class NavigableListBinding(
    val rootLayout: ConstraintLayout,
    val firstButton: ImageButton,
    val secondButton: ImageButton,
    val titleText: MaterialTextView,
    val firstRecycler: RecyclerView,
    val secondRecycler: RecyclerView,
    val reactiveLayout: ReactiveLayout,
) : ViewBinding {
    override fun getRoot() = rootLayout
}
