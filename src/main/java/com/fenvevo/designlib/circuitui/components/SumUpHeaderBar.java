package com.fenvevo.designlib.circuitui.components;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.MaterialToolbar;

/** The design library's screen header bar, as the reader screens' layouts use it. */
public class SumUpHeaderBar extends MaterialToolbar {
    public SumUpHeaderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
