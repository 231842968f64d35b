/*
 * Binds an already inflated search-places view. The root itself must be a TouchListenerLayout, and
 * the back button, search field and results list are looked up by id.
 */
package com.caltelin.driver.databinding

import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.caltelin.driver.R
import com.caltelin.driver.ui.search.TouchListenerLayout

/** The views of layout/activity_search_places. */
class ActivitySearchPlacesBinding(
    val container: TouchListenerLayout,
    val backButton: ImageButton,
    val txtSearchPlaces: EditText,
    val listPlaces: RecyclerView,
) : ViewBinding {
    override fun getRoot(): View = container

    companion object {
        /**
         * The cast throws ClassCastException for any other root type, and a missing child makes
         * requireViewById throw IllegalArgumentException.
         */
        @JvmStatic
        fun bind(view: View) = ActivitySearchPlacesBinding(
            view as TouchListenerLayout,
            ViewCompat.requireViewById(view, R.id.back_button),
            ViewCompat.requireViewById(view, R.id.txt_search_places),
            ViewCompat.requireViewById(view, R.id.list_places),
        )
    }
}
