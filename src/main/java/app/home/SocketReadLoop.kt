/*
 * Reads the socket's input stream in 1024-byte batches while the given scope is active, decoding
 * each batch before the next read. Leaving the loop through cancellation returns quietly, while an
 * IOException disconnects the handler and reports the connection as broken.
 */
package app.home

import android.bluetooth.BluetoothSocket
import com.caltelin.driver.R
import com.caltelin.driver.ui.home.BluetoothMeterHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import java.io.IOException
import timber.log.Timber

/**
 * Continuously reads bytes from the connected [BluetoothSocket] and hands
 * each batch to [DeviceDataDecoder].
 * When reading fails, disconnects the handler and reports the broken connection.
 */
internal class SocketReadLoop(
    private val socket: BluetoothSocket,
    private val handler: BluetoothMeterHandler,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        Timber.d("BLE SOCKET: Reading from connected device")
        val inputStream = socket.inputStream
        val buffer = ByteArray(1024)
        try {
            while (scope.isActive) {
                // read blocks until data arrives and returns how many bytes of the reused buffer
                // are filled, so the decoder gets that count and finishes before the buffer is
                // overwritten.
                val bytes = inputStream.read(buffer)
                coroutineScope {
                    DeviceDataDecoder(handler, buffer, bytes)()
                }
            }
            return
        } catch (e: IOException) {
            Timber.w(e, "Input stream was disconnected")
        }
        handler.disconnect("Stream disconnected")
        BluetoothMeterHandler.onConnectionLost(handler, R.string.meterConnectionBroke)
    }
}
