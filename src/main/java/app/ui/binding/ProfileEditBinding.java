package app.ui.binding;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import util.ViewBinder;

/**
 * The root must be a ConstraintLayout, because bind casts rootView to it.
 */
public final class ProfileEditBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final MaterialButton saveButton;

  public final MaterialButton cancelButton;

  public final AppCompatImageView photoView;

  public final AppCompatImageView avatarView;

  public final MaterialTextView nameText;

  public final EditText inputField;

  /**
   * Two AppCompatImageViews and two MaterialButtons are passed by position, so swapping either
   * pair compiles and binds the wrong view.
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
   * Eight views must exist, including ratingText and subtitleText, which are not kept. The first
   * missing id, in lookup order, is named in the thrown NullPointerException.
   */
  public static ProfileEditBinding bind(View rootView) {
    int id;
    missingId: {
      id = 2131427535;
      MaterialButton saveButton = (MaterialButton) ViewBinder.findChildViewById(rootView, 2131427535);
      if (saveButton == null) {
        break missingId;
      }

      id = 2131427539;
      MaterialButton cancelButton = (MaterialButton) ViewBinder.findChildViewById(rootView, 2131427539);
      if (cancelButton == null) {
        break missingId;
      }

      id = 2131427895;
      AppCompatImageView photoView = (AppCompatImageView) ViewBinder.findChildViewById(rootView, 2131427895);
      if (photoView == null) {
        break missingId;
      }

      id = 2131427926;
      AppCompatImageView avatarView = (AppCompatImageView) ViewBinder.findChildViewById(rootView, 2131427926);
      if (avatarView == null) {
        break missingId;
      }

      id = 2131428044;
      MaterialTextView nameText = (MaterialTextView) ViewBinder.findChildViewById(rootView, 2131428044);
      if (nameText == null) {
        break missingId;
      }

      id = 2131428211;
      MaterialTextView ratingText = (MaterialTextView) ViewBinder.findChildViewById(rootView, 2131428211);
      if (ratingText == null) {
        break missingId;
      }

      id = 2131428212;
      MaterialTextView subtitleText = (MaterialTextView) ViewBinder.findChildViewById(rootView, 2131428212);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131428860;
      // The cast only requires an EditText, so any subclass with this id is accepted.
      EditText inputField = (EditText) ViewBinder.findChildViewById(rootView, 2131428860);
      if (inputField == null) {
        break missingId;
      }

      return new ProfileEditBinding((ConstraintLayout) rootView, saveButton, cancelButton,
          photoView, avatarView, nameText, inputField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
