package com.caltelin.driver.widgets.signature

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The area a passenger signs in (SignatureBinding). */
class SignatureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs)
