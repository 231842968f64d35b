/*
 * Holds a screen's views as numbered properties for typed access. The constructor takes the root,
 * then the buttons, texts and indicators in numeric order, and a caller must pass them in that
 * order. The numbers do not say which button goes with which text or indicator; the code that
 * builds and uses the binding decides that.
 */
package app.ui.binding

import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView

/** Six buttons, twelve texts and six progress indicators (BindingFactory kind 13). */
class SummaryBinding(
    val rootLayout: LinearLayout,
    val button1: MaterialButton, val button2: MaterialButton, val button3: MaterialButton, val button4: MaterialButton,
    val button5: MaterialButton, val button6: MaterialButton,
    val text1: MaterialTextView, val text2: MaterialTextView, val text3: MaterialTextView, val text4: MaterialTextView,
    val text5: MaterialTextView, val text6: MaterialTextView, val text7: MaterialTextView, val text8: MaterialTextView,
    val text9: MaterialTextView, val text10: MaterialTextView, val text11: MaterialTextView, val text12: MaterialTextView,
    val indicator1: CircularProgressIndicator, val indicator2: CircularProgressIndicator, val indicator3: CircularProgressIndicator,
    val indicator4: CircularProgressIndicator, val indicator5: CircularProgressIndicator, val indicator6: CircularProgressIndicator,
) : ViewBinding {
    /**
     * The root is what a host attaches; every other property is a view inside it.
     */
    override fun getRoot() = rootLayout
}
