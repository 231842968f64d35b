package com.caltelin.driver.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * A layout that reports whether the keyboard hides part of it: [keyboardListener] hears each
 * change, [listener] runs when the keyboard goes away. [onRefresh] runs when a pull-to-refresh
 * around it is pulled.
 */
class ReactiveLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {
    var listener: (() -> Unit)? = null
    var onRefresh: (() -> Unit)? = null
    var keyboardListener: ((Boolean) -> Unit)? = null
    var isKeyboardShown = false
        private set

    init {
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            val shown = insets.isVisible(WindowInsetsCompat.Type.ime())
            if (shown != isKeyboardShown) {
                isKeyboardShown = shown
                keyboardListener?.invoke(shown)
                if (!shown) listener?.invoke()
            }
            insets
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (parent as? SwipeRefreshLayout)?.let { swipe ->
            swipe.setOnRefreshListener {
                onRefresh?.invoke()
                swipe.isRefreshing = false
            }
        }
    }
}
