package app.ui.binding

import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.caltelin.driver.widgets.ReactiveLayout
import com.google.android.material.textfield.TextInputEditText

/** A search screen: search field and button over a list of results (BindingFactory kind 6). */
class SearchBinding(
    val rootLayout: LinearLayout,
    val searchButton: ImageButton,
    val reactiveLayout: ReactiveLayout,
    val recycler: RecyclerView,
    val searchText: TextInputEditText,
) : ViewBinding {
    override fun getRoot() = rootLayout
}
