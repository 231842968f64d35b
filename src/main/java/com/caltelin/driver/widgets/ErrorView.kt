package com.caltelin.driver.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The error panel that list and web screens place in their layouts. */
class ErrorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs)
