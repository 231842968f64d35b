package com.fenvevo.merchant.reader;

import android.content.Context;

/** The reader module's process-wide state: the application context, set at app start. */
public final class ReaderModuleCoreState {
    private static final ReaderModuleCoreState INSTANCE = new ReaderModuleCoreState();
    private Context mContext;

    public static ReaderModuleCoreState Instance() {
        return INSTANCE;
    }

    public Context getContext() {
        return this.mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }
}
