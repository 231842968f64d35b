/*
 * One function object, chosen by kind, either closes a dialog or builds a view binding by looking
 * up required child views. Kinds 0, 1 and 2 dismiss the DialogInterface they are given, and the
 * three companion instances use these kinds. Kind 3 binds an activity's toolbar layout, kind 4 the
 * login form fragment, kind 5 the biometric form fragment, and any other kind the confirmation
 * fragment. Each binding kind checks its views in a fixed order and throws a NullPointerException
 * naming the first missing ID. A layout must therefore provide every view looked up, including
 * some that are never handed to the binding.
 */
package login

import android.content.DialogInterface
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ActivityToolbarBinding
import app.ui.binding.ConfirmDialogBinding
import app.ui.binding.LoginBiometricBinding
import app.ui.binding.LoginFragmentBinding
import com.caltelin.driver.R
import com.caltelin.driver.widgets.ReactiveLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import kotlin.jvm.internal.Lambda
import views.ActivityViews

/**
 * The argument's expected type depends on kind and is cast without a check, so the wrong type
 * throws ClassCastException. The result is the new binding for the binding kinds, or Unit for the
 * dismiss kinds.
 */
class ViewBindingFactory(arity: Int, val kind: Int) : Lambda<Any?>(arity), (Any?) -> Any? {
    companion object {
        /**
         * These are three interchangeable dismiss actions that differ only in kind, and each one
         * just dismisses its dialog.
         */
        val dismissItAction = ViewBindingFactory(1, 0)
        val dismissDialogAction = ViewBindingFactory(1, 1)
        val dismissAction = ViewBindingFactory(1, 2)
    }

