/*
 * Keeps one text view, fareText, in step with the fare-text StateFlow of BookingDetailViewModel.
 * invalidateAll() or a flow change sets bits in dirtyFlags and requests a rebind.
 * executeBindings() then snapshots and clears those bits, re-registers the flow, reads its value
 * and writes it to fareText.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltelin.driver.R;
import com.caltelin.driver.ui.booking.detail.BookingDetailViewModel;
import com.google.android.material.textview.MaterialTextView;

import adapters.BindingAdapters;
import androidx.databinding.ViewDataBindingKtx;
import kotlinx.coroutines.flow.StateFlow;

public final class BookingDetailBinding extends RecyclerBindingBase {
  /**
   * Keys are view IDs in this layout; the map is filled once when the class loads and is not
   * changed here.
   */
  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.booking_detail_list, 2);
    viewIdMap.put(R.id.booking_detail_add_expense, 3);
    viewIdMap.put(R.id.booking_detail_fare, 4);
  }

  /**
   * Bit mask of pending work: bit 0 is set by a fare-text flow change and bit 2 by
   * invalidateAll(); zero means there is nothing to rebind.
   */
  public long dirtyFlags;

  public BookingDetailBinding(final Object component, final View root,
      final RecyclerView recyclerView, final MaterialTextView fareText) {
    super(component, root, recyclerView, fareText);
    setRootTag(root);
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags == 0) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // 4 is bit 2, inside the 0x7 mask in executeBindings(), so a full invalidation rebinds
      // fareText.
      dirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(final int localFieldId, final int fieldId, final Object object) {
    switch (localFieldId) {
      case 0 :
      return onViewModelFareTextChange(((StateFlow) object), fieldId);
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    // Flags are copied and cleared under the lock, so a change that arrives while bindings run
    // sets new bits for the next pass instead of being wiped.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    final BookingDetailViewModel viewModel = this.viewModel;
    final long viewModelFareTextWithDirtyFlags = dirtyFlags & 0x7L;
    String viewModelFareTextGetValue = null;
    StateFlow viewModelFareText = null;

    if (viewModelFareTextWithDirtyFlags != 0) {
      if ((viewModel)!=null) {
        // read viewModel.fareText
        viewModelFareText = (viewModel).fareText;
      }
      // Called even when viewModelFareText is null, with local field 0, the id that onFieldChange
      // routes to onViewModelFareTextChange.
      ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelFareText);

      if (viewModelFareText != null) {
        viewModelFareTextGetValue = (String) viewModelFareText.getValue();
      }
    }
    // Example: a flow update leaves dirtyFlags at 1, and 1 & 0x7 is 1, so fareText is rewritten;
    // with viewModel null, it is set to null.
    if ((dirtyFlags & 0x7L) != 0) {
      BindingAdapters.setText(this.fareText, viewModelFareTextGetValue);
    }
  }

  private boolean onViewModelFareTextChange(final StateFlow object, final int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
}
