package network.quality

/** Graded network quality; None until the first check has run. */
enum class NetworkQuality { None, Good, Moderate, Weak }
