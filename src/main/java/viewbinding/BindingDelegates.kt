package viewbinding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import delegates.viewBinding

/** The fragment's view binding (see delegates.viewBinding). */
fun <B : ViewBinding> Fragment.bindView(bind: (View) -> B) = viewBinding(bind)

/** The activity's view binding, inflated on first use and set as its content. */
fun <B : ViewBinding> AppCompatActivity.bindingProperty(inflate: (LayoutInflater) -> B) =
    lazy(LazyThreadSafetyMode.NONE) { inflate(layoutInflater).also { setContentView(it.root) } }
