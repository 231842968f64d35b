package app.ui.binding

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.caltelin.driver.widgets.ReactiveLayout

/** A pull-to-refresh list, the root also kept as [swipeLayout] (BindingFactory kind 18). */
class SwipeListBinding(
    val rootLayout: SwipeRefreshLayout,
    val swipeLayout: SwipeRefreshLayout,
    val recycler: RecyclerView,
    val reactiveLayout: ReactiveLayout,
) : ViewBinding {
    override fun getRoot() = rootLayout
}
