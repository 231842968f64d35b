package app.ui.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

/** The sign-in activity's layout: a toolbar over the fragment container (bound by login.ViewBindingFactory kind 3). */
public final class ActivityToolbarBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final MaterialToolbar layoutToolbar;

  public ActivityToolbarBinding(CoordinatorLayout rootView, MaterialToolbar layoutToolbar) {
    this.rootView = rootView;
    this.layoutToolbar = layoutToolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
