/*
 * Wraps one of three layouts that share the same roles (title, action, secondary, icon, detail)
 * but use different widget types. Each role is kept as a loosely typed field so one class can hold
 * any of the layouts. Each constructor records which shape it holds in variant, and getRoot reads
 * that value to return the root under its concrete type. inflate builds only the FrameLayout
 * shape: it inflates multi_variant, checks each required child in order and calls the first
 * constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.caltelin.driver.R;
import com.caltelin.driver.widgets.ErrorView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import util.ViewBinder;

public final class MultiVariantBinding implements ViewBinding {
  // Which constructor built this binding: 0 FrameLayout, 1 ConstraintLayout, 2 MaterialCardView root
  public final int variant;

  /**
   * Typed as View because it holds a ProgressBar, a MaterialButton or a MaterialTextView depending
   * on the constructor used, so callers must cast according to variant.
   */
  public final View actionView;

  public final ViewGroup root;

  public final MaterialTextView titleText;

  public final View secondaryView;

  public final View iconView;

  public final View detailText;

  /**
   * Chosen when the root is a FrameLayout; its detail slot holds a WebView and its icon slot an
   * ErrorView.
   */
  public MultiVariantBinding(FrameLayout root, MaterialTextView titleText,
      ProgressBar actionView, LinearProgressIndicator secondaryView,
      ErrorView iconView, WebView detailText) {
    this.variant = 0;
    this.root = root;
    this.actionView = actionView;
    this.titleText = titleText;
    this.secondaryView = secondaryView;
    this.iconView = iconView;
    this.detailText = detailText;
  }

  public MultiVariantBinding(ConstraintLayout root, MaterialButton actionView,
      MaterialButton secondaryView, AppCompatImageView iconView,
      MaterialTextView titleText, MaterialTextView detailText) {
    this.variant = 1;
    this.root = root;
    this.actionView = actionView;
    this.secondaryView = secondaryView;
    this.iconView = iconView;
    this.titleText = titleText;
    this.detailText = detailText;
  }

  public MultiVariantBinding(MaterialCardView root, MaterialTextView titleText,
      MaterialTextView actionView, MaterialTextView iconView,
      MaterialTextView detailText, LinearProgressIndicator secondaryView) {
    this.variant = 2;
    this.root = root;
    this.titleText = titleText;
    this.actionView = actionView;
    this.iconView = iconView;
    this.detailText = detailText;
    this.secondaryView = secondaryView;
  }

  @Override
  public final View getRoot() {
    // variant is final and the constructors set it only to 0, 1 or 2, each together with a root of
    // the matching type. Any value other than 0 or 1 therefore falls to the card cast, and the
    // casts always match the stored root.
    switch (variant) {
      case 0: return (FrameLayout) root;
      case 1: return (ConstraintLayout) root;
      default: return (MaterialCardView) root;
    }
  }

  public static MultiVariantBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the returned view is the layout's own
    // root, which must be a FrameLayout for the final cast to succeed.
    View rootView = inflater.inflate(R.layout.multi_variant, null, false);
    int id;
    missingId: {
      id = R.id.web_title_text;
      MaterialTextView titleText = (MaterialTextView) ViewBinder.findChildViewById(rootView, R.id.web_title_text);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.web_action_view;
      ProgressBar actionView = (ProgressBar) ViewBinder.findChildViewById(rootView, R.id.web_action_view);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.web_secondary_view;
      LinearProgressIndicator secondaryView =
          (LinearProgressIndicator) ViewBinder.findChildViewById(rootView, R.id.web_secondary_view);
      if (secondaryView == null) {
        break missingId;
      }

      id = R.id.web_icon_view;
      ErrorView iconView = (ErrorView) ViewBinder.findChildViewById(rootView, R.id.web_icon_view);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.web_detail_text;
      WebView detailText = (WebView) ViewBinder.findChildViewById(rootView, R.id.web_detail_text);
      if (detailText == null) {
        break missingId;
      }

      return new MultiVariantBinding((FrameLayout) rootView, titleText, actionView,
          secondaryView, iconView, detailText);
    }
    // The id left by the last assignment before the break names the child that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
