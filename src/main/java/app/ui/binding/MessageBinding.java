package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/** A quick message row (layout message): its text and its delete icon. */
public final class MessageBinding implements ViewBinding {
  public final LinearLayout rootLayout;
  public final ImageView icon;
  public final MaterialTextView messageText;
  /** The kind of row, as QuickMessagesAdapter gives it. */
  public final int kind;

  public MessageBinding(LinearLayout rootLayout, ImageView icon, MaterialTextView messageText,
      int kind) {
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.messageText = messageText;
    this.kind = kind;
  }

  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
