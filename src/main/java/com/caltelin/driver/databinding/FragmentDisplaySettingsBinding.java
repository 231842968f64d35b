/*
 * Binds the display settings group, whose root must be a RadioGroup holding three radio buttons.
 * bind looks up the buttons in the order of the ids array and passes them to the constructor by
 * position, so option1 to option3 follow that order.
 */
package com.caltelin.driver.databinding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltelin.driver.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

/** The views of fragment_display_settings: follow system (option1), dark (option2), light (option3). */
public final class FragmentDisplaySettingsBinding implements ViewBinding {
    private final RadioGroup rootView;

    public final MaterialRadioButton option1;

    public final MaterialRadioButton option2;

    public final MaterialRadioButton option3;

    private FragmentDisplaySettingsBinding(RadioGroup rootView, MaterialRadioButton option1,
            MaterialRadioButton option2, MaterialRadioButton option3) {
        this.rootView = rootView;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
    }

    @Override
    public RadioGroup getRoot() {
        return rootView;
    }

    public static FragmentDisplaySettingsBinding bind(View rootView) {
        // This order decides which field each button lands in: index 0 becomes option1, index 1
        // option2 and index 2 option3.
        int[] ids = {R.id.option_1, R.id.option_2, R.id.option_3};
        MaterialRadioButton[] options = new MaterialRadioButton[3];
        for (int i = 0; i < ids.length; i++) {
            options[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The first id with no view stops the loop, so later ids are not checked.
            if (options[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new FragmentDisplaySettingsBinding((RadioGroup) rootView, options[0], options[1], options[2]);
    }
}
