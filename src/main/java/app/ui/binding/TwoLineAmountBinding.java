/*
 * Shows an AmountItem as a label and a formatted amount in two text views under a LinearLayout
 * root. The constructor maps three view slots, clears their tags and requests a first bind.
 * executeBindings copies the label and formats the amount with amount_format whenever either of
 * the low two dirty bits is set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.caltelin.driver.R;
import com.google.android.material.textview.MaterialTextView;

import adapters.BindingAdapters;
import base.DataBindingBase;
import model.AmountItem;

public final class TwoLineAmountBinding extends DataBindingBase {
  public static final int DEFAULT_FLAG = 0;

  public final MaterialTextView labelText;

  public final MaterialTextView valueText;

  public long dirtyFlags = -1L;

  public AmountItem amount;

  public TwoLineAmountBinding(View rootEl) {
    super(rootEl, 0, null);
    Object[] bindings = DataBindingBase.mapBindings(rootEl, 3, null, null);

    LinearLayout rootView = (LinearLayout)bindings[0];
    labelText = (MaterialTextView)bindings[1];
    valueText = (MaterialTextView)bindings[2];

    rootView.setTag(null);
    labelText.setTag(null);
    valueText.setTag(null);

    setRootTag(rootEl);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    // Reading and zeroing under one lock means an invalidateAll that runs after the clear leaves a
    // fresh flag for the next pass instead of having it wiped by this one.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }

    String valueTextToString = null;
    String amountLabel = null;
    AmountItem amount = this.amount;

    long dirtyFlagsOr0x3L = dirtyFlags & 3L;
    if (dirtyFlagsOr0x3L != 0L) {
      double amountAmount = 0.0;
      if (amount != null) {
        // read amount.label
        amountLabel = amount.label;
        // read amount.amount
        amountAmount = amount.amount;
      }
      // Formats with the value view's resources: an item with amount 12.5 gives amount_format
      // applied to 12.5, and a null item gives the same format applied to 0.0.
      valueTextToString = valueText.getResources().getString(R.string.amount_format, amountAmount);
    }

    if (dirtyFlagsOr0x3L != 0L) {
      BindingAdapters.setText(labelText, amountLabel);
      BindingAdapters.setText(valueText, valueTextToString);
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
