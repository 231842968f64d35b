/*
 * Holds a LinearLayout root and three cards, all passed in by the caller. getRoot returns the
 * stored root.
 */
package app.ui.binding

import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView

/** Three cards (BindingFactory kind 14). */
class CardGroupBinding(
    val rootLayout: LinearLayout,
    val firstCard: MaterialCardView,
    val secondCard: MaterialCardView,
    val thirdCard: MaterialCardView,
) : ViewBinding {
    override fun getRoot() = rootLayout
}
