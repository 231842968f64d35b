/*
 * Shows a LabeledItem as a title line and a subtitle line that hides when empty. The constructor
 * maps the three views, clears their tags and requests a first bind; executeBindings later reads
 * item, copies its label and subtitle into the two text views and sets the subtitle's visibility.
 * Assigning item does not mark the binding dirty, so new content appears only after invalidateAll
 * or another path that requests a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textview.MaterialTextView;

import adapters.BindingAdapters;
import base.DataBindingBase;
import model.LabeledItem;
import util.ViewBinder;

public final class StatusTextBinding extends DataBindingBase {
  public static final int DEFAULT_FLAG = 0;

  public final MaterialTextView titleText;

  public final TextView subtitleText;

  public long dirtyFlags = -1L;

  public LabeledItem item;

  public StatusTextBinding(View rootEl) {
    super(rootEl, 0, null);
    // Three slots: index 0 is the LinearLayout root, 1 the title and 2 the subtitle.
    Object[] bindings = DataBindingBase.mapBindings(rootEl, 3, null, null);

    LinearLayout rootView = (LinearLayout)bindings[0];
    titleText = (MaterialTextView)bindings[1];
    subtitleText = (TextView)bindings[2];

    rootView.setTag(null);
    titleText.setTag(null);
    subtitleText.setTag(null);

    setRootTag(rootEl);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }

    String subtitleTextToString = null;
    LabeledItem item = this.item;
    String titleLabel = null;

    long dirtyFlagsOr0x3L = dirtyFlags & 3L;
    String itemSubtitleVal = null;
    // Defaults to 0, which equals View.VISIBLE, but it is applied only under the same dirty check
    // that computes it.
    int subtitleTextVisibility = 0;
    if (dirtyFlagsOr0x3L != 0L) {
      if (item != null) {
        // read item.label
        titleLabel = item.label;
        // read item.subtitle
        itemSubtitleVal = item.subtitle;
      }
      boolean subtitleTextIsEmpty = ViewBinder.isEmpty(itemSubtitleVal);
      if (dirtyFlagsOr0x3L != 0L) {
        dirtyFlags |= subtitleTextIsEmpty ? 8L : 4L;
      }
      // an empty subtitle keeps its space but is not shown
      subtitleTextVisibility = subtitleTextIsEmpty ? View.INVISIBLE : View.VISIBLE;
      subtitleTextToString = itemSubtitleVal;
    }

    if ((dirtyFlags & 3L) != 0L) {
      BindingAdapters.setText(titleText, titleLabel);
      BindingAdapters.setText(subtitleText, subtitleTextToString);
      subtitleText.setVisibility(subtitleTextVisibility);
    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
    switch (localFieldId) {
      default: return false;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) return true;
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Any nonzero value makes hasPendingBindings true, and 2 also falls inside the mask of 3
        // that executeBindings tests.
        dirtyFlags = 2L;
    }
    requestRebind();
  }
}
