/*
 * Carries the home screen's views as final fields, set once by the constructor, so the activity
 * can reach each view without looking it up again. Nothing is found or checked here: the
 * constructor stores whatever views it is handed, and getRoot returns the CoordinatorLayout.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textview.MaterialTextView;

/** The home screen's views (layout activity_home), bound by HomeViewBinderFunction. */
public final class HomeBinding implements ViewBinding {
  public final CoordinatorLayout rootView;
  public final BottomNavigationView bottomNavigation;
  public final MaterialToolbar toolbar;
  public final MaterialTextView onlineStatusText;
  public final MaterialTextView onlineTimeText;
  public final TextView enabledText;
  public final TextView jobText;
  public final TextView messageText;
  /** Tapping it puts the driver online or offline. */
  public final LinearLayout onlineLayout;
  public final LinearLayout statusLayout;
  public final LinearLayout jobLayout;
  public final ConstraintLayout statusPanel;

  /**
   * Several parameters share a type: two MaterialTextViews, three TextViews and three
   * LinearLayouts. Passing them in the wrong order still compiles and only shows up as the wrong
   * view being updated.
   */
  public HomeBinding(CoordinatorLayout rootView, BottomNavigationView bottomNavigation,
      MaterialToolbar toolbar, MaterialTextView onlineStatusText, MaterialTextView onlineTimeText,
      TextView enabledText, TextView jobText, TextView messageText, LinearLayout onlineLayout,
      LinearLayout statusLayout, LinearLayout jobLayout, ConstraintLayout statusPanel) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.toolbar = toolbar;
    this.onlineStatusText = onlineStatusText;
    this.onlineTimeText = onlineTimeText;
    this.enabledText = enabledText;
    this.jobText = jobText;
    this.messageText = messageText;
    this.onlineLayout = onlineLayout;
    this.statusLayout = statusLayout;
    this.jobLayout = jobLayout;
    this.statusPanel = statusPanel;
  }

  @NonNull
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
