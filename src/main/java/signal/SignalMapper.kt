/*
 * Reduces a SignalStrength reading to one of three SignalQuality grades; every level not matched
 * below, including any unexpected value, falls to Weak.
 */
package signal

import android.telephony.SignalStrength
import network.quality.SignalQuality

object SignalMapper {
    /** Maps the 0..4 signal bars: 3-4 Good, 2 Moderate, 0-1 Weak. */
    fun toQuality(strength: SignalStrength): SignalQuality = when (strength.level) {
        SignalStrength.SIGNAL_STRENGTH_GOOD, SignalStrength.SIGNAL_STRENGTH_GREAT -> SignalQuality.Good
        SignalStrength.SIGNAL_STRENGTH_MODERATE -> SignalQuality.Moderate
        else -> SignalQuality.Weak
    }
}
