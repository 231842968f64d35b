package com.fenvevo.merchant.reader.events;

/** The reader is plugged in over USB and the app may use it. */
public class UsbConnectionEvent {
}
