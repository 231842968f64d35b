/*
 * Gives typed access to a signature-capture layout under a FrameLayout root: a SignatureView,
 * clear, undo and save buttons, and a progress bar. bind checks seven child IDs in a fixed order,
 * including header and footer texts. It throws a NullPointerException naming the first one it
 * cannot find; otherwise it passes the root and the views it keeps to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.caltelin.driver.R;
import com.caltelin.driver.widgets.signature.SignatureView;
import com.google.android.material.button.MaterialButton;

import util.ViewBinder;

public final class SignatureBinding implements ViewBinding {
  public final FrameLayout rootLayout;

  public final MaterialButton clearButton;

  public final MaterialButton undoButton;

  public final MaterialButton saveButton;

  public final ProgressBar progressBar;

  public final SignatureView signatureView;

  public SignatureBinding(FrameLayout rootLayout, MaterialButton clearButton,
      MaterialButton undoButton, MaterialButton saveButton,
      ProgressBar progressBar, SignatureView signatureView) {
    this.rootLayout = rootLayout;
    this.clearButton = clearButton;
    this.undoButton = undoButton;
    this.saveButton = saveButton;
    this.progressBar = progressBar;
    this.signatureView = signatureView;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  /**
   * Each step overwrites id before searching, so id always names the check in progress, and a null
   * result jumps past the return to the error code below.
   */
  public static SignatureBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.signature_clear_button;
      MaterialButton clearButton = (MaterialButton) ViewBinder.findChildViewById(rootView, R.id.signature_clear_button);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.signature_undo_button;
      MaterialButton undoButton = (MaterialButton) ViewBinder.findChildViewById(rootView, R.id.signature_undo_button);
      if (undoButton == null) {
        break missingId;
      }

      id = R.id.signature_save_button;
      MaterialButton saveButton = (MaterialButton) ViewBinder.findChildViewById(rootView, R.id.signature_save_button);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.signature_footer_text;
      TextView footerText = (TextView) ViewBinder.findChildViewById(rootView, R.id.signature_footer_text);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.signature_header_text;
      TextView headerText = (TextView) ViewBinder.findChildViewById(rootView, R.id.signature_header_text);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.signature_progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBinder.findChildViewById(rootView, R.id.signature_progress_bar);
      if (progressBar == null) {
        break missingId;
      }

      // Checked last, after the progress bar, so a layout lacking both reports only the progress
      // bar's ID.
      id = R.id.signature_view;
      SignatureView signatureView = (SignatureView) ViewBinder.findChildViewById(rootView, R.id.signature_view);
      if (signatureView == null) {
        break missingId;
      }

      // The root is not searched for; it is the passed view cast to FrameLayout, so a different
      // root type fails with ClassCastException rather than with the missing-view error.
      return new SignatureBinding((FrameLayout) rootView, clearButton, undoButton, saveButton,
          progressBar, signatureView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
