/*
 * Acts as a one-argument function whose behaviour depends on kind. Kinds 0 and 1, exposed as the
 * two companion instances, dismiss the DialogInterface passed in and return Unit. Any other kind
 * treats the argument as a ComponentActivity, finds its root view and looks up the home layout's
 * child views by ID in a fixed order. It builds a HomeBinding when all of them are present. The
 * first missing view stops the search and throws an exception that names that view's resource.
 */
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
import com.caltelin.driver.R
import views.ActivityViews
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textview.MaterialTextView

class HomeViewBinderFunction(val kind: Int) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {
                (p1 as DialogInterface).dismiss()
                // Unit is returned explicitly because invoke's declared return type is Any.
                Unit
            }
            1 -> {
                (p1 as DialogInterface).dismiss()
                Unit
            }
            else -> {
                // For any kind other than 0 or 1, for example 2, p1 must be a ComponentActivity or
                // this cast throws ClassCastException.
                val activity = p1 as ComponentActivity
                val view = ActivityViews.findRootView(activity)
                // ID of the view looked up last, reported when it is missing
                var id = R.id.bottom_navigation

                // Each lookup runs only if the previous one found its view, and id is set just
                // before each lookup. When any findChildViewById returns null, the let chain ends
                // with id naming that view. For example, if online_time_text is absent, id holds
                // R.id.online_time_text when control reaches the throw.
                ViewBindings.findChildViewById<BottomNavigationView>(view, R.id.bottom_navigation)?.let { bottomNavigationView ->
                    id = R.id.main_toolbar
                    ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.main_toolbar)?.let { materialToolbar ->
                        id = R.id.online_status_text
                        ViewBindings.findChildViewById<MaterialTextView>(view, R.id.online_status_text)?.let { materialTextView ->
                            id = R.id.online_time_text
                            ViewBindings.findChildViewById<MaterialTextView>(view, R.id.online_time_text)?.let { materialTextView2 ->
                                id = R.id.enabled_text
                                ViewBindings.findChildViewById<TextView>(view, R.id.enabled_text)?.let { textView3 ->
                                    id = R.id.job_text
                                    ViewBindings.findChildViewById<TextView>(view, R.id.job_text)?.let { textView4 ->
                                        id = R.id.message_text
                                        ViewBindings.findChildViewById<TextView>(view, R.id.message_text)?.let { textView5 ->
                                            id = R.id.online_layout
                                            ViewBindings.findChildViewById<LinearLayout>(view, R.id.online_layout)?.let { linearLayout3 ->
                                                id = R.id.status_layout
                                                ViewBindings.findChildViewById<LinearLayout>(view, R.id.status_layout)?.let { linearLayout4 ->
                                                    id = R.id.job_layout
                                                    ViewBindings.findChildViewById<LinearLayout>(view, R.id.job_layout)?.let { linearLayout5 ->
                                                        id = R.id.status_panel
                                                        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.status_panel)?.let { constraintLayout ->
                                                            val rootView = view as CoordinatorLayout
                                                            id = R.id.map_container
                                                            // The map container and navigation host must exist,
                                                            // but they are not passed to HomeBinding; their
                                                            // lookups only gate whether the binding is built.
                                                            ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.map_container)?.let {
                                                                id = R.id.nav_host_fragment
                                                                ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.nav_host_fragment)?.let {
                                                                    // let is inline, so this return leaves invoke
                                                                    // directly from inside the nested lambdas. Reaching
                                                                    // the code after the chain therefore always means
                                                                    // some lookup returned null.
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

                // getResourceName gives the package-qualified name of the id in the form
                // package:type/entry, and it throws Resources.NotFoundException for an unknown id.
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
            }
        }
    }

    companion object {
        /**
         * Shared instances for kinds 0 and 1; they hold no state besides kind, so one of each can
         * serve every dialog.
         */
        val DISMISS_LISTENER = HomeViewBinderFunction(0)
        val DISMISS_LISTENER_ALT = HomeViewBinderFunction(1)
    }
}
