package model

/** A labelled amount with a coloured note (ThreeLineAmountBinding). */
data class ColoredAmountItem(
    @JvmField val label: String?,
    @JvmField val amount: Double,
    @JvmField val colorText: String?,
    @JvmField val color: Int,
)
