package com.fenvevo.identity.auth.token;

/** The identity module's handler for a token the backend refused; the module only holds it. */
public interface InvalidTokenHandler {
}
