/*
 * View binding for the reader troubleshooting screen: it inflates
 * R.layout.sumup_activity_reader_troubleshooting and exposes the ConstraintLayout root and the
 * FrameLayout fragment container.
 */
package com.fenvevo.merchant.reader.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvevo.merchant.reader.R;

import androidx.viewbinding.ViewBindings;

public final class SumupActivityReaderTroubleshootingBinding implements ViewBinding {
    public final FrameLayout fragmentContainer;
    private final ConstraintLayout rootView;

    public static SumupActivityReaderTroubleshootingBinding inflate(LayoutInflater layoutInflater) {
        // Convenience overload with no parent and no attaching.
        return inflate(layoutInflater, null, false);
    }

    public static SumupActivityReaderTroubleshootingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The view is always inflated unattached, added to viewGroup only when z is true, and then
        // bound.
        View inflate = layoutInflater.inflate(R.layout.sumup_activity_reader_troubleshooting, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private SumupActivityReaderTroubleshootingBinding(ConstraintLayout constraintLayout, FrameLayout frameLayout) {
        this.rootView = constraintLayout;
        this.fragmentContainer = frameLayout;
    }

    /**
     * fragment_container is the only child looked up; if it is missing, a NullPointerException
     * naming that resource is thrown instead of returning a binding.
     */
    public static SumupActivityReaderTroubleshootingBinding bind(View view) {
        int id = R.id.fragment_container;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frameLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // view itself becomes the root, cast to ConstraintLayout.
        return new SumupActivityReaderTroubleshootingBinding((ConstraintLayout) view, frameLayout);
    }
}
