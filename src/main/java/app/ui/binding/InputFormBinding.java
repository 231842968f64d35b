/*
 * Holds typed references to the views of an input form whose root is a LinearLayout, built by the
 * static bind method from an already inflated view. bind looks up each required child in a fixed
 * order and passes the views it finds to the constructor. getRoot then returns that root to
 * whoever attaches the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import com.caltelin.driver.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import util.ViewBinder;

public final class InputFormBinding implements ViewBinding {
  public final LinearLayout rootLayout;

  public final MaterialButton acceptButton;

  public final MaterialButton cancelButton;

  public final TextInputEditText inputField;

  public final ProgressBar progressBar;

  /**
   * When built by bind this is the same object as rootLayout, since both come from one cast of
   * rootView.
   */
  public final LinearLayout containerLayout;

  public InputFormBinding(LinearLayout rootLayout, MaterialButton acceptButton,
      MaterialButton cancelButton, TextInputEditText inputField,
      ProgressBar progressBar, LinearLayout containerLayout) {
    this.rootLayout = rootLayout;
    this.acceptButton = acceptButton;
    this.cancelButton = cancelButton;
    this.inputField = inputField;
    this.progressBar = progressBar;
    this.containerLayout = containerLayout;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  /**
   * Each lookup first records its ID in id, so a null result breaks out of the labeled block with
   * id naming that view, and the first missing view in order is the one reported. For example, if
   * the cancel button is absent, the accept check has passed and id holds form_cancel_button.
   */
  public static InputFormBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.form_accept_button;
      MaterialButton acceptButton = (MaterialButton) ViewBinder.findChildViewById(rootView, R.id.form_accept_button);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.form_cancel_button;
      MaterialButton cancelButton = (MaterialButton) ViewBinder.findChildViewById(rootView, R.id.form_cancel_button);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.form_input_field;
      TextInputEditText inputField = (TextInputEditText) ViewBinder.findChildViewById(rootView, R.id.form_input_field);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.form_progress_text_view;
      MaterialTextView progressTextView = (MaterialTextView) ViewBinder.findChildViewById(rootView, R.id.form_progress_text_view);
      if (progressTextView == null) {
        break missingId;
      }

      id = R.id.form_progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBinder.findChildViewById(rootView, R.id.form_progress_bar);
      if (progressBar == null) {
        break missingId;
      }

      LinearLayout containerLayout = (LinearLayout) rootView;

      return new InputFormBinding((LinearLayout) rootView, acceptButton, cancelButton, inputField,
          progressBar, containerLayout);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
