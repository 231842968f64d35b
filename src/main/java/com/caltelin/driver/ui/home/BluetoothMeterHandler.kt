package com.caltelin.driver.ui.home

import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.home.SocketPropertyObserver
import app.home.SocketReadLoop
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import meter.MeterState
import timber.log.Timber
import java.io.IOException
import java.util.UUID
import javax.inject.Inject

/**
 * Connects to the paired taxi meter over Bluetooth (serial port profile) while the home screen
 * exists, and publishes the meter state read from it.
 */
class BluetoothMeterHandler @Inject constructor(
    internal val activity: FragmentActivity,
) : DefaultLifecycleObserver {

    // Bytes read but not yet framed. DeviceDataDecoder keeps a partial frame here for the next read.
    var buffer: MutableList<Byte> = mutableListOf()
    val meterState = MutableSharedFlow<MeterState>(replay = 1)
    val connected = MutableStateFlow(false)
    // Setting it publishes connected.
    var socket: BluetoothSocket? by SocketPropertyObserver(this)

    init {
        activity.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        owner.lifecycleScope.launch(Dispatchers.IO) {
            val connectedSocket = connect() ?: return@launch
            SocketReadLoop(connectedSocket, this@BluetoothMeterHandler)(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        disconnect("Home screen closed")
    }

    /** Connects to the first paired device offering the serial port profile. */
    private fun connect(): BluetoothSocket? {
        val adapter = ContextCompat.getSystemService(activity, BluetoothManager::class.java)?.adapter
        var newSocket: BluetoothSocket? = null
        return try {
            val meter = adapter?.bondedDevices
                ?.firstOrNull { device -> device.uuids.orEmpty().any { it.uuid == SERIAL_PORT } }
                ?: return null
            newSocket = meter.createRfcommSocketToServiceRecord(SERIAL_PORT)
            newSocket.connect()
            newSocket.also { socket = it }
        } catch (e: IOException) {
            Timber.w(e, "BLE SOCKET: Meter connection failed")
            newSocket?.close()
            null
        } catch (e: SecurityException) {
            Timber.w(e, "BLE SOCKET: No Bluetooth permission")
            null
        }
    }

    fun disconnect(reason: String) {
        Timber.d("BLE SOCKET: Disconnecting, %s", reason)
        try {
            socket?.close()
        } catch (e: IOException) {
            Timber.w(e, "BLE SOCKET: Closing failed")
        }
        socket = null
    }

    companion object {
        private val SERIAL_PORT: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

        /** Tells the driver that the meter connection broke. */
        internal fun onConnectionLost(handler: BluetoothMeterHandler, messageRes: Int) {
            handler.activity.lifecycleScope.launch(Dispatchers.Main) {
                Toast.makeText(handler.activity, messageRes, Toast.LENGTH_LONG).show()
            }
        }
    }
}
