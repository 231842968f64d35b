/*
 * Binds a PaymentModel to a payment summary card. The constructor maps the layout's views into an
 * array, passes two of them to the base class, keeps the amount text and schedules a first bind.
 * executeBindings then formats the fee and received amounts with the amount_format string and
 * writes them, along with the description, into three text views. A dirty-flag long guarded by
 * this object's lock records that a rebind is pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.Barrier;

import com.caltelin.driver.R;
import com.caltelin.driver.data.models.PaymentModel;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import adapters.BindingAdapters;
import base.DataBindingBase;

public final class PaymentSummaryBinding extends PaymentSummaryBindingBase {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Gives the barrier, found by its ID, slot 4 of the five-slot mapped array.
    sViewsWithIds.put(R.id.payment_barrier, 4);
  }

  public final MaterialTextView amountText;

  public long dirtyFlags = -1L;

  public PaymentSummaryBinding(View rootEl) {
    this(rootEl, DataBindingBase.mapBindings(rootEl, 5, null, sViewsWithIds));
  }

  // The views have to be mapped first because the base constructor takes two of them
  private PaymentSummaryBinding(View rootEl, Object[] bindings) {
    super(null, rootEl, (MaterialTextView)bindings[3], (MaterialTextView)bindings[2]);

    Barrier barrier = (Barrier)bindings[4];
    MaterialCardView rootView = (MaterialCardView)bindings[0];
    amountText = (MaterialTextView)bindings[1];

    receivedAmountText.setTag(null);
    feeAmountText.setTag(null);
    rootView.setTag(null);
    amountText.setTag(null);

    setRootTag(rootEl);
    // Marks the binding dirty and asks for a rebind, so the views are filled even before payment
    // is set; with payment null both amounts show 0.0 formatted.
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    // Taking and clearing the flags under the lock means that an invalidateAll arriving during
    // binding sets them again and requests another pass instead of being lost.
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }

    String receivedAmountString = null;
    String feeAmountString = null;
    String amountTextToString_amount = null;
    PaymentModel paymentModel = payment;

    // Bits 0 and 1 cover every change this binding tracks; invalidateAll sets 2, so after it this
    // test passes.
    long dirtyFlagsOr0x3L = dirtyFlags & 3L;
    if (dirtyFlagsOr0x3L != 0L) {
      double paymentFeeAmount = 0.0;
      double paymentReceivedAmount = 0.0;
      if (paymentModel != null) {
        // read paymentModel.description
        amountTextToString_amount = paymentModel.description;
        // read paymentModel.feeAmount
        paymentFeeAmount = paymentModel.feeAmount;
        // read paymentModel.receivedAmount
        paymentReceivedAmount = paymentModel.receivedAmount;
      }
      feeAmountString = feeAmountText.getResources().getString(R.string.amount_format, paymentFeeAmount);
      receivedAmountString =
          receivedAmountText.getResources().getString(R.string.amount_format, paymentReceivedAmount);
    }

    if (dirtyFlagsOr0x3L != 0L) {
      BindingAdapters.setText(receivedAmountText, receivedAmountString);
      BindingAdapters.setText(feeAmountText, feeAmountString);
      BindingAdapters.setText(amountText, amountTextToString_amount);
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
