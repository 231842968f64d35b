package com.fenvevo.designlib.circuitui.components;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

/** The design library's button, as the reader screens' layouts use it. */
public class SumUpButton extends MaterialButton {
    public SumUpButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
