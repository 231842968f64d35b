/*
 * View binding for the Bluetooth reset-option fragment built from
 * R.layout.sumup_fragment_bt_reset_option. It requires a connect button, a header bar, a
 * RecyclerView of reset options and the title and description texts, and it also holds four
 * optional guidelines. bind checks the required children in order and throws on the first one
 * missing; otherwise it returns a binding holding every reference and the ConstraintLayout root.
 */
package com.fenvevo.merchant.reader.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvevo.designlib.circuitui.components.SumUpButton;
import com.fenvevo.designlib.circuitui.components.SumUpHeaderBar;
import com.fenvevo.merchant.reader.R;

import androidx.viewbinding.ViewBindings;

public final class SumupFragmentBtResetOptionBinding implements ViewBinding {
    public final SumUpButton btnConnect;
    /**
     * This field and the next three guideline fields may be null, because bind does not require
     * them.
     */
    public final Guideline guidelineLeftBtn;
    public final Guideline guidelineLeftResetOption;
    public final Guideline guidelineRightBtn;
    public final Guideline guidelineRightResetOption;
    public final SumUpHeaderBar headerBar;
    public final RecyclerView rvResetOption;
    public final TextView tvDescription;
    public final TextView tvTitle;
    private final ConstraintLayout rootView;

    public static SumupFragmentBtResetOptionBinding inflate(LayoutInflater layoutInflater) {
        // Convenience overload with no parent and no attaching.
        return inflate(layoutInflater, null, false);
    }

    public static SumupFragmentBtResetOptionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated unattached; added to viewGroup only when z is true.
        View inflate = layoutInflater.inflate(R.layout.sumup_fragment_bt_reset_option, viewGroup, false);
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
     * Guideline arguments come in left-button, left-reset-option, right-button, right-reset-option
     * order, matching the field assignments below.
     */
    private SumupFragmentBtResetOptionBinding(ConstraintLayout constraintLayout, SumUpButton sumUpButton, Guideline guideline, Guideline guideline2, Guideline guideline3, Guideline guideline4, SumUpHeaderBar sumUpHeaderBar, RecyclerView recyclerView, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.btnConnect = sumUpButton;
        this.guidelineLeftBtn = guideline;
        this.guidelineLeftResetOption = guideline2;
        this.guidelineRightBtn = guideline3;
        this.guidelineRightResetOption = guideline4;
        this.headerBar = sumUpHeaderBar;
        this.rvResetOption = recyclerView;
        this.tvDescription = textView;
        this.tvTitle = textView2;
    }

    public static SumupFragmentBtResetOptionBinding bind(View view) {
        // id records the required view under check so the final exception names the first missing
        // one.
        int id = R.id.btn_connect;
        SumUpButton sumUpButton = (SumUpButton) ViewBindings.findChildViewById(view, id);
        if (sumUpButton != null) {
            // Guidelines are not required to be present.
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline_left_btn);
            Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline_left_reset_option);
            Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline_right_btn);
            Guideline guideline4 = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline_right_reset_option);
            // The guideline lookups above leave id at R.id.btn_connect, so id is reset here before
            // the next required check.
            id = R.id.header_bar;
            SumUpHeaderBar sumUpHeaderBar = (SumUpHeaderBar) ViewBindings.findChildViewById(view, id);
            if (sumUpHeaderBar != null) {
                id = R.id.rv_reset_option;
                // Only the RecyclerView reference is stored; this binding sets no adapter.
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (recyclerView != null) {
                    id = R.id.tv_description;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        id = R.id.tv_title;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView2 != null) {
                            // Reached only when all five required views were found.
                            return new SumupFragmentBtResetOptionBinding((ConstraintLayout) view, sumUpButton, guideline, guideline2, guideline3, guideline4, sumUpHeaderBar, recyclerView, textView, textView2);
                        }
                    }
                }
            }
        }
        // For example, a layout lacking rv_reset_option reaches this line with id equal to
        // R.id.rv_reset_option, and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
