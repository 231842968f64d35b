/*
 * Checks the USB device that ReaderOSUtils reports for the context held in ReaderModuleCoreState:
 * first whether one is present, then whether its product name contains the Solo marker. Both
 * checks look the device up again on each call. ReaderModuleCoreState.setContext must have run
 * first, because a null context fails inside the lookup.
 */
package com.fenvevo.merchant.reader.helpers;

import android.content.Context;
import android.hardware.usb.UsbDevice;

import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.util.ReaderOSUtils;

import javax.inject.Inject;

/** Tells whether a USB device is plugged in and whether it is a Solo reader. */
public class SoloUsbIdentifier {
    private static final String SOLO_PRODUCT_NAME = "Solo";
    private final ReaderOSUtils mReaderOSUtils;

    @Inject
    public SoloUsbIdentifier(ReaderOSUtils readerOSUtils) {
        this.mReaderOSUtils = readerOSUtils;
    }

    private UsbDevice connectedDevice() {
        Context context = ReaderModuleCoreState.Instance().getContext();
        return this.mReaderOSUtils.retrieveConnectedUsbDevice(context);
    }

    public boolean isAnyUsbDeviceConnected() {
        return connectedDevice() != null;
    }

    public boolean isEligibleToConnect() {
        UsbDevice device = connectedDevice();
        String productName = device == null ? null : device.getProductName();
        // A missing device or product name gives false, and contains is case-sensitive, so a name
        // with solo in lower case does not match.
        return productName != null && productName.contains(SOLO_PRODUCT_NAME);
    }
}
