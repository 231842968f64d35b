package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

/** The views of a message the driver sent (layout sent_message); ChatMessageAdapter looks them up. */
public final class SentMessageBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;
  public final AppCompatImageView imgFailedIcon;
  public final ShapeableImageView imgSentUserAvatar;
  public final FrameLayout layoutMoreImages;
  public final MaterialTextView lblMoreImagesCount;
  public final MaterialTextView lblSentText;
  public final MaterialTextView lblSentTime;
  public final MaterialTextView lblSentStatus;
  public final LinearLayout llSentImages;
  public final ProgressBar pBarRetrySend;
  public final ShapeableImageView imgSentImage1;
  public final ShapeableImageView imgSentImage2;

  public SentMessageBinding(ConstraintLayout rootLayout, AppCompatImageView imgFailedIcon,
      ShapeableImageView imgSentUserAvatar, FrameLayout layoutMoreImages,
      MaterialTextView lblMoreImagesCount, MaterialTextView lblSentText,
      MaterialTextView lblSentTime, MaterialTextView lblSentStatus, LinearLayout llSentImages,
      ProgressBar pBarRetrySend, ShapeableImageView imgSentImage1,
      ShapeableImageView imgSentImage2) {
    this.rootLayout = rootLayout;
    this.imgFailedIcon = imgFailedIcon;
    this.imgSentUserAvatar = imgSentUserAvatar;
    this.layoutMoreImages = layoutMoreImages;
    this.lblMoreImagesCount = lblMoreImagesCount;
    this.lblSentText = lblSentText;
    this.lblSentTime = lblSentTime;
    this.lblSentStatus = lblSentStatus;
    this.llSentImages = llSentImages;
    this.pBarRetrySend = pBarRetrySend;
    this.imgSentImage1 = imgSentImage1;
    this.imgSentImage2 = imgSentImage2;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
