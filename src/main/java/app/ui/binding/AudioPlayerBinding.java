/*
 * Binds an inflated audio-player layout to typed view references. The static bind method takes the
 * root view and looks up a fixed sequence of child IDs through ViewBinder.findChildViewById. It
 * casts each result to its expected widget type and, once every lookup succeeds, passes a subset
 * to the constructor. If any lookup returns null, control leaves the labeled block and a
 * NullPointerException naming that resource is thrown, so no partial binding is ever returned.
 * Callers then read the public final fields, and getRoot returns the root that was passed to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.caltelin.driver.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

import util.ViewBinder;
import androidx.viewbinding.ViewBinding;

/**
 * Instances do not change after construction: every field is final and set once by the
 * constructor.
 */
public final class AudioPlayerBinding implements ViewBinding {
  public final MaterialCardView cardView;

  public final LinearLayout controlsLayout;

  public final MaterialTextView durationText;

  public final MaterialTextView elapsedText;

  public final MaterialTextView artistText;

  public final ImageButton playButton;

  public final ProgressBar loadingBar;

  public final ConstraintLayout rootLayout;

  public final MaterialTextView titleText;

  public final MaterialTextView subtitleText;

  public final Slider volumeSlider;

  public final SeekBar seekBar;

  public final MaterialTextView statusText;

  public final MaterialTextView volumeText;

  /**
   * Stores the references exactly as passed, with no null checks; bind() is the path that ensures
   * each one is non-null before calling this.
   */
  public AudioPlayerBinding(final ConstraintLayout rootLayout,
      final MaterialCardView cardView, final LinearLayout controlsLayout,
      final ImageButton playButton, final MaterialTextView titleText,
      final MaterialTextView subtitleText, final MaterialTextView elapsedText,
      final MaterialTextView durationText, final MaterialTextView statusText,
      final MaterialTextView artistText, final MaterialTextView volumeText,
      final ProgressBar loadingBar, final Slider volumeSlider,
      final SeekBar seekBar) {
    this.rootLayout = rootLayout;
    this.cardView = cardView;
    this.controlsLayout = controlsLayout;
    this.playButton = playButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.elapsedText = elapsedText;
    this.durationText = durationText;
    this.statusText = statusText;
    this.artistText = artistText;
    this.volumeText = volumeText;
    this.loadingBar = loadingBar;
    this.volumeSlider = volumeSlider;
    this.seekBar = seekBar;
  }

  @Override
  public final View getRoot() {
    // Returns the same object bind() received as rootView, cast to ConstraintLayout.
    return rootLayout;
  }

  /**
   * Takes an already inflated root; nothing is inflated or attached here. Every lookup must
   * succeed and match its cast, otherwise a NullPointerException or ClassCastException ends the
   * call.
   */
  public static AudioPlayerBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A break from this labeled block skips the return and falls through to the error path below,
    // with id still holding the ID that failed.
    missingId: {
      // id is assigned before each lookup so that, on any break, it names the view that was not
      // found.
      id = R.id.audio_card_view;
      MaterialCardView cardView = (MaterialCardView) ViewBinder.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.audio_controls_layout;
      LinearLayout controlsLayout = (LinearLayout) ViewBinder.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      // A missing frame layout makes bind() fail just as a missing stored view does; the same
      // presence check applies to every ID in this block.
      id = R.id.audio_frame_layout;
      FrameLayout frameLayout = (FrameLayout) ViewBinder.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.audio_group;
      Group group = (Group) ViewBinder.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.audio_guideline;
      Guideline guideline = (Guideline) ViewBinder.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.audio_play_button;
      ImageButton playButton = (ImageButton) ViewBinder.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.audio_play_icon;
      AppCompatImageView playIcon = (AppCompatImageView) ViewBinder.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.audio_stop_icon;
      AppCompatImageView stopIcon = (AppCompatImageView) ViewBinder.findChildViewById(rootView, id);
      if (stopIcon == null) {
        break missingId;
      }

      id = R.id.audio_surface;
      ConstraintLayout surface = (ConstraintLayout) ViewBinder.findChildViewById(rootView, id);
      if (surface == null) {
        break missingId;
      }

      id = R.id.audio_title_text;
      MaterialTextView titleText = (MaterialTextView) ViewBinder.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // R.id.audio_title and R.id.audio_title_text are separate IDs; the view stored as titleText
      // comes from the earlier lookup.
      id = R.id.audio_title;
      MaterialTextView title = (MaterialTextView) ViewBinder.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.audio_subtitle;
      MaterialTextView subtitle = (MaterialTextView) ViewBinder.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.audio_subtitle_text;
      MaterialTextView subtitleText = (MaterialTextView) ViewBinder.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.audio_duration;
      MaterialTextView duration = (MaterialTextView) ViewBinder.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.audio_elapsed_text;
      MaterialTextView elapsedText = (MaterialTextView) ViewBinder.findChildViewById(rootView, id);
      if (elapsedText == null) {
        break missingId;
      }

      id = R.id.audio_duration_text;
      MaterialTextView durationText = (MaterialTextView) ViewBinder.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.audio_status;
      MaterialTextView status = (MaterialTextView) ViewBinder.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.audio_artist;
      MaterialTextView artist = (MaterialTextView) ViewBinder.findChildViewById(rootView, id);
      if (artist == null) {
        break missingId;
      }

      id = R.id.audio_status_text;
      MaterialTextView statusText = (MaterialTextView) ViewBinder.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.audio_volume;
      MaterialTextView volume = (MaterialTextView) ViewBinder.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      id = R.id.audio_artist_text;
      MaterialTextView artistText = (MaterialTextView) ViewBinder.findChildViewById(rootView, id);
      if (artistText == null) {
        break missingId;
      }

      id = R.id.audio_volume_text;
      MaterialTextView volumeText = (MaterialTextView) ViewBinder.findChildViewById(rootView, id);
      if (volumeText == null) {
        break missingId;
      }

      id = R.id.audio_loading_bar;
      ProgressBar loadingBar = (ProgressBar) ViewBinder.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.audio_progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBinder.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Slider here is the Material slider type, a different class from the SeekBar looked up
      // next; each cast must match the widget declared in the layout.
      id = R.id.audio_volume_slider;
      Slider volumeSlider = (Slider) ViewBinder.findChildViewById(rootView, id);
      if (volumeSlider == null) {
        break missingId;
      }

      id = R.id.audio_seek_bar;
      SeekBar seekBar = (SeekBar) ViewBinder.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.audio_spacer;
      // No cast is applied, so a view of any type carrying this ID satisfies the check.
      View spacer = ViewBinder.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout, so a root of another type throws
      // ClassCastException even after every child was found.
      return new AudioPlayerBinding((ConstraintLayout) rootView, cardView, controlsLayout,
          playButton, titleText, subtitleText, elapsedText, durationText, statusText, artistText,
          volumeText, loadingBar, volumeSlider, seekBar);
    }
    // getResourceName turns the numeric ID into its full resource name for the message; for
    // example, a missing seek bar yields a name ending in id/audio_seek_bar.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException rather than a resource error, so callers that
    // handle missing views must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
