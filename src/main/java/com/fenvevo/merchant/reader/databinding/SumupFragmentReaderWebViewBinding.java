/*
 * Binds the web-view screen layout to typed fields; its LinearLayout root holds an app bar, a
 * toolbar, a swipe-refresh container and a WebView. inflate inflates
 * R.layout.sumup_fragment_reader_web_view and calls bind. bind requires all four children and
 * throws at the first missing one, so a returned instance never holds a null view.
 */
package com.fenvevo.merchant.reader.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenvevo.merchant.reader.R;

import androidx.viewbinding.ViewBindings;

public final class SumupFragmentReaderWebViewBinding implements ViewBinding {
    /**
     * Typed as LinearLayout because bind casts the root to that type; getRoot returns this same
     * view.
     */
    private final LinearLayout rootView;

    public final AppBarLayout appBarLayout;

    public final SwipeRefreshLayout swipeRefreshLayout;

    public final MaterialToolbar toolbar;

    public final WebView webViewCustom;

    private SumupFragmentReaderWebViewBinding(
            LinearLayout rootView,
            AppBarLayout appBarLayout,
            SwipeRefreshLayout swipeRefreshLayout,
            MaterialToolbar toolbar,
            WebView webViewCustom
    ) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
        this.webViewCustom = webViewCustom;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the view is neither given parent layout params nor
     * attached.
     */
    public static SumupFragmentReaderWebViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SumupFragmentReaderWebViewBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater never attaches; the view is added to parent explicitly only when
        // attachToParent is true, and in that case parent must be non-null.
        View root = inflater.inflate(R.layout.sumup_fragment_reader_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SumupFragmentReaderWebViewBinding bind(View rootView) {
        int id;
        // Each lookup first stores its id, so a break leaves the id of the first missing view for
        // the error message.
        missingId: {
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.web_view_custom;
            WebView webViewCustom = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (webViewCustom == null) {
                break missingId;
            }

            // Built only after all four lookups succeed; a root that is not a LinearLayout fails
            // here with ClassCastException.
            return new SumupFragmentReaderWebViewBinding((LinearLayout) rootView, appBarLayout,
                    swipeRefreshLayout, toolbar, webViewCustom);
        }
        // If, for example, toolbar is absent, id is R.id.toolbar, and the message carries its full
        // package:id/toolbar resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
