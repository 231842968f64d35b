/*
 * Binds one reader list item, a MaterialCardView card, to typed fields. The card holds a
 * ConstraintLayout with a reader icon and a name text. inflate inflates R.layout.sumup_item_reader
 * and calls bind. bind requires the icon, container and name by id and takes the card itself as
 * readerItemRoot, so every field of a returned instance is non-null.
 */
package com.fenvevo.merchant.reader.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.fenvevo.merchant.reader.R;

import androidx.viewbinding.ViewBindings;

public final class SumupItemReaderBinding implements ViewBinding {
    private final MaterialCardView rootView;

    public final ImageView ivReaderIcon;

    public final ConstraintLayout readerItemContainer;

    /**
     * Same object as rootView, obtained by casting the root in bind rather than by a child lookup.
     */
    public final MaterialCardView readerItemRoot;

    public final TextView tvReaderName;

    private SumupItemReaderBinding(
            MaterialCardView rootView,
            ImageView ivReaderIcon,
            ConstraintLayout readerItemContainer,
            MaterialCardView readerItemRoot,
            TextView tvReaderName
    ) {
        this.rootView = rootView;
        this.ivReaderIcon = ivReaderIcon;
        this.readerItemContainer = readerItemContainer;
        this.readerItemRoot = readerItemRoot;
        this.tvReaderName = tvReaderName;
    }

    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): no parent layout params and no attaching.
     */
    public static SumupItemReaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SumupItemReaderBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // The view is added to parent only when attachToParent is true, and then parent must not
        // be null.
        View root = inflater.inflate(R.layout.sumup_item_reader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SumupItemReaderBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.iv_reader_icon;
            ImageView ivReaderIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivReaderIcon == null) {
                break missingId;
            }

            // Unlike readerItemRoot, this is a child ConstraintLayout inside the card and is found
            // by id.
            id = R.id.reader_item_container;
            ConstraintLayout readerItemContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (readerItemContainer == null) {
                break missingId;
            }

            // Needs no lookup, so id keeps R.id.reader_item_container; the next step overwrites it
            // before it could ever be reported.
            MaterialCardView readerItemRoot = (MaterialCardView) rootView;

            id = R.id.tv_reader_name;
            TextView tvReaderName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvReaderName == null) {
                break missingId;
            }

            // A root that is not a MaterialCardView would already have failed at the cast above.
            return new SumupItemReaderBinding((MaterialCardView) rootView, ivReaderIcon,
                    readerItemContainer, readerItemRoot, tvReaderName);
        }
        // Names the first missing child in the order icon, container, name, in package:id/name
        // form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
