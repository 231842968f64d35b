package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

/** The views of a message from dispatch (layout received_message); ChatMessageAdapter looks them up. */
public final class ReceivedMessageBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;
  public final ShapeableImageView imgReceivedUserAvatar;
  public final FrameLayout layoutMoreImages;
  public final MaterialTextView lblMoreImagesCount;
  public final MaterialTextView lblReceivedText;
  public final MaterialTextView lblReceivedTime;
  public final MaterialTextView lblReceivedName;
  public final LinearLayout llReceivedImages;
  public final ShapeableImageView imgReceivedImage1;
  public final ShapeableImageView imgReceivedImage2;

  public ReceivedMessageBinding(ConstraintLayout rootLayout,
      ShapeableImageView imgReceivedUserAvatar, FrameLayout layoutMoreImages,
      MaterialTextView lblMoreImagesCount, MaterialTextView lblReceivedText,
      MaterialTextView lblReceivedTime, MaterialTextView lblReceivedName,
      LinearLayout llReceivedImages, ShapeableImageView imgReceivedImage1,
      ShapeableImageView imgReceivedImage2) {
    this.rootLayout = rootLayout;
    this.imgReceivedUserAvatar = imgReceivedUserAvatar;
    this.layoutMoreImages = layoutMoreImages;
    this.lblMoreImagesCount = lblMoreImagesCount;
    this.lblReceivedText = lblReceivedText;
    this.lblReceivedTime = lblReceivedTime;
    this.lblReceivedName = lblReceivedName;
    this.llReceivedImages = llReceivedImages;
    this.imgReceivedImage1 = imgReceivedImage1;
    this.imgReceivedImage2 = imgReceivedImage2;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
