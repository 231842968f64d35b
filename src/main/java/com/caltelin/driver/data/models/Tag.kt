package com.caltelin.driver.data.models

/** A named tag shown as a chip (TagChipBinding). */
data class Tag(@JvmField val name: String?)
