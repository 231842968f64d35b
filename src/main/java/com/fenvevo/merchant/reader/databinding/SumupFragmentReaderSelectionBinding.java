/*
 * Binds the reader-selection screen layout to typed fields: a header bar, a RecyclerView for the
 * reader list, and title and description texts. Both inflate overloads inflate
 * R.layout.sumup_fragment_reader_selection and hand the view to bind. bind looks up all four
 * children and throws before constructing if any is absent, so every public field of a returned
 * instance is non-null.
 */
package com.fenvevo.merchant.reader.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvevo.designlib.circuitui.components.SumUpHeaderBar;
import com.fenvevo.merchant.reader.R;

import androidx.viewbinding.ViewBindings;

public final class SumupFragmentReaderSelectionBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final SumUpHeaderBar headerBar;

    public final RecyclerView rvReaderList;

    public final TextView tvDescription;

    public final TextView tvTitle;

    private SumupFragmentReaderSelectionBinding(
            ConstraintLayout rootView,
            SumUpHeaderBar headerBar,
            RecyclerView rvReaderList,
            TextView tvDescription,
            TextView tvTitle
    ) {
        this.rootView = rootView;
        this.headerBar = headerBar;
        this.rvReaderList = rvReaderList;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the root gets no parent layout params and is not
     * attached.
     */
    public static SumupFragmentReaderSelectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SumupFragmentReaderSelectionBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false and adding afterward lets parent supply layout params without the inflater
        // attaching the view; with attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.sumup_fragment_reader_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SumupFragmentReaderSelectionBinding bind(View rootView) {
        int id;
        // Checks run in field order, and the labeled block is left at the first null lookup with
        // id still set to that view's id.
        missingId: {
            id = R.id.header_bar;
            SumUpHeaderBar headerBar = (SumUpHeaderBar) ViewBindings.findChildViewById(rootView, id);
            if (headerBar == null) {
                break missingId;
            }

            id = R.id.rv_reader_list;
            RecyclerView rvReaderList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvReaderList == null) {
                break missingId;
            }

            id = R.id.tv_description;
            TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a ConstraintLayout.
            return new SumupFragmentReaderSelectionBinding((ConstraintLayout) rootView, headerBar,
                    rvReaderList, tvDescription, tvTitle);
        }
        // getResourceName turns the failing id into its package:id/name form, so a missing list
        // produces a message ending in id/rv_reader_list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
