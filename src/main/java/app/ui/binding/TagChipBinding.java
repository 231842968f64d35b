/*
 * Shows a Tag's name on a single Chip. The constructor maps the chip from the root, clears its
 * tag, then calls invalidateAll(), which marks dirty bit 2 and requests a rebind.
 * executeBindings() later snapshots and clears the flags and writes tag.name, or null when tag is
 * null, into the chip.
 */
package app.ui.binding;

import android.view.View;

import com.caltelin.driver.data.models.Tag;
import com.google.android.material.chip.Chip;

import adapters.BindingAdapters;
import base.DataBindingBase;

public final class TagChipBinding extends DataBindingBase {
  public static final int NO_FLAGS;

  static {
    NO_FLAGS = 0;
  }

  public final Chip chip;

  public Tag tag;

  /**
   * Starts with all bits set so nothing counts as clean. invalidateAll() then sets 2, which is still
   * inside the 0x3 mask read by executeBindings().
   */
  public long dirtyFlags = -1L;

  public TagChipBinding(final View root) {
    super(root, 0, null);
    final Object[] bindings = DataBindingBase.mapBindings(root, 1, null, null);
    this.chip = (Chip) bindings[0];
    this.chip.setTag(null);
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

  /**
   * No observable fields are registered, so there is never a change to report.
   */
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
    // Only invalidateAll() and the initial value set dirty bits in this class, so assigning tag
    // alone does not update the chip.
    final Tag tagValue = this.tag;
    final long tagDirtyFlags = dirtyFlags & 0x3L;
    String tagName = null;

    if (tagDirtyFlags != 0) {
      tagName = (tagValue) == null ? null : tagValue.name;
    }
    if ((tagDirtyFlags) != 0) {
      BindingAdapters.setText(this.chip, tagName);
    }
  }
}
