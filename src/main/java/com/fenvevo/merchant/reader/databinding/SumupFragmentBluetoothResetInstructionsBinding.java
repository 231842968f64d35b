/*
 * View binding for the Bluetooth reset instructions fragment: it inflates
 * R.layout.sumup_fragment_bluetooth_reset_instructions and wraps the bluetooth_setup_layout child
 * in its own nested binding, so callers reach the inner views through bluetoothSetupLayout.
 */
package com.fenvevo.merchant.reader.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvevo.merchant.reader.R;

import androidx.viewbinding.ViewBindings;

public final class SumupFragmentBluetoothResetInstructionsBinding implements ViewBinding {
    public final SumupLayoutBluetoothHelpInstructionsBinding bluetoothSetupLayout;
    private final ConstraintLayout rootView;

    public static SumupFragmentBluetoothResetInstructionsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static SumupFragmentBluetoothResetInstructionsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated unattached and added to viewGroup only when z is true.
        View inflate = layoutInflater.inflate(R.layout.sumup_fragment_bluetooth_reset_instructions, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private SumupFragmentBluetoothResetInstructionsBinding(ConstraintLayout constraintLayout, SumupLayoutBluetoothHelpInstructionsBinding sumupLayoutBluetoothHelpInstructionsBinding) {
        this.rootView = constraintLayout;
        this.bluetoothSetupLayout = sumupLayoutBluetoothHelpInstructionsBinding;
    }

    /**
     * Only the bluetooth_setup_layout child is looked up here; its inner views are bound by the
     * nested binding's bind call.
     */
    public static SumupFragmentBluetoothResetInstructionsBinding bind(View view) {
        int id = R.id.bluetooth_setup_layout;
        View layoutView = ViewBindings.findChildViewById(view, id);
        if (layoutView != null) {
            // The nested binding is built from the found child view, while the outer root is cast
            // to ConstraintLayout.
            return new SumupFragmentBluetoothResetInstructionsBinding((ConstraintLayout) view, SumupLayoutBluetoothHelpInstructionsBinding.bind(layoutView));
        }
        // Reached only when the child is missing; the message names the resource id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
