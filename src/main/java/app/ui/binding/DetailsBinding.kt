/*
 * Bundles a panel's root, a button, three texts and one further view, all given by the caller.
 * getRoot returns only the root.
 */
package app.ui.binding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

/** A details panel: three texts and a button (BindingFactory kind 10). */
class DetailsBinding(
    val rootLayout: ConstraintLayout,
    val button: MaterialButton,
    val firstText: MaterialTextView,
    val secondText: MaterialTextView,
    val thirdText: MaterialTextView,
    val childView: View,
) : ViewBinding {
    override fun getRoot() = rootLayout
}
