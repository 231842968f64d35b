/*
 * Binds one reset-option list item, a MaterialCardView card, to typed fields. The card holds a
 * ConstraintLayout with a barrier, three images, a progress bar, and title and description texts.
 * inflate inflates R.layout.sumup_item_reset_option and calls bind. bind looks up eight children
 * by id, in field order, and throws at the first one missing. It takes the card itself as
 * readerItemRoot, so every public field of a returned instance is non-null.
 */
package com.fenvevo.merchant.reader.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.fenvevo.merchant.reader.R;

import androidx.viewbinding.ViewBindings;

public final class SumupItemResetOptionBinding implements ViewBinding {
    private final MaterialCardView rootView;

    /**
     * Found by id and required like the other children, so a layout without this barrier makes
     * bind throw.
     */
    public final Barrier barrier;

    public final ConstraintLayout itemContainer;

    public final ImageView ivConfirmation;

    public final ImageView ivIcon;

    public final ImageView ivNavigationIcon;

    public final ProgressBar progressBar;

    /**
     * Same object as rootView: bind casts the root rather than looking up a child, so there is no
     * missing-id check for it.
     */
    public final MaterialCardView readerItemRoot;

    public final TextView tvDescription;

    public final TextView tvTitle;

    private SumupItemResetOptionBinding(
            MaterialCardView rootView,
            Barrier barrier,
            ConstraintLayout itemContainer,
            ImageView ivConfirmation,
            ImageView ivIcon,
            ImageView ivNavigationIcon,
            ProgressBar progressBar,
            MaterialCardView readerItemRoot,
            TextView tvDescription,
            TextView tvTitle
    ) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.itemContainer = itemContainer;
        this.ivConfirmation = ivConfirmation;
        this.ivIcon = ivIcon;
        this.ivNavigationIcon = ivNavigationIcon;
        this.progressBar = progressBar;
        this.readerItemRoot = readerItemRoot;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the root gets no parent layout params and is not
     * attached.
     */
    public static SumupItemResetOptionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SumupItemResetOptionBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated detached; parent only supplies layout params, and the view is added explicitly
        // only when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.sumup_item_reset_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SumupItemResetOptionBinding bind(View rootView) {
        int id;
        // Each lookup writes its id first, so after a break id names the first missing view, in
        // the order barrier, container, confirmation, icon, navigation icon, progress bar,
        // description, title.
        missingId: {
            id = R.id.barrier;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.item_container;
            ConstraintLayout itemContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (itemContainer == null) {
                break missingId;
            }

            id = R.id.iv_confirmation;
            ImageView ivConfirmation = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivConfirmation == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.iv_navigation_icon;
            ImageView ivNavigationIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivNavigationIcon == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // No lookup is made here, so id still holds R.id.progress_bar, which is harmless
            // because the next lookup overwrites it before any break can happen.
            MaterialCardView readerItemRoot = (MaterialCardView) rootView;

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

            // Reached only when all eight lookups succeeded; the cast fails with
            // ClassCastException if the root is not a MaterialCardView.
            return new SumupItemResetOptionBinding((MaterialCardView) rootView, barrier,
                    itemContainer, ivConfirmation, ivIcon, ivNavigationIcon, progressBar,
                    readerItemRoot, tvDescription, tvTitle);
        }
        // For example, if only progress_bar is absent, the earlier checks pass, id is
        // R.id.progress_bar, and the message carries its package:id/progress_bar name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
