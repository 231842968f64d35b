package com.caltelin.driver.ui.search

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

/** A vertical layout that tells [listener] about each touch that starts inside it, then lets it through. */
class TouchListenerLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var listener: (() -> Unit)? = null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) listener?.invoke()
        return false
    }
}
