package app.ui.binding

import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2

/** A pager filling an activity (BindingFactory kind 15). */
class PagerBinding(
    val rootLayout: LinearLayout,
    val pager: ViewPager2,
) : ViewBinding {
    override fun getRoot() = rootLayout
}
