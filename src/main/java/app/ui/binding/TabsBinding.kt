package app.ui.binding

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

/** Tabs over a pager, with an image and a list (BindingFactory kind 17). */
class TabsBinding(
    val rootLayout: ConstraintLayout,
    val image: ImageView,
    val pager: ViewPager2,
    val tabs: TabLayout,
    val recycler: RecyclerView,
) : ViewBinding {
    override fun getRoot() = rootLayout
}
