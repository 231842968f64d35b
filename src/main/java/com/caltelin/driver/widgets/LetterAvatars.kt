/*
 * Makes round coloured drawables with centred white text through a generator object.
 */
package com.caltelin.driver.widgets

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape

/** Letter avatars (own code): generator() gives the maker. */
object LetterAvatars {
    fun generator(): LetterAvatarGenerator = LetterAvatarGenerator()
}

class LetterAvatarGenerator {
    /** A round drawable filled with [color] showing [text] in white at its centre. */
    fun create(color: Int, text: String): Drawable = LetterDrawable(color, text)
}

private class LetterDrawable(color: Int, val text: String) : ShapeDrawable(OvalShape()) {
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }

    init {
        paint.color = color
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // The text is half the bounds' height, for example 48 for a height of 96.
        textPaint.textSize = bounds.height() / 2f
        // Ascent is negative, so this centres the glyphs: with centre 48, ascent -44 and descent
        // 12, the baseline is 48 + 16 = 64.
        val baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint)
    }
}
