/*
 * Appends each read batch to the handler's shared buffer. It then cuts out every complete frame
 * that starts with byte 2 and ends at the next byte 3, and runs PayloadInterpreter on each frame's
 * inner bytes. An unfinished frame stays buffered for the next batch.
 */
package app.home

import com.caltelin.driver.ui.home.BluetoothMeterHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Buffers incoming bytes and dispatches complete STX/ETX frames to [PayloadInterpreter].
 */
internal class DeviceDataDecoder(
    private val handler: BluetoothMeterHandler,
    private val data: ByteArray,
    private val count: Int,
) {
    suspend operator fun invoke() {
        Timber.d("BLE SOCKET: Decoding connected device data")
        handler.buffer.addAll(data.take(count).toList())

        var i = 0
        while (i < handler.buffer.size) {
            if (handler.buffer[i] == 2.toByte()) {
                // With no end byte yet, the scan stops at this start byte, so the trim below keeps
                // the partial frame; e.g. [5,2,9,1,3,2,7] yields frame [9,1] and keeps [2,7].
                val end = (i + 1 until handler.buffer.size)
                    .firstOrNull { handler.buffer[it] == 3.toByte() } ?: break
                if (end > i) {
                    val frame = handler.buffer.subList(i + 1, end).toByteArray()
                    withContext(Dispatchers.IO) { PayloadInterpreter(frame, handler)() }
                    i = end + 1
                    continue
                }
            }
            i++
        }
        // Keep only the bytes after the last handled frame
        if (i > 0) handler.buffer = handler.buffer.subList(i, handler.buffer.size).toMutableList()
    }
}
