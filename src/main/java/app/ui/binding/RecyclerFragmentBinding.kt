package app.ui.binding

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.caltelin.driver.widgets.ReactiveLayout

/** A list in a keyboard-aware layout, the root also kept as [reactiveLayout] (BindingFactory kind 1). */
class RecyclerFragmentBinding(
    val rootLayout: ReactiveLayout,
    val recycler: RecyclerView,
    val reactiveLayout: ReactiveLayout,
) : ViewBinding {
    override fun getRoot() = rootLayout
}
