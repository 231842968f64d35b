package com.fenvevo.merchant.reader.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/** Holds the Bluetooth help instructions layout included by the setup and reset instruction screens. */
public final class SumupLayoutBluetoothHelpInstructionsBinding implements ViewBinding {
    private final LinearLayout rootView;

    private SumupLayoutBluetoothHelpInstructionsBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SumupLayoutBluetoothHelpInstructionsBinding bind(View rootView) {
        return new SumupLayoutBluetoothHelpInstructionsBinding((LinearLayout) rootView);
    }
}
