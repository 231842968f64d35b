/*
 * Binds the biometric settings fragment, whose root must be a FrameLayout holding the switch. bind
 * finds the switch among the root's children and reports a missing one by its resource name.
 */
package com.caltelin.driver.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltelin.driver.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

/** The views of fragment_biometric_settings: the switch that turns biometric login on and off. */
public final class FragmentBiometricSettingsBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final SwitchMaterial switchView;

    private FragmentBiometricSettingsBinding(FrameLayout rootView, SwitchMaterial switchView) {
        this.rootView = rootView;
        this.switchView = switchView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentBiometricSettingsBinding bind(View rootView) {
        SwitchMaterial switchView = ViewBindings.findChildViewById(rootView, R.id.switch_view);
        // A missing switch raises NullPointerException with the id's resource name in its message,
        // rather than leaving the field null.
        if (switchView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.switch_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast runs after the lookup, so a wrong root type fails with ClassCastException only
        // once the switch has been found.
        return new FragmentBiometricSettingsBinding((FrameLayout) rootView, switchView);
    }
}
