package app.home

import android.content.DialogInterface
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.HomeBinding
import views.ActivityViews
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textview.MaterialTextView

/**
 * Kinds 0 and 1 dismiss the dialog they get and return Unit. Any other kind builds the home
 * binding from the activity's root view.
 */
class HomeViewBinderFunction(val kind: Int) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {
                (p1 as DialogInterface).dismiss()
                Unit
            }
            1 -> {
                (p1 as DialogInterface).dismiss()
                Unit
            }
            else -> {
                val activity = p1 as ComponentActivity
                val view = ActivityViews.findRootView(activity)
                // ID of the view looked up last, reported when it is missing
                var id = 2131427504

                // Each lookup is nested inside the one before, so the first missing view ends the
                // chain. At that point id still holds that view's ID.
                ViewBindings.findChildViewById<BottomNavigationView>(view, 2131427504)?.let { bottomNavigationView ->
                    id = 2131427870
                    ViewBindings.findChildViewById<MaterialToolbar>(view, 2131427870)?.let { materialToolbar ->
                        id = 2131428025
                        ViewBindings.findChildViewById<MaterialTextView>(view, 2131428025)?.let { materialTextView ->
                            id = 2131428026
                            ViewBindings.findChildViewById<MaterialTextView>(view, 2131428026)?.let { materialTextView2 ->
                                id = 2131428187
                                ViewBindings.findChildViewById<TextView>(view, 2131428187)?.let { textView3 ->
                                    id = 2131428188
                                    ViewBindings.findChildViewById<TextView>(view, 2131428188)?.let { textView4 ->
                                        id = 2131428189
                                        ViewBindings.findChildViewById<TextView>(view, 2131428189)?.let { textView5 ->
                                            id = 2131428246
                                            ViewBindings.findChildViewById<LinearLayout>(view, 2131428246)?.let { linearLayout3 ->
                                                id = 2131428247
                                                ViewBindings.findChildViewById<LinearLayout>(view, 2131428247)?.let { linearLayout4 ->
                                                    id = 2131428258
                                                    ViewBindings.findChildViewById<LinearLayout>(view, 2131428258)?.let { linearLayout5 ->
                                                        id = 2131428281
                                                        ViewBindings.findChildViewById<ConstraintLayout>(view, 2131428281)?.let { constraintLayout ->
                                                            val rootView = view as CoordinatorLayout
                                                            id = 2131428284
                                                            // Both container views must be present before a
                                                            // binding is returned.
                                                            ViewBindings.findChildViewById<FragmentContainerView>(view, 2131428284)?.let {
                                                                id = 2131428372
                                                                ViewBindings.findChildViewById<FragmentContainerView>(view, 2131428372)?.let {
                                                                    return HomeBinding(
                                                                        rootView,
                                                                        bottomNavigationView,
                                                                        materialToolbar,
                                                                        materialTextView,
                                                                        materialTextView2,
                                                                        textView3,
                                                                        textView4,
                                                                        textView5,
                                                                        linearLayout3,
                                                                        linearLayout4,
                                                                        linearLayout5,
                                                                        constraintLayout,
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // This is reached only when some lookup returned null. The message gives the
                // resource name of that ID.
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
            }
        }
    }

    /**
     * Shared instances for the dismiss-only kinds. They hold no state besides kind, so callers can
     * reuse them.
     */
    companion object {
        val DISMISS_LISTENER = HomeViewBinderFunction(0)
        val DISMISS_LISTENER_ALT = HomeViewBinderFunction(1)
    }
}
