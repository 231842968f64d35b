package network.quality

import com.caltelin.driver.utils.NetworkQualityMonitor
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import kotlin.math.abs

/**
 * Round trip to [host] in ms, timed as a TCP connect (port 53 by default, the DNS port), or -1
 * when the connect fails. The system properties network.quality.ping.host and
 * network.quality.ping.port point the ping elsewhere (e.g. 127.0.0.1 for runs and tests).
 */
internal fun NetworkQualityMonitor.pingHost(host: String): Long {
    val target = System.getProperty("network.quality.ping.host", host)
    val port = Integer.getInteger("network.quality.ping.port", 53)
    val start = System.nanoTime()
    return try {
        Socket().use { it.connect(InetSocketAddress(target, port), 1000) }
        (System.nanoTime() - start) / 1_000_000
    } catch (e: IOException) {
        -1L
    }
}

/** Mean difference in ms between consecutive answered pings (failed ones, -1, left out). */
internal fun jitterOf(pings: List<Long>): Double {
    val gaps = pings.filter { it >= 0 }.zipWithNext { a, b -> abs(b - a) }
    return if (gaps.isEmpty()) 0.0 else gaps.average()
}
