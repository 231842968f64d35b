/*
 * Binds a date-and-time picker dialog layout to typed references for its root, two buttons and the
 * picker. bind() looks up four child IDs in a fixed order. It either returns a binding or throws a
 * NullPointerException naming the first missing ID, and getRoot returns the LinearLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.caltelin.driver.R;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import util.ViewBinder;

public final class DateTimePickerBinding implements ViewBinding {
  public final SingleDateAndTimePicker picker;

  public final LinearLayout rootLayout;

  public final MaterialButton cancelButton;

  public final MaterialButton confirmButton;

  /**
   * Assigns the references as passed, without null checks; bind() supplies non-null views.
   */
  public DateTimePickerBinding(final LinearLayout rootLayout,
      final MaterialButton cancelButton, final MaterialButton confirmButton,
      final SingleDateAndTimePicker picker) {
    this.rootLayout = rootLayout;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.picker = picker;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static DateTimePickerBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.picker_cancel_button;
      MaterialButton cancelButton = (MaterialButton) ViewBinder.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.picker_confirm_button;
      MaterialButton confirmButton = (MaterialButton) ViewBinder.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.date_time_picker;
      SingleDateAndTimePicker picker = (SingleDateAndTimePicker) ViewBinder.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      // The title view must exist for bind() to succeed, though only the buttons and the picker
      // are passed to the constructor.
      id = R.id.picker_title_text;
      MaterialTextView titleText = (MaterialTextView) ViewBinder.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's root is another
      // type.
      return new DateTimePickerBinding((LinearLayout) rootView, cancelButton, confirmButton, picker
          );
    }
    // id still holds the ID of the failed lookup, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
