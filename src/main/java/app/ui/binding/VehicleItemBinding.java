package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.caltelin.driver.data.models.Vehicle;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import H3.a_2;
import S7.i_2;
import S7.k_2;
import u5.v0_2;

public final class VehicleItemBinding extends b0.g {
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
    final Object[] bindings = b0.g.j(root, 5, null, null);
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
    p(root);
    h();
  }

  @Override
  public final boolean g() {
    synchronized(this) {
      if (dirtyFlags == 0) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final void h() {
    synchronized(this) {
      dirtyFlags = 2L;
    }
    m();
  }

  @Override
  public final boolean k(final int localFieldId, final int fieldId, final Object object) {
    return false;
  }

  @Override
  public final void d() {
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
    // v0_2.r(null).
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

        // k_2.Q0 receives year, registration and colour in that order, with " " as the separator.
        // The result goes to titleText.
        str1 = k_2.Q0(i_2.o0(new String[] {str2, str, str3}), " ", null, null, null, 62);
        // str is reused. From here it holds make, so subtitleText shows make and registration
        // appears only inside the title line.
        str = str4;
      }

      // plate holds vehicle.title. The container is hidden whenever v0_2.r(plate) is true, yet
      // plateText is still given the value.
      final boolean isNullOrEmpty = v0_2.r(plate);
      if ((dirtyFlags1) != 0) {
        if (isNullOrEmpty) {
          dirtyFlags |= 8L;
        }
        else {
          dirtyFlags |= 4L;
        }
      }

      // 8 is View.GONE
      visibility = (isNullOrEmpty) ? 8 : 0;
    }
    // All four views are written together on any bit in 0x3. Because h() sets 2, a full
    // invalidation always reaches here.
    if ((dirtyFlags & 0x3L) != 0) {
      a_2.C(this.titleText, str1);
      a_2.C(this.subtitleText, str);
      this.container.setVisibility(visibility);
      a_2.C(this.plateText, plate);
    }
  }
}
