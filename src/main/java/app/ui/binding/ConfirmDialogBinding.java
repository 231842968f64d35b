/*
 * Holds the sign-in choice screen's root and four of its views, all given by the caller and fixed
 * once constructed. getRoot returns the stored ConstraintLayout.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/** The sign-in choice screen (bound by login.ViewBindingFactory's other kinds). */
public final class ConfirmDialogBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MaterialButton exitAppButton;

  public final MaterialButton regularLoginButton;

  public final MaterialTextView showAlternativesButton;

  public final MaterialTextView version;

  /**
   * Nothing is looked up or checked for null here. The caller supplies every view, in this
   * parameter order.
   */
  public ConfirmDialogBinding(ConstraintLayout rootView, MaterialButton exitAppButton,
      MaterialButton regularLoginButton, MaterialTextView showAlternativesButton,
      MaterialTextView version) {
    this.rootView = rootView;
    this.exitAppButton = exitAppButton;
    this.regularLoginButton = regularLoginButton;
    this.showAlternativesButton = showAlternativesButton;
    this.version = version;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
