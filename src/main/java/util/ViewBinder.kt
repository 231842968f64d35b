package util

import android.text.TextUtils
import android.view.View
import androidx.viewbinding.ViewBindings

/** View-binding lookups: the library's ViewBindings, plus the empty-text test the bindings use. */
object ViewBinder {
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = TextUtils.isEmpty(text)
}
