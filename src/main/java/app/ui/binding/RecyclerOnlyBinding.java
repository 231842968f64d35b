/*
 * Wraps a layout made of a ConstraintLayout root around a RecyclerView. bind confirms that a
 * header, a title and the list exist, in that order, before building the binding, and throws
 * naming the first one that is absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.caltelin.driver.R;
import com.google.android.material.textview.MaterialTextView;

import util.ViewBinder;

public final class RecyclerOnlyBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final RecyclerView listView;

  public RecyclerOnlyBinding(ConstraintLayout rootLayout,
      RecyclerView listView) {
    this.rootLayout = rootLayout;
    this.listView = listView;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  /**
   * Walks the three IDs top to bottom; for example, with the header present but the title missing,
   * id is recycler_only_title when the block is left.
   */
  public static RecyclerOnlyBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.list_header_view;
      View headerView = ViewBinder.findChildViewById(rootView, R.id.list_header_view);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.recycler_only_title;
      MaterialTextView title = (MaterialTextView) ViewBinder.findChildViewById(rootView, R.id.recycler_only_title);
      if (title == null) {
        break missingId;
      }

      id = R.id.recycler_only_list_view;
      RecyclerView listView = (RecyclerView) ViewBinder.findChildViewById(rootView, R.id.recycler_only_list_view);
      if (listView == null) {
        break missingId;
      }

      return new RecyclerOnlyBinding((ConstraintLayout) rootView, listView);
    }
    // Reached only by a break, so id always holds the ID of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
