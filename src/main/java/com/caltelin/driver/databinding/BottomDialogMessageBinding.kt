/*
 * Binds an inflated bottom message dialog by looking up its list, empty-state text and two buttons
 * by id. Any missing view makes bind throw before a binding is built, so no binding has partly
 * filled fields.
 */
package com.caltelin.driver.databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.caltelin.driver.R

/** The views of layout/bottom_dialog_message. */
class BottomDialogMessageBinding(
    private val rootView: View,
    val listView: RecyclerView,
    val emptyText: TextView,
    val primaryButton: Button,
    val secondaryButton: Button,
) : ViewBinding {
    /**
     * The root is the view passed to bind, whatever its type.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = BottomDialogMessageBinding(
            view,
            ViewCompat.requireViewById(view, R.id.list_view),
            ViewCompat.requireViewById(view, R.id.empty_text),
            ViewCompat.requireViewById(view, R.id.primary_button),
            ViewCompat.requireViewById(view, R.id.secondary_button),
        )
    }
}
