/*
 * Maps one frame's inner bytes to a meter state emitted on the handler's meterState flow; frames
 * shorter than three bytes only log a warning.
 */
package app.home

import com.caltelin.driver.ui.home.BluetoothMeterHandler
import meter.MeterOff
import meter.MeterOn
import meter.MeterUnknown
import timber.log.Timber

/**
 * Interprets a meter payload and emits the meter state selected by its second byte.
 */
internal class PayloadInterpreter(
    private val payload: ByteArray,
    private val handler: BluetoothMeterHandler,
) {
    suspend operator fun invoke() {
        Timber.d("BLE SOCKET: Interpreting device data")
        if (payload.size >= 3) {
            // Index 1 selects the state: 1 is on, 0 is off, and any other value is unknown.
            when (payload[1]) {
                1.toByte() -> handler.meterState.emit(MeterOn)
                0.toByte() -> handler.meterState.emit(MeterOff)
                else       -> handler.meterState.emit(MeterUnknown)
            }
        } else {
            Timber.w("BLE SOCKET: Invalid payload size")
        }
    }
}
