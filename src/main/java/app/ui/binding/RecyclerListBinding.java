/*
 * Binds a list screen whose ConstraintLayout root holds two buttons, an empty-state text and a
 * RecyclerView. bind verifies five child IDs in order and stops at the first missing one; the
 * constructor keeps the root, the two buttons, the empty text and the list.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.caltelin.driver.R;
import com.google.android.material.button.MaterialButton;

import util.ViewBinder;

public final class RecyclerListBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final MaterialButton primaryButton;

  public final MaterialButton secondaryButton;

  public final TextView emptyText;

  public final RecyclerView listView;

  public RecyclerListBinding(ConstraintLayout rootLayout,
      MaterialButton primaryButton, MaterialButton secondaryButton,
      TextView emptyText, RecyclerView listView) {
    this.rootLayout = rootLayout;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.emptyText = emptyText;
    this.listView = listView;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  /**
   * The order of checks decides which ID an error reports when several are missing: only the
   * earliest is named.
   */
  public static RecyclerListBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_list_primary_button;
      MaterialButton primaryButton = (MaterialButton) ViewBinder.findChildViewById(rootView, R.id.recycler_list_primary_button);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.recycler_list_secondary_button;
      MaterialButton secondaryButton = (MaterialButton) ViewBinder.findChildViewById(rootView, R.id.recycler_list_secondary_button);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.recycler_list_empty_text;
      TextView emptyText = (TextView) ViewBinder.findChildViewById(rootView, R.id.recycler_list_empty_text);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.recycler_list_list_view;
      RecyclerView listView = (RecyclerView) ViewBinder.findChildViewById(rootView, R.id.recycler_list_list_view);
      if (listView == null) {
        break missingId;
      }

      id = R.id.recycler_list_progress_bar;
      // Found as a plain View with no cast, so any widget type satisfies this check.
      View progressBar = ViewBinder.findChildViewById(rootView, R.id.recycler_list_progress_bar);
      if (progressBar == null) {
        break missingId;
      }

      // rootView itself becomes the root after a cast to ConstraintLayout; the children were
      // searched inside it.
      return new RecyclerListBinding((ConstraintLayout) rootView, primaryButton, secondaryButton,
          emptyText, listView);
    }
    // Builds a readable name from the ID held in id for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
