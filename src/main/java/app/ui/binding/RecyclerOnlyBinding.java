package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import util.ViewBinder;

/**
 * Only listView is stored, but bind also requires two other views under a ConstraintLayout root.
 */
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
   * headerView, title and listView must all exist. The first one missing, in this order, is named
   * in the thrown NullPointerException.
   */
  public static RecyclerOnlyBinding bind(View rootView) {
    int id;
    missingId: {
      id = 2131427749;
      View headerView = ViewBinder.findChildViewById(rootView, 2131427749);
      if (headerView == null) {
        break missingId;
      }

      id = 2131428108;
      MaterialTextView title = (MaterialTextView) ViewBinder.findChildViewById(rootView, 2131428108);
      if (title == null) {
        break missingId;
      }

      id = 2131428244;
      RecyclerView listView = (RecyclerView) ViewBinder.findChildViewById(rootView, 2131428244);
      if (listView == null) {
        break missingId;
      }

      return new RecyclerOnlyBinding((ConstraintLayout) rootView, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
