package adapters

import android.widget.TextView
import androidx.databinding.adapters.TextViewBindingAdapter

/** The data bindings' view setters: the data-binding library's own adapters. */
object BindingAdapters {
    /** Sets the text unless the view already shows it (the library's android:text adapter). */
    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) = TextViewBindingAdapter.setText(view, text)
}
