/*
 * Binds either of two list-row layouts, a text row or a card, through one class. inflateTextRow
 * inflates the text-row layout without a parent, and inflateCard inflates the card layout against
 * a parent without attaching it. Each checks two child IDs and throws a NullPointerException
 * naming the first missing one. The chosen constructor records variant 0 or 1, and getRoot casts
 * rootView back to the matching root type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltelin.driver.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import util.ViewBinder;

// Serves two layouts; variant tells getRoot which kind of root was inflated.
public final class ListItemBinding implements ViewBinding {
  /**
   * 0 for the text row and 1 for the card; any other value makes getRoot return rootView uncast.
   */
  public final int variant;

  public final View rootView;

  public final View icon;

  public final MaterialTextView label;

  public ListItemBinding(final View rootView,
      final ImageView icon, final MaterialTextView label, final int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
  }

  /**
   * Always records variant 0; here icon receives a MaterialTextView, so callers must not assume
   * icon is an ImageView.
   */
  public ListItemBinding(final ConstraintLayout rootView,
      final MaterialTextView label, final MaterialTextView icon) {
    this.variant = 0;
    this.rootView = rootView;
    this.label = label;
    this.icon = icon;
  }

  @Override
  public final View getRoot() {
    switch (variant) {
      case 0:
        return (ConstraintLayout) rootView;
      case 1:
        return (MaterialCardView) rootView;
      default:
        return rootView;
    }
  }

  public static ListItemBinding inflateTextRow(LayoutInflater inflater) {
    // With a null parent, the inflater builds no layout params for the root, so the container it
    // is later added to decides them.
    View rootView = inflater.inflate(R.layout.list_item_text_row, null, false);
    int id;
    missingId: {
      id = R.id.row_label;
      MaterialTextView label = (MaterialTextView) ViewBinder.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.row_icon;
      MaterialTextView icon = (MaterialTextView) ViewBinder.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new ListItemBinding((ConstraintLayout) rootView, label, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ListItemBinding inflateCard(LayoutInflater inflater, ViewGroup parent) {
    // attachToRoot is false, so parent only shapes the layout params and the caller must add the
    // view itself.
    View rootView = inflater.inflate(R.layout.list_item_card, parent, false);
    int id;
    missingId: {
      id = R.id.card_icon;
      ImageView icon = (ImageView) ViewBinder.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.card_label;
      MaterialTextView label = (MaterialTextView) ViewBinder.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new ListItemBinding((MaterialCardView) rootView, icon, label, 1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
