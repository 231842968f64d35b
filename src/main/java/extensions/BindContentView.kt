package extensions

import android.app.Activity
import android.view.View
import androidx.viewbinding.ViewBinding
import views.ActivityViews

/** The view binding of the activity's content root, bound on first use. */
fun <B : ViewBinding> Activity.bindContentView(bind: (View) -> B) =
    lazy(LazyThreadSafetyMode.NONE) { bind(ActivityViews.findRootView(this)) }
