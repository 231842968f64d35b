/*
 * Holds a one-field sign-in form's root, its button, the input layout and the text field, each
 * stored as given and never reassigned. getRoot returns the ReactiveLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import com.caltelin.driver.widgets.ReactiveLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** A one-field sign-in form (bound by login.ViewBindingFactory kind 5). */
public final class LoginBiometricBinding implements ViewBinding {
  public final ReactiveLayout rootView;

  public final MaterialButton signInButton;

  public final TextInputLayout formInputView;

  public final TextInputEditText formInput;

  /**
   * The two input views differ in type, so swapping them fails to compile. Beyond that, nothing is
   * checked.
   */
  public LoginBiometricBinding(ReactiveLayout rootView, MaterialButton signInButton,
      TextInputLayout formInputView, TextInputEditText formInput) {
    this.rootView = rootView;
    this.signInButton = signInButton;
    this.formInputView = formInputView;
    this.formInput = formInput;
  }

  @Override
  public ReactiveLayout getRoot() {
    return rootView;
  }
}
