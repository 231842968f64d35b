/*
 * Binds a list header layout by finding five required views under a given root and keeping the
 * icon, the list and the progress bar. bind looks the ids up in a fixed order through
 * ViewBinder.findChildViewById. It throws at the first id it cannot find, so the rest are never
 * searched. On success the root is cast to ConstraintLayout and the three kept views are stored in
 * final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.caltelin.driver.R;
import com.google.android.material.textview.MaterialTextView;

import util.ViewBinder;

/**
 * The root must be a ConstraintLayout, because bind casts rootView to it.
 */
public final class ListHeaderBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final AppCompatImageView iconView;

  public final RecyclerView listView;

  public final ProgressBar progressBar;

  public ListHeaderBinding(ConstraintLayout rootLayout,
      AppCompatImageView iconView, RecyclerView listView,
      ProgressBar progressBar) {
    this.rootLayout = rootLayout;
    this.iconView = iconView;
    this.listView = listView;
    this.progressBar = progressBar;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  /**
   * Five views are required, but only iconView, listView and progressBar are stored. A missing
   * headerView or title still makes bind throw, naming that id.
   */
  public static ListHeaderBinding bind(View rootView) {
    int id;
    // The labelled block ends either in the return or, by break, in the error below. In the error
    // case, id holds the one id that was not found.
    missingId: {
      id = R.id.list_header_view;
      // No cast is applied, so any view type with this id passes.
      View headerView = ViewBinder.findChildViewById(rootView, R.id.list_header_view);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.header_icon_view;
      // The cast runs before the null check, so a view of the wrong type throws ClassCastException
      // rather than the missing-view error.
      AppCompatImageView iconView = (AppCompatImageView) ViewBinder.findChildViewById(rootView, R.id.header_icon_view);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.header_title;
      MaterialTextView title = (MaterialTextView) ViewBinder.findChildViewById(rootView, R.id.header_title);
      if (title == null) {
        break missingId;
      }

      id = R.id.header_list_view;
      RecyclerView listView = (RecyclerView) ViewBinder.findChildViewById(rootView, R.id.header_list_view);
      if (listView == null) {
        break missingId;
      }

      id = R.id.form_progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBinder.findChildViewById(rootView, R.id.form_progress_bar);
      if (progressBar == null) {
        break missingId;
      }

      return new ListHeaderBinding((ConstraintLayout) rootView, iconView, listView, progressBar);
    }
    // getResourceName gives the package:type/name form. Example: a missing title produces a
    // message ending in id/header_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
