package com.fenvevo.identity.auth.data.network.model;

/** The error a TokenProvider reports when it cannot supply a token. */
public class TokenError {
}
