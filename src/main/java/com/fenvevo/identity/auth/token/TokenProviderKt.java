/*
 * Turns the callback-based TokenProvider.getToken into a Kotlin suspend function that resumes with
 * the token string, or with null when the provider reports an error.
 */
package com.fenvevo.identity.auth.token;

import logging.ActivityViews;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

import com.fenvevo.identity.auth.data.network.model.TokenError;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class TokenProviderKt {
    // Suspends until the token callback resumes the continuation.
    public static final Object getAccessToken(TokenProvider tokenProvider, Continuation<? super String> continuation) {
        // SafeContinuation over the intercepted continuation resumes the caller on its own
        // dispatcher, and the callback must resume it exactly once.
        SafeContinuation<String> suspended = new SafeContinuation<>(IntrinsicsKt.intercepted(continuation));
        final Continuation<String> resumer = suspended;
        ActivityViews.verbose("getAccessToken() called");
        tokenProvider.getToken(new TokenProvider.TokenCallback() {
            @Override
            public void onError(TokenError error) {
                ActivityViews.error("Unable to fetch token");
                // Errors are not thrown into the caller; the coroutine resumes with a null value
                // instead.
                resumer.resumeWith(null);
            }

            @Override
            public void onSuccess(String token) {
                ActivityViews.info("fetched token");
                // A null token is resumed before the check below, so callers must handle null on
                // the success path too.
                resumer.resumeWith(token);
                if (token == null) {
                    ActivityViews.error("Fetched token is null");
                }
            }
        });
        // Returns the value at once if the callback already ran inside getToken, otherwise the
        // suspension marker.
        return suspended.getOrThrow();
    }
}
