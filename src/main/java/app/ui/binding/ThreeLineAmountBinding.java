/*
 * Renders a ColoredAmountItem in three text views: its label, its amount formatted through the
 * amount_format string, and a colored text drawn in the item's own color. The constructor maps the
 * views, clears their tags and triggers a first bind. executeBindings takes and resets the dirty
 * flags under the lock before reading amount.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.caltelin.driver.R;
import com.google.android.material.textview.MaterialTextView;

import adapters.BindingAdapters;
import base.DataBindingBase;
import model.ColoredAmountItem;

public final class ThreeLineAmountBinding extends DataBindingBase {
  public static final int DEFAULT_FLAG = 0;

  public final MaterialTextView colorText;

  public final MaterialTextView labelText;

  public final MaterialTextView valueText;

  public long dirtyFlags = -1L;

  public ColoredAmountItem amount;

  public ThreeLineAmountBinding(View rootEl) {
    super(rootEl, 0, null);
    Object[] bindings = DataBindingBase.mapBindings(rootEl, 4, null, null);

    LinearLayout rootView = (LinearLayout)bindings[0];
    // The mapped indexes are 1 for the label, 2 for the value and 3 for the color text, which
    // differs from the field order.
    colorText = (MaterialTextView)bindings[3];
    labelText = (MaterialTextView)bindings[1];
    valueText = (MaterialTextView)bindings[2];

    rootView.setTag(null);
    colorText.setTag(null);
    labelText.setTag(null);
    valueText.setTag(null);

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

    // With amount null the color stays 0, and setTextColor(0) makes the color text fully
    // transparent because an ARGB value of 0 has alpha 0.
    int amountColorColor = 0;
    String valueTextToString = null;
    String amountLabel = null;
    String amountColorColorText = null;
    ColoredAmountItem amount = this.amount;

    long dirtyFlagsOr0x3L = dirtyFlags & 3L;
    if (dirtyFlagsOr0x3L != 0L) {
      double amountAmount = 0.0;
      if (amount != null) {
        // read amount.amount
        amountAmount = amount.amount;
        // read amount.label
        amountLabel = amount.label;
        // read amount.colorText
        amountColorColorText = amount.colorText;
        // read amount.color
        amountColorColor = amount.color;
      }
      // amountAmount stays 0.0 for a null item, so the value text still shows zero formatted by
      // amount_format rather than staying empty.
      valueTextToString = valueText.getResources().getString(R.string.amount_format, amountAmount);
    }

    if (dirtyFlagsOr0x3L != 0L) {
      BindingAdapters.setText(labelText, amountLabel);
      BindingAdapters.setText(valueText, valueTextToString);
      BindingAdapters.setText(colorText, amountColorColorText);
      colorText.setTextColor(amountColorColor);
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
        dirtyFlags = 2L;
    }
    requestRebind();
  }
}
