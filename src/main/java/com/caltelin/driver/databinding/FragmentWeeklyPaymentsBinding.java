/*
 * Binds the weekly payments screen, whose root must be a LinearLayout. bind resolves seven child
 * views in a fixed order into one array, and the private constructor casts each array slot to its
 * field's type. The ids array in bind and the indices in the constructor must therefore stay in
 * step.
 */
package com.caltelin.driver.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltelin.driver.R;
import com.google.android.material.button.MaterialButton;

/** The views of fragment_weekly_payments: the year switcher, the months and the month's payments. */
public final class FragmentWeeklyPaymentsBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final MaterialButton previousYear;

    public final TextView yearLabel;

    public final MaterialButton nextYear;

    public final RecyclerView monthList;

    public final ProgressBar paymentsProgress;

    public final TextView paymentsMessage;

    public final RecyclerView paymentList;

    /**
     * views[i] holds the view for ids[i] in bind. Adding, removing or reordering an id shifts
     * every later field, and a slot of the wrong type throws ClassCastException here.
     */
    private FragmentWeeklyPaymentsBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        previousYear = (MaterialButton) views[0];
        yearLabel = (TextView) views[1];
        nextYear = (MaterialButton) views[2];
        monthList = (RecyclerView) views[3];
        paymentsProgress = (ProgressBar) views[4];
        paymentsMessage = (TextView) views[5];
        paymentList = (RecyclerView) views[6];
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentWeeklyPaymentsBinding bind(View rootView) {
        int[] ids = {R.id.previous_year, R.id.year_label, R.id.next_year, R.id.month_list,
                R.id.payments_progress, R.id.payments_message, R.id.payment_list};
        // The array is sized from ids, so it has the seven slots the constructor reads.
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new FragmentWeeklyPaymentsBinding((LinearLayout) rootView, views);
    }
}
