/*
 * Declares the view references and data variables for a booking-offer screen built on the data
 * binding base class. The class is abstract, so a concrete subclass supplies the views through the
 * constructor and fills in the binding logic. Its twenty-three view fields cover the accept,
 * reject and call buttons, three constraint Groups, two image views, many text views, the pickup
 * and dropoff rows and a progress bar. Two further fields hold a view model and a listener.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;

import com.caltelin.driver.ui.booking.offers.NewBookingOfferViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import base.DataBindingBase;
import listeners.NewBookingOfferListener;

public abstract class NewBookingOfferBinding extends DataBindingBase {
  public static final int DEFAULT_FLAG = 0;

  public final MaterialButton acceptButton;

  /**
   * A ConstraintLayout Group sets the visibility of the views it references, so each of these lets
   * several views be shown or hidden together.
   */
  public final Group actionsGroup;

  public final MaterialButton callButton;

  public final MaterialTextView customerNameText;

  public final Group detailsGroup;

  public final LinearLayout dropoffLayout;

  public final MaterialTextView dropoffText;

  public final MaterialTextView etaText;

  public final MaterialTextView extraText;

  public final MaterialTextView fareText;

  public final AppCompatImageView iconView;

  public final Group mapGroup;

  public final MaterialTextView noteText;

  public final AppCompatImageView photoView;

  public final LinearLayout pickupLayout;

  public final MaterialTextView pickupText;

  public final MaterialTextView priceText;

  public final ProgressBar progressBar;

  public final MaterialButton rejectButton;

  public final MaterialTextView ratingText;

  public final TextView statusText;

  public final MaterialTextView distanceText;

  public final MaterialTextView timeText;

  /**
   * Variables
   */
  public NewBookingOfferViewModel viewModel;

  public NewBookingOfferListener listener;

  public NewBookingOfferBinding(Object _bindingComponent, View _root, MaterialButton acceptButton,
      MaterialButton rejectButton, MaterialButton callButton, Group detailsGroup, Group actionsGroup,
      Group mapGroup, AppCompatImageView iconView, AppCompatImageView photoView,
      MaterialTextView pickupText, MaterialTextView dropoffText, MaterialTextView fareText,
      MaterialTextView distanceText, MaterialTextView timeText,
      MaterialTextView customerNameText, MaterialTextView ratingText, MaterialTextView noteText,
      MaterialTextView etaText, MaterialTextView priceText, TextView statusText,
      MaterialTextView extraText, LinearLayout pickupLayout, LinearLayout dropoffLayout,
      ProgressBar progressBar) {
    // The base receives the root view, a fixed integer 17 and the binding component. The
    // parameters come in a different order from the field declarations, so callers must follow the
    // constructor's signature, not the field list.
    super(_root, 17, _bindingComponent);
    this.acceptButton = acceptButton;
    this.rejectButton = rejectButton;
    this.callButton = callButton;
    this.detailsGroup = detailsGroup;
    this.actionsGroup = actionsGroup;
    this.mapGroup = mapGroup;
    this.iconView = iconView;
    this.photoView = photoView;
    this.pickupText = pickupText;
    this.dropoffText = dropoffText;
    this.fareText = fareText;
    this.distanceText = distanceText;
    this.timeText = timeText;
    this.customerNameText = customerNameText;
    this.ratingText = ratingText;
    this.noteText = noteText;
    this.etaText = etaText;
    this.priceText = priceText;
    this.statusText = statusText;
    this.extraText = extraText;
    this.pickupLayout = pickupLayout;
    this.dropoffLayout = dropoffLayout;
    this.progressBar = progressBar;
  }
}
