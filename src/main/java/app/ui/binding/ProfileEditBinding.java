/*
 * Holds the views of a profile-editing layout with a ConstraintLayout root: save and cancel
 * buttons, two image views, a name label and an edit field. bind, the only factory here, checks
 * eight child IDs in order against an inflated view and throws if any of them is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.caltelin.driver.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import util.ViewBinder;

public final class ProfileEditBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final MaterialButton saveButton;

  public final MaterialButton cancelButton;

  public final AppCompatImageView photoView;

  public final AppCompatImageView avatarView;

  public final MaterialTextView nameText;

  public final EditText inputField;

  /**
   * Does no checks of its own; bind is the path that guarantees each argument is non-null.
   */
  public ProfileEditBinding(ConstraintLayout rootLayout,
      MaterialButton saveButton, MaterialButton cancelButton,
      AppCompatImageView photoView, AppCompatImageView avatarView,
      MaterialTextView nameText, EditText inputField) {
    this.rootLayout = rootLayout;
    this.saveButton = saveButton;
    this.cancelButton = cancelButton;
    this.photoView = photoView;
    this.avatarView = avatarView;
    this.nameText = nameText;
    this.inputField = inputField;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  /**
   * The labeled block acts as a single exit. Any null lookup breaks out with id already set to the
   * ID just tried, and passing every check reaches the return inside the block.
   */
  public static ProfileEditBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.profile_edit_save_button;
      MaterialButton saveButton = (MaterialButton) ViewBinder.findChildViewById(rootView, R.id.profile_edit_save_button);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.profile_edit_cancel_button;
      MaterialButton cancelButton = (MaterialButton) ViewBinder.findChildViewById(rootView, R.id.profile_edit_cancel_button);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.profile_edit_photo_view;
      AppCompatImageView photoView = (AppCompatImageView) ViewBinder.findChildViewById(rootView, R.id.profile_edit_photo_view);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.profile_edit_avatar_view;
      AppCompatImageView avatarView = (AppCompatImageView) ViewBinder.findChildViewById(rootView, R.id.profile_edit_avatar_view);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.profile_edit_name_text;
      MaterialTextView nameText = (MaterialTextView) ViewBinder.findChildViewById(rootView, R.id.profile_edit_name_text);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.profile_edit_rating_text;
      MaterialTextView ratingText = (MaterialTextView) ViewBinder.findChildViewById(rootView, R.id.profile_edit_rating_text);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.profile_edit_subtitle_text;
      MaterialTextView subtitleText = (MaterialTextView) ViewBinder.findChildViewById(rootView, R.id.profile_edit_subtitle_text);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.profile_edit_input_field;
      EditText inputField = (EditText) ViewBinder.findChildViewById(rootView, R.id.profile_edit_input_field);
      if (inputField == null) {
        break missingId;
      }

      // The root is cast, not looked up, so bind expects the view passed in to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ProfileEditBinding((ConstraintLayout) rootView, saveButton, cancelButton,
          photoView, avatarView, nameText, inputField);
    }
    // For example, with the photo view absent, the save and cancel checks pass, id holds
    // profile_edit_photo_view, and the message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
