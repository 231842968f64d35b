/*
 * Checks for a connected USB card reader, obtains USB permission for it, and reports every outcome
 * as an event on the event bus rather than as a return value. discover checks in order whether any
 * device is attached, whether it is eligible, and then whether permission is held. If permission
 * is missing, a one-shot broadcast receiver is registered and the system permission request is
 * made. The receiver unregisters itself on the reply before posting success or a PERMISSION_DENIED
 * failure. mDevice is shared state, refreshed from ReaderOSUtils on each discover and
 * isPermissionGranted call.
 */
package com.fenvevo.merchant.reader.controllers;

import logging.ActivityViews;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import androidx.core.content.ContextCompat;

import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.events.UsbConnectionEvent;
import com.fenvevo.merchant.reader.events.UsbConnectionFailedEvent;
import com.fenvevo.merchant.reader.helpers.SoloUsbIdentifier;
import com.fenvevo.merchant.reader.util.ReaderOSUtils;

import javax.inject.Inject;

public class UsbDiscoveryController {
    /**
     * The same action string builds the PendingIntent and the receiver's IntentFilter, so both
     * stay in step.
     */
    private static final String ACTION_USB_PERMISSION = "com.fenvevo.merchant.USB_PERMISSION";
    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (UsbDiscoveryController.ACTION_USB_PERMISSION.equals(action)) {
                // Reads the system's permission-granted extra, treating a missing value as denied.
                boolean granted = intent.getBooleanExtra("permission", false);
                if (granted) {
                    // Unregistering before posting, on both the granted and denied paths, keeps
                    // the receiver active for a single request.
                    UsbDiscoveryController.this.unregister();
                    UsbDiscoveryController.this.mEventBusWrapper.postEvent(new UsbConnectionEvent());
                    return;
                }
                ActivityViews.warn("Permission denied");
                UsbDiscoveryController.this.unregister();
                UsbDiscoveryController.this.mEventBusWrapper.postEvent(new UsbConnectionFailedEvent(UsbConnectionFailedEvent.Reason.PERMISSION_DENIED));
            }
        }
    };
    private Context mContext;
    private EventBusWrapper mEventBusWrapper;
    private ReaderOSUtils mReaderOSUtils;
    private SoloUsbIdentifier mSoloUsbIdentifier;
    public UsbDevice mDevice;
    public UsbManager mUsbManager;

    @Inject
    public UsbDiscoveryController(EventBusWrapper eventBusWrapper, ReaderOSUtils readerOSUtils, SoloUsbIdentifier soloUsbIdentifier) {
        Context context = ReaderModuleCoreState.Instance().getContext();
        this.mContext = context;
        // The literal "usb" is the Context.USB_SERVICE name.
        this.mUsbManager = (UsbManager) context.getSystemService("usb");
        this.mSoloUsbIdentifier = soloUsbIdentifier;
        this.mEventBusWrapper = eventBusWrapper;
        this.mReaderOSUtils = readerOSUtils;
        this.mDevice = readerOSUtils.retrieveConnectedUsbDevice(this.mContext);
    }

    private void handleUsbPermission() {
        // When permission is already held, no receiver is registered and success is posted at
        // once.
        if (this.mUsbManager.hasPermission(this.mDevice)) {
            this.mEventBusWrapper.postEvent(new UsbConnectionEvent());
            return;
        }
        // setPackage limits the broadcast to this app, and the intent is mutable so the system can
        // add the permission extra to it.
        PendingIntent permissionIntent = PendingIntent.getBroadcast(this.mContext, 0, new Intent(ACTION_USB_PERMISSION).setPackage(this.mContext.getPackageName()), PendingIntent.FLAG_MUTABLE);
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        // Registered before requestPermission so that the reply cannot arrive with nothing
        // listening; it is not exported to other apps.
        ContextCompat.registerReceiver(this.mContext, this.mUsbReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        this.mUsbManager.requestPermission(this.mDevice, permissionIntent);
    }

    private void unregister() {
        this.mContext.unregisterReceiver(this.mUsbReceiver);
    }

    public void discover() {
        this.mDevice = this.mReaderOSUtils.retrieveConnectedUsbDevice(this.mContext);
        if (!this.mSoloUsbIdentifier.isAnyUsbDeviceConnected()) {
            this.mEventBusWrapper.postEvent(new UsbConnectionFailedEvent(UsbConnectionFailedEvent.Reason.NO_USB_DEVICE));
        } else if (!this.mSoloUsbIdentifier.isEligibleToConnect()) {
            ActivityViews.warn("UsbDevice plugged in is not Solo");
            this.mEventBusWrapper.postEvent(new UsbConnectionFailedEvent(UsbConnectionFailedEvent.Reason.NO_SOLO_USB_DEVICE));
        } else {
            handleUsbPermission();
        }
    }

    /**
     * Returns false without touching mDevice when nothing is attached; otherwise it refreshes
     * mDevice as a side effect before asking UsbManager.
     */
    public boolean isPermissionGranted() {
        if (!this.mSoloUsbIdentifier.isAnyUsbDeviceConnected()) {
            return false;
        }
        this.mDevice = this.mReaderOSUtils.retrieveConnectedUsbDevice(this.mContext);
        return this.mUsbManager.hasPermission(this.mDevice);
    }
}
