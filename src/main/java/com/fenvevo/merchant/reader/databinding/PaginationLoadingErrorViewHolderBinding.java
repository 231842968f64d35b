/*
 * View binding for the pagination loading-error row: it inflates
 * R.layout.pagination_loading_error_view_holder and holds typed references to its LinearLayout
 * root, the button and the message text.
 */
package com.fenvevo.merchant.reader.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvevo.designlib.circuitui.components.SumUpButton;
import com.fenvevo.merchant.reader.R;

import androidx.viewbinding.ViewBindings;

public final class PaginationLoadingErrorViewHolderBinding implements ViewBinding {
    public final SumUpButton button;
    public final TextView message;
    private final LinearLayout rootView;

    public static PaginationLoadingErrorViewHolderBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent and without attaching.
        return inflate(layoutInflater, null, false);
    }

    public static PaginationLoadingErrorViewHolderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false here; when z is true, the view is added to viewGroup by
        // hand after inflation.
        View inflate = layoutInflater.inflate(R.layout.pagination_loading_error_view_holder, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private PaginationLoadingErrorViewHolderBinding(LinearLayout linearLayout, SumUpButton sumUpButton, TextView textView) {
        this.rootView = linearLayout;
        this.button = sumUpButton;
        this.message = textView;
    }

    public static PaginationLoadingErrorViewHolderBinding bind(View view) {
        // id is reassigned before each lookup so the exception names the first required view that
        // is missing; for example, a layout with a button but no message reports R.id.message.
        int id = R.id.button;
        SumUpButton sumUpButton = (SumUpButton) ViewBindings.findChildViewById(view, id);
        if (sumUpButton != null) {
            id = R.id.message;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                // The view passed in becomes the root and is cast to LinearLayout, so bind expects
                // that root type.
                return new PaginationLoadingErrorViewHolderBinding((LinearLayout) view, sumUpButton, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
