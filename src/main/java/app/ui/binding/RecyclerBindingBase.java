package app.ui.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltelin.driver.ui.booking.detail.BookingDetailViewModel;
import com.google.android.material.textview.MaterialTextView;

import base.DataBindingBase;

/**
 * The booking detail's views and its variable, viewModel, whose fare text executeBindings shows
 * (one local field: the fare text's state flow).
 */
public abstract class RecyclerBindingBase extends DataBindingBase {
  public final RecyclerView recyclerView;

  public final MaterialTextView fareText;

  public BookingDetailViewModel viewModel;

  protected RecyclerBindingBase(Object component, View root, RecyclerView recyclerView,
      MaterialTextView fareText) {
    super(root, 1, component);
    this.recyclerView = recyclerView;
    this.fareText = fareText;
  }
}
