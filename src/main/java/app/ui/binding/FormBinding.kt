package app.ui.binding

import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.viewbinding.ViewBinding
import com.caltelin.driver.widgets.ReactiveLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

/** A form with a picker field, two buttons and two inputs (BindingFactory kind 0). */
class FormBinding(
    val rootLayout: ReactiveLayout,
    val autoCompleteText: AutoCompleteTextView,
    val firstButton: MaterialButton,
    val secondButton: MaterialButton,
    val editText: EditText,
    val textInput: TextInputEditText,
) : ViewBinding {
    override fun getRoot() = rootLayout
}
