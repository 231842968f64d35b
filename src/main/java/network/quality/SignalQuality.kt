package network.quality

/** Mobile signal level read from telephony; Searching while no strength is reported. */
enum class SignalQuality { Good, Moderate, Weak, Searching }