    /**
     * Each call builds a fresh binding from the current view tree, and nothing is kept between
     * calls.
     */
    override fun invoke(p: Any?): Any? {
        return when (kind) {
            // Kinds 0 to 2 run the same code, and the Unit returned by dismiss becomes the result.
            0 -> {
                val dialog = p as DialogInterface
                dialog.dismiss()
            }
            1 -> {
                val dialog = p as DialogInterface
                dialog.dismiss()
            }
            2 -> {
                val dialog = p as DialogInterface
                dialog.dismiss()
            }
            3 -> {
                val activity = p as ComponentActivity
                // The root view found here is the one searched below, and it is later cast to
                // CoordinatorLayout for the binding.
                val view = ActivityViews.findRootView(activity)
                val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.layout_toolbar)
                if (toolbar == null) {
                    // getResourceName gives the full name in package:type/entry form, so a missing
                    // toolbar reports "Missing required view with ID: " followed by the package
                    // name and ":id/layout_toolbar".
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.layout_toolbar)))
                }
                // The nav host container must exist for the binding to be built, though only the
                // root and the toolbar are passed to it.
                val container = ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.nav_host_fragment)
                if (container == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.nav_host_fragment)))
                }
                // The cast throws when the activity's root view is not a CoordinatorLayout.
                ActivityToolbarBinding(view as CoordinatorLayout, toolbar)
            }
            4 -> {
                val f = p as Fragment
                // requireView throws IllegalStateException when the fragment has no view yet or no
                // longer has one, so this kind may only run while the fragment's view exists.
                val view = f.requireView()
                // findChildViewById searches the root's descendants, not the root itself, and
                // returns null when nothing matches. The check after each lookup turns that null
                // into an exception.
                val biometricsLoginButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnBiometricLogin)
                if (biometricsLoginButton == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.btnBiometricLogin)))
                }
                // Lookups run in this order, so when several IDs are missing the message names the
                // earliest one, here the biometric button before the exit button.
                val exitAppButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.exitAppButton)
                if (exitAppButton == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.exitAppButton)))
                }
                val signInButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.signInButton)
                if (signInButton == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.signInButton)))
                }
                val loginAlternativesGroup = ViewBindings.findChildViewById<Group>(view, R.id.grpLoginFooter)
                if (loginAlternativesGroup == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.grpLoginFooter)))
                }
                val loginLogoView = ViewBindings.findChildViewById<ImageView>(view, R.id.loginLogoView)
                if (loginLogoView == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.loginLogoView)))
                }
                val loginCompanyInputView = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.loginCompanyInputView)
                if (loginCompanyInputView == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.loginCompanyInputView)))
                }
                val loginPasswordInputView = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.loginPasswordInputView)
                if (loginPasswordInputView == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.loginPasswordInputView)))
                }
                val loginUserInputView = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.loginUserInputView)
                if (loginUserInputView == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.loginUserInputView)))
                }
                val privacyPolicyButton = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.privacyPolicyButton)
                if (privacyPolicyButton == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.privacyPolicyButton)))
                }
                val showAlternativesButton = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.showAlternativesButton)
                if (showAlternativesButton == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.showAlternativesButton)))
                }
                val version = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.version)
                if (version == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.version)))
                }
                // The logo, privacy-policy text and divider are checked for presence but are not
                // passed to the binding, so removing any of them from the layout still breaks
                // binding.
                val loginOptionsDivider = ViewBindings.findChildViewById<Barrier>(view, R.id.loginOptionsDivider)
                if (loginOptionsDivider == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.loginOptionsDivider)))
                }
                // The root must itself be a ReactiveLayout, and it is passed to the constructor
                // twice, as the first and the eleventh argument.
                val layoutLoginFragment = view as ReactiveLayout
                // The three edit texts are looked up only after the root cast, so a root of the
                // wrong type fails before any of them is checked.
                val loginCompanyInput = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.loginCompanyInput)
                if (loginCompanyInput == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.loginCompanyInput)))
                }
                val loginPasswordInput = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.loginPasswordInput)
                if (loginPasswordInput == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.loginPasswordInput)))
                }
                val loginUserInput = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.loginUserInput)
                if (loginUserInput == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.loginUserInput)))
                }
                // Argument order must follow the binding's constructor. Two views of the same
                // type, such as the three input layouts, would still compile if swapped.
                LoginFragmentBinding(layoutLoginFragment, biometricsLoginButton, exitAppButton, signInButton, loginAlternativesGroup, loginCompanyInputView, loginPasswordInputView, loginUserInputView, showAlternativesButton, version, layoutLoginFragment, loginCompanyInput, loginPasswordInput, loginUserInput)
            }
            5 -> {
                val f = p as Fragment
                // Title, subtitle and hint must exist, yet the binding receives only the root, the
                // sign-in button, the input layout and the input field.
                val view = f.requireView()
                val signInButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.signInButton)
                if (signInButton == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.signInButton)))
                }
                val formInputView = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.formInputView)
                if (formInputView == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.formInputView)))
                }
                val formTitle = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.formTitle)
                if (formTitle == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.formTitle)))
                }
                val formSubtitle = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.formSubtitle)
                if (formSubtitle == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.formSubtitle)))
                }
                val formHint = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.formHint)
                if (formHint == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.formHint)))
                }
                val formInput = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.formInput)
                if (formInput == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.formInput)))
                }
                // The root must be a ReactiveLayout here as well, or the cast throws.
                LoginBiometricBinding(view as ReactiveLayout, signInButton, formInputView, formInput)
            }
            else -> {
                // Any kind not matched above lands here and expects a fragment whose root is a
                // ConstraintLayout.
                val f = p as Fragment
                val view = f.requireView()
                val exitAppButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.exitAppButton)
                if (exitAppButton == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.exitAppButton)))
                }
                val regularLoginButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.regularLoginButton)
                if (regularLoginButton == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.regularLoginButton)))
                }
                val loginAlternativesGroup = ViewBindings.findChildViewById<Group>(view, R.id.grpLoginFooter)
                if (loginAlternativesGroup == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.grpLoginFooter)))
                }
                val loginLogoView = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.loginLogoView)
                if (loginLogoView == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.loginLogoView)))
                }
                val showAlternativesButton = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.showAlternativesButton)
                if (showAlternativesButton == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.showAlternativesButton)))
                }
                val version = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.version)
                if (version == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.version)))
                }
                val loginOptionsDivider = ViewBindings.findChildViewById<Barrier>(view, R.id.loginOptionsDivider)
                if (loginOptionsDivider == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.loginOptionsDivider)))
                }
                // The footer group, logo and divider are required but not kept. Only the root, the
                // two buttons, the alternatives text and the version text are bound.
                ConfirmDialogBinding(view as ConstraintLayout, exitAppButton, regularLoginButton, showAlternativesButton, version)
            }
        }
    }
}
