/*
 * Gives typed access to the sign-in form's views. A caller builds it once, passing every view, and
 * then reads the public fields instead of looking views up. Every field is final and set only in
 * the constructor, so the binding never changes after that. getRoot returns the layout passed
 * first.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.caltelin.driver.widgets.ReactiveLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

/** The sign-in form (bound by login.ViewBindingFactory kind 4); rlLoginMain is the root itself. */
public final class LoginFragmentBinding implements ViewBinding {
  public final ReactiveLayout rootView;

  /**
   * Offers biometric sign-in beside the typed credentials; what a click does is decided by the
   * code that reads this field.
   */
  public final MaterialButton btnBiometricLogin;

  public final MaterialButton exitAppButton;

  public final MaterialButton signInButton;

  /**
   * A constraint Group sets the visibility of all the views it references, so hiding it hides the
   * footer views together.
   */
  public final Group grpLoginFooter;

  /**
   * The TextInputLayout wrappers show hints and error messages; the matching TextInputEditText
   * fields further down hold the typed text.
   */
  public final TextInputLayout loginCompanyInputView;

  public final TextInputLayout loginPasswordInputView;

  public final TextInputLayout loginUserInputView;

  public final MaterialTextView showAlternativesButton;

  public final MaterialTextView version;

  public final ReactiveLayout rlLoginMain;

  public final TextInputEditText loginCompanyInput;

  public final TextInputEditText loginPasswordInput;

  public final TextInputEditText loginUserInput;

  /**
   * Each argument is stored as given, with no checks, so a null or swapped view shows up only when
   * its field is used.
   */
  public LoginFragmentBinding(ReactiveLayout rootView, MaterialButton btnBiometricLogin,
      MaterialButton exitAppButton, MaterialButton signInButton, Group grpLoginFooter,
      TextInputLayout loginCompanyInputView, TextInputLayout loginPasswordInputView,
      TextInputLayout loginUserInputView, MaterialTextView showAlternativesButton,
      MaterialTextView version, ReactiveLayout rlLoginMain, TextInputEditText loginCompanyInput,
      TextInputEditText loginPasswordInput, TextInputEditText loginUserInput) {
    this.rootView = rootView;
    this.btnBiometricLogin = btnBiometricLogin;
    this.exitAppButton = exitAppButton;
    this.signInButton = signInButton;
    this.grpLoginFooter = grpLoginFooter;
    this.loginCompanyInputView = loginCompanyInputView;
    this.loginPasswordInputView = loginPasswordInputView;
    this.loginUserInputView = loginUserInputView;
    this.showAlternativesButton = showAlternativesButton;
    this.version = version;
    this.rlLoginMain = rlLoginMain;
    this.loginCompanyInput = loginCompanyInput;
    this.loginPasswordInput = loginPasswordInput;
    this.loginUserInput = loginUserInput;
  }

  @Override
  public ReactiveLayout getRoot() {
    return rootView;
  }
}
