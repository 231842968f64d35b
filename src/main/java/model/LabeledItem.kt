package model

/** A row with a title and an optional subtitle (StatusTextBinding). */
data class LabeledItem(@JvmField val label: String?, @JvmField val subtitle: String?)
