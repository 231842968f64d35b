/*
 * Binds one instruction list item to typed fields: a ConstraintLayout holding number, title and
 * description texts. inflate inflates R.layout.sumup_item_instruction and delegates to bind. bind
 * takes the root itself as the container and then requires the three text views, throwing on the
 * first missing one. A returned instance therefore has every field set.
 */
package com.fenvevo.merchant.reader.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvevo.merchant.reader.R;

import androidx.viewbinding.ViewBindings;

public final class SumupItemInstructionBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView, because bind fills it by casting the root rather than by looking up
     * a child, so no missing-id check applies to it.
     */
    public final ConstraintLayout instructionItemContainer;

    public final TextView tvInstructionDescription;

    public final TextView tvInstructionNumber;

    public final TextView tvInstructionTitle;

    private SumupItemInstructionBinding(
            ConstraintLayout rootView,
            ConstraintLayout instructionItemContainer,
            TextView tvInstructionDescription,
            TextView tvInstructionNumber,
            TextView tvInstructionTitle
    ) {
        this.rootView = rootView;
        this.instructionItemContainer = instructionItemContainer;
        this.tvInstructionDescription = tvInstructionDescription;
        this.tvInstructionNumber = tvInstructionNumber;
        this.tvInstructionTitle = tvInstructionTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false); for a list item, pass the parent so the item gets
     * the list's layout params.
     */
    public static SumupItemInstructionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SumupItemInstructionBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated detached and added explicitly only when attachToParent is true, which then
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.sumup_item_instruction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SumupItemInstructionBinding bind(View rootView) {
        // The cast runs before any lookup, so a root of the wrong type fails with
        // ClassCastException before any missing child can be reported.
        ConstraintLayout instructionItemContainer = (ConstraintLayout) rootView;

        int id;
        // id tracks the current lookup, so a break reports the first text view missing, in the
        // order description, number, title.
        missingId: {
            id = R.id.tv_instruction_description;
            TextView tvInstructionDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvInstructionDescription == null) {
                break missingId;
            }

            id = R.id.tv_instruction_number;
            TextView tvInstructionNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvInstructionNumber == null) {
                break missingId;
            }

            id = R.id.tv_instruction_title;
            TextView tvInstructionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvInstructionTitle == null) {
                break missingId;
            }

            return new SumupItemInstructionBinding((ConstraintLayout) rootView,
                    instructionItemContainer, tvInstructionDescription, tvInstructionNumber,
                    tvInstructionTitle);
        }
        // getResourceName gives the failing id's package:id/name form, for example ending in
        // id/tv_instruction_number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
