package com.fenvevo.identity.auth.token;

import com.fenvevo.identity.auth.data.network.model.TokenError;

/** Supplies the access token through a callback. */
public interface TokenProvider {
    void getToken(TokenCallback callback);

    interface TokenCallback {
        void onError(TokenError error);

        void onSuccess(String token);
    }
}
