package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/** A date separator row of the chat (layout separator). */
public final class SeparatorBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;
  public final MaterialTextView lblSeparatorTitle;

  public SeparatorBinding(ConstraintLayout rootLayout, MaterialTextView lblSeparatorTitle) {
    this.rootLayout = rootLayout;
    this.lblSeparatorTitle = lblSeparatorTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
