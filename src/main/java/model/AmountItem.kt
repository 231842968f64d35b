package model

/** A labelled amount (TwoLineAmountBinding). */
data class AmountItem(@JvmField val label: String?, @JvmField val amount: Double)
