package com.fenvevo.merchant.reader.events;

/** USB discovery ended without a usable reader, for the given reason. */
public class UsbConnectionFailedEvent {
    public enum Reason {
        NO_USB_DEVICE,
        NO_SOLO_USB_DEVICE,
        PERMISSION_DENIED
    }

    private final Reason mReason;

    public UsbConnectionFailedEvent(Reason reason) {
        this.mReason = reason;
    }

    public Reason getReason() {
        return this.mReason;
    }
}
