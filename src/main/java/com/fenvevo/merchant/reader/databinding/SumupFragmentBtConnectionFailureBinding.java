/*
 * View binding for the Bluetooth connection-failure fragment built from
 * R.layout.sumup_fragment_bt_connection_failure. bind looks up each child by id and requires the
 * two buttons, the header bar, the icon and both text views, while the four guidelines are looked
 * up but may be absent. The result holds typed references to all of them plus the ConstraintLayout
 * root.
 */
package com.fenvevo.merchant.reader.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.fenvevo.designlib.circuitui.components.SumUpButton;
import com.fenvevo.designlib.circuitui.components.SumUpHeaderBar;
import com.fenvevo.merchant.reader.R;

import androidx.viewbinding.ViewBindings;

public final class SumupFragmentBtConnectionFailureBinding implements ViewBinding {
    public final SumUpButton btnNewSetup;
    public final SumUpButton btnOpenSupport;
    /**
     * This field and the next three guideline fields can be null, since bind passes them on
     * without a check.
     */
    public final Guideline guidelineExternalLeft;
    public final Guideline guidelineExternalRight;
    public final Guideline guidelineInternalLeft;
    public final Guideline guidelineInternalRight;
    public final SumUpHeaderBar headerBar;
    public final ImageView ivIcon;
    public final TextView tvDescription;
    public final TextView tvTitle;
    private final ConstraintLayout rootView;

    public static SumupFragmentBtConnectionFailureBinding inflate(LayoutInflater layoutInflater) {
        // Convenience overload with no parent and no attaching.
        return inflate(layoutInflater, null, false);
    }

    public static SumupFragmentBtConnectionFailureBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Always inflated with attachToRoot false; z only decides whether the view is then added
        // to viewGroup by hand.
        View inflate = layoutInflater.inflate(R.layout.sumup_fragment_bt_connection_failure, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Arguments follow the field order: the two buttons first, then the guidelines in
     * external-left, external-right, internal-left, internal-right order.
     */
    private SumupFragmentBtConnectionFailureBinding(ConstraintLayout constraintLayout, SumUpButton sumUpButton, SumUpButton sumUpButton2, Guideline guideline, Guideline guideline2, Guideline guideline3, Guideline guideline4, SumUpHeaderBar sumUpHeaderBar, ImageView imageView, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.btnNewSetup = sumUpButton;
        this.btnOpenSupport = sumUpButton2;
        this.guidelineExternalLeft = guideline;
        this.guidelineExternalRight = guideline2;
        this.guidelineInternalLeft = guideline3;
        this.guidelineInternalRight = guideline4;
        this.headerBar = sumUpHeaderBar;
        this.ivIcon = imageView;
        this.tvDescription = textView;
        this.tvTitle = textView2;
    }

    public static SumupFragmentBtConnectionFailureBinding bind(View view) {
        // id tracks the required view being checked, so the single throw at the end names
        // whichever one failed first.
        int id = R.id.btn_new_setup;
        SumUpButton sumUpButton = (SumUpButton) ViewBindings.findChildViewById(view, id);
        if (sumUpButton != null) {
            id = R.id.btn_open_support;
            SumUpButton sumUpButton2 = (SumUpButton) ViewBindings.findChildViewById(view, id);
            if (sumUpButton2 != null) {
                // Guidelines are not required to be present.
                Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline_external_left);
                Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline_external_right);
                Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline_internal_left);
                Guideline guideline4 = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline_internal_right);
                // id is set only for required lookups; the guideline lookups use their ids
                // directly and never change it, so a missing guideline is never reported.
                id = R.id.header_bar;
                SumUpHeaderBar sumUpHeaderBar = (SumUpHeaderBar) ViewBindings.findChildViewById(view, id);
                if (sumUpHeaderBar != null) {
                    id = R.id.iv_icon;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (imageView != null) {
                        id = R.id.tv_description;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView != null) {
                            id = R.id.tv_title;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView2 != null) {
                                // Reached only when all six required views were found.
                                return new SumupFragmentBtConnectionFailureBinding((ConstraintLayout) view, sumUpButton, sumUpButton2, guideline, guideline2, guideline3, guideline4, sumUpHeaderBar, imageView, textView, textView2);
                            }
                        }
                    }
                }
            }
        }
        // For example, if the header bar is missing, id still holds R.id.header_bar and the
        // message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
