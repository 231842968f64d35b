/*
 * Keeps one invalid-token handler and publishes the most recently constructed instance through a
 * static getter, so getInstance returns null until the constructor has run once.
 */
package com.fenvevo.identity.auth.di;

import logging.ActivityViews;

import android.content.Context;

import com.fenvevo.identity.auth.token.InvalidTokenHandler;

public class IdentityModuleInjectionManager {
    private static IdentityModuleInjectionManager sInstance;
    private final InvalidTokenHandler mInvalidTokenHandler;

    public IdentityModuleInjectionManager(Context context, InvalidTokenHandler invalidTokenHandler) {
        ActivityViews.debug("IdentityModuleInjectionManager() called with: context = [" + context + "], invalidTokenHandler = [" + invalidTokenHandler + "]");
        // Overwritten on every construction, so a newer instance replaces the one that earlier
        // callers of getInstance received.
        sInstance = this;
        this.mInvalidTokenHandler = invalidTokenHandler;
    }

    public static IdentityModuleInjectionManager getInstance() {
        ActivityViews.debug("getInstance() called");
        return sInstance;
    }

    public InvalidTokenHandler getInvalidTokenHandler() {
        return this.mInvalidTokenHandler;
    }
}
