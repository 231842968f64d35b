package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.caltelin.driver.widgets.signature.SignatureView;
import com.google.android.material.button.MaterialButton;

import util.ViewBinder;

/**
 * The root must be a FrameLayout, because bind casts rootView to it.
 */
public final class SignatureBinding implements ViewBinding {
  public final FrameLayout rootLayout;

  public final MaterialButton clearButton;

  public final MaterialButton undoButton;

  public final MaterialButton saveButton;

  public final ProgressBar progressBar;

  public final SignatureView signatureView;

  /**
   * Three MaterialButton parameters come in a row (clear, undo, save), so swapped arguments
   * compile and wire the wrong buttons.
   */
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
   * Seven views must exist, including footerText and headerText, which the binding does not keep.
   * The first absent id, in lookup order, is named in a NullPointerException.
   */
  public static SignatureBinding bind(View rootView) {
    int id;
    missingId: {
      id = 2131427534;
      MaterialButton clearButton = (MaterialButton) ViewBinder.findChildViewById(rootView, 2131427534);
      if (clearButton == null) {
        break missingId;
      }

      id = 2131427536;
      MaterialButton undoButton = (MaterialButton) ViewBinder.findChildViewById(rootView, 2131427536);
      if (undoButton == null) {
        break missingId;
      }

      id = 2131427568;
      MaterialButton saveButton = (MaterialButton) ViewBinder.findChildViewById(rootView, 2131427568);
      if (saveButton == null) {
        break missingId;
      }

      id = 2131428206;
      TextView footerText = (TextView) ViewBinder.findChildViewById(rootView, 2131428206);
      if (footerText == null) {
        break missingId;
      }

      id = 2131428216;
      TextView headerText = (TextView) ViewBinder.findChildViewById(rootView, 2131428216);
      if (headerText == null) {
        break missingId;
      }

      id = 2131428465;
      ProgressBar progressBar = (ProgressBar) ViewBinder.findChildViewById(rootView, 2131428465);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131428652;
      // A SignatureView is required here, and a different view type with this id throws
      // ClassCastException.
      SignatureView signatureView = (SignatureView) ViewBinder.findChildViewById(rootView, 2131428652);
      if (signatureView == null) {
        break missingId;
      }

      return new SignatureBinding((FrameLayout) rootView, clearButton, undoButton, saveButton,
          progressBar, signatureView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
