/*
 * Binds the reader-not-found screen layout to typed final fields, so callers can reach its views
 * without repeated lookups. A caller gets an instance from either inflate overload, which inflates
 * R.layout.sumup_fragment_reader_not_found and passes the result to bind. A caller can also call
 * bind directly on a view that is already inflated. bind looks up each child by id and throws at
 * the first required one that is absent. The private constructor runs only after every check
 * passes, so the buttons, header bar, icon and texts are never null, while the four guideline
 * fields may be null.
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

public final class SumupFragmentReaderNotFoundBinding implements ViewBinding {
    /**
     * The layout's top-level ConstraintLayout, the same view that was passed to bind; getRoot
     * returns it so the fragment can use it as its content view.
     */
    private final ConstraintLayout rootView;

    public final SumUpButton btnConnect;

    public final SumUpButton btnNewSetup;

    /**
     * Unlike the other public view fields, this and the three guideline fields below may be null,
     * because bind stores whatever the lookup returns for them, so check them before use.
     */
    public final Guideline guidelineExternalLeft;

    public final Guideline guidelineExternalRight;

    public final Guideline guidelineInternalLeft;

    public final Guideline guidelineInternalRight;

    public final SumUpHeaderBar headerBar;

    public final ImageView ivIcon;

    public final TextView tvDescription;

    public final TextView tvHelp;

    public final TextView tvTitle;

    private SumupFragmentReaderNotFoundBinding(
            ConstraintLayout rootView,
            SumUpButton btnConnect,
            SumUpButton btnNewSetup,
            Guideline guidelineExternalLeft,
            Guideline guidelineExternalRight,
            Guideline guidelineInternalLeft,
            Guideline guidelineInternalRight,
            SumUpHeaderBar headerBar,
            ImageView ivIcon,
            TextView tvDescription,
            TextView tvHelp,
            TextView tvTitle
    ) {
        this.rootView = rootView;
        this.btnConnect = btnConnect;
        this.btnNewSetup = btnNewSetup;
        this.guidelineExternalLeft = guidelineExternalLeft;
        this.guidelineExternalRight = guidelineExternalRight;
        this.guidelineInternalLeft = guidelineInternalLeft;
        this.guidelineInternalRight = guidelineInternalRight;
        this.headerBar = headerBar;
        this.ivIcon = ivIcon;
        this.tvDescription = tvDescription;
        this.tvHelp = tvHelp;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the root gets no layout params from a container and
     * is not attached to one.
     */
    public static SumupFragmentReaderNotFoundBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SumupFragmentReaderNotFoundBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates with attach set to false even when attachToParent is true, so parent only
        // supplies layout params and the view is added on the next lines; parent must be non-null
        // when attachToParent is true, because addView is called on it.
        View root = inflater.inflate(R.layout.sumup_fragment_reader_not_found, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SumupFragmentReaderNotFoundBinding bind(View rootView) {
        // id always holds the id of the lookup just made, so after a break it names the first
        // required view that was missing, in check order.
        int id;
        missingId:
        {
            id = R.id.btn_connect;
            SumUpButton btnConnect = (SumUpButton) ViewBindings.findChildViewById(rootView, id);
            if (btnConnect == null) {
                break missingId;
            }

            id = R.id.btn_new_setup;
            SumUpButton btnNewSetup = (SumUpButton) ViewBindings.findChildViewById(rootView, id);
            if (btnNewSetup == null) {
                break missingId;
            }

            // Guidelines are optional and not checked for null
            Guideline guidelineExternalLeft = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline_external_left);

            Guideline guidelineExternalRight = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline_external_right);

            Guideline guidelineInternalLeft = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline_internal_left);

            Guideline guidelineInternalRight = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline_internal_right);

            id = R.id.header_bar;
            SumUpHeaderBar headerBar = (SumUpHeaderBar) ViewBindings.findChildViewById(rootView, id);
            if (headerBar == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_description;
            TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tv_help;
            TextView tvHelp = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvHelp == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when every required lookup succeeded; the cast throws
            // ClassCastException if the layout root is not a ConstraintLayout.
            return new SumupFragmentReaderNotFoundBinding((ConstraintLayout) rootView, btnConnect,
                    btnNewSetup, guidelineExternalLeft, guidelineExternalRight,
                    guidelineInternalLeft, guidelineInternalRight, headerBar, ivIcon, tvDescription,
                    tvHelp, tvTitle);
        }
        // For example, if btn_connect is found but btn_new_setup is not, id is R.id.btn_new_setup
        // here, and getResourceName turns it into the package:id/btn_new_setup form used in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
