/*
 * Declares a payment summary's two amount views and its payment variable. A subclass finds the
 * views, passes them up and fills them from payment. The base is built with zero local fields, so
 * nothing is observed and the views change only when a rebind is requested.
 */
package app.ui.binding;

import android.view.View;

import com.caltelin.driver.data.models.PaymentModel;
import com.google.android.material.textview.MaterialTextView;

import base.DataBindingBase;

/**
 * The payment summary's views and its variable, payment, which executeBindings shows.
 */
public abstract class PaymentSummaryBindingBase extends DataBindingBase {
  public final MaterialTextView feeAmountText;

  public final MaterialTextView receivedAmountText;

  public PaymentModel payment;

  protected PaymentSummaryBindingBase(Object component, View root,
      MaterialTextView feeAmountText, MaterialTextView receivedAmountText) {
    super(root, 0, component);
    this.feeAmountText = feeAmountText;
    this.receivedAmountText = receivedAmountText;
  }
}
