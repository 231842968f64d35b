package network.quality

import com.caltelin.driver.utils.NetworkQualityMonitor
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend inline fun NetworkQualityMonitor.qualityCheckJob(signal: SignalQuality): NetworkQuality {
    Timber.d("Running network quality check on :${Thread.currentThread().name}")
    lastCheckMillis = System.currentTimeMillis()

    // The pings run one after another, and negative results stay in the list handed to jitterOf.
    val pings = MutableList(5) {
        withContext(Dispatchers.IO) { pingHost("8.8.8.8") }
    }

    // Answered pings only, as jitterOf: 40, 60, 50, 70, 30 average 50.0, truncated to 50; five
    // failures leave none and count as -1.
    val pingTime = pings.filter { it >= 0 }.ifEmpty { listOf(-1L) }.average().toLong()
    // This is reached only when all five pings failed, and it returns Weak without measuring
    // jitter or loss.
    if (pingTime == -1L) {
        return NetworkQuality.Weak
    }

    val jitter = withContext(Dispatchers.IO) {
        jitterOf(pings)
    }

    val loss = withContext(Dispatchers.IO) {
        packetLossJob(5, this@qualityCheckJob, "8.8.8.8")
    }

    Timber.e("Signal: $signal, PingTime: $pingTime, Jitter: $jitter, PacketLoss: $loss")

    // Branches are tried in order, and the first match wins. For example, Weak signal, 200 ms,
    // jitter 50 and loss 3 fails the first three branches and matches the fourth, giving Moderate.
    // Everything below that branch yields Weak.
    val quality = when {
        // Good
        pingTime < 80 && jitter < 40 && loss < 2 -> NetworkQuality.Good
        signal == SignalQuality.Good && pingTime < 150 && jitter < 60 && loss < 2 -> NetworkQuality.Good
        // Moderate
        signal == SignalQuality.Moderate && pingTime < 150 && jitter < 60 && loss < 2 -> NetworkQuality.Good
        // if signal is moderate or weak
        (signal == SignalQuality.Moderate || signal == SignalQuality.Weak) &&
                pingTime < 250 && jitter < 80 && loss < 4 -> NetworkQuality.Moderate
        // Weak
        signal != SignalQuality.Weak && pingTime <= 350 && jitter <= 120 && loss <= 5 -> NetworkQuality.Weak
        else -> NetworkQuality.Weak
    }

    Timber.d("Network Quality: $quality")

    return quality
}
