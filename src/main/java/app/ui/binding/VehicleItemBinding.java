package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.caltelin.driver.data.models.Vehicle;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import adapters.BindingAdapters;
import base.DataBindingBase;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import util.ViewBinder;

public final class VehicleItemBinding extends DataBindingBase {
  public static final int NO_FLAGS;

  static {
    NO_FLAGS = 0;
  }

  public final MaterialCardView card;

  public final LinearLayout container;

  public final MaterialTextView titleText;

  public final MaterialTextView subtitleText;

  public final MaterialTextView plateText;

  public Vehicle vehicle;

  public long dirtyFlags;

  public VehicleItemBinding(final View root) {
    super(root, 0, null);
    final Object[] bindings = DataBindingBase.mapBindings(root, 5, null, null);
    this.card = (MaterialCardView) bindings[0];
    this.titleText = (MaterialTextView) bindings[1];
    this.subtitleText = (MaterialTextView) bindings[2];
    this.plateText = (MaterialTextView) bindings[4];
    this.dirtyFlags = -1L;
    this.card.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.container = (LinearLayout) bindings[3];
    this.container.setTag(null);
    this.plateText.setTag(null);
    setRootTag(root);
    invalidateAll();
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
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(final int localFieldId, final int fieldId, final Object object) {
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    final Vehicle vehicle = this.vehicle;
    final long dirtyFlags1 = dirtyFlags & 0x3L;
    String str1 = null;
    String str = null;
    String plate = null;
    int visibility = 0;

    // With vehicle null every string stays null, so all texts get null and visibility follows
    // ViewBinder.isEmpty(null).
    if (dirtyFlags1 != 0) {
      if ((vehicle)!=null) {
        // read vehicle.title
        plate = (vehicle).title;
        // read vehicle.registration
        str = (vehicle).registration;
        // read vehicle.colour
        final String str3 = (vehicle).colour;
        // read vehicle.year
        final String str2 = (vehicle).year;
        // read vehicle.make
        final String str4 = (vehicle).make;

        // joinToString receives year, registration and colour in that order, with " " as the separator.
        // The result goes to titleText.
        str1 = CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[] {str2, str, str3}), " ", "", "", -1, "...", null);
        // str is reused. From here it holds make, so subtitleText shows make and registration
        // appears only inside the title line.
        str = str4;
      }

      // plate holds vehicle.title. The container is hidden whenever ViewBinder.isEmpty(plate) is true, yet
      // plateText is still given the value.
      final boolean isNullOrEmpty = ViewBinder.isEmpty(plate);
      if ((dirtyFlags1) != 0) {
        if (isNullOrEmpty) {
          dirtyFlags |= 8L;
        }
        else {
          dirtyFlags |= 4L;
        }
      }

      visibility = (isNullOrEmpty) ? View.GONE : View.VISIBLE;
    }
    // All four views are written together on any bit in 0x3. Because invalidateAll() sets 2, a
    // full invalidation always reaches here.
    if ((dirtyFlags & 0x3L) != 0) {
      BindingAdapters.setText(this.titleText, str1);
      BindingAdapters.setText(this.subtitleText, str);
      this.container.setVisibility(visibility);
      BindingAdapters.setText(this.plateText, plate);
    }
  }
}
