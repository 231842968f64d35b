/*
 * Tests the suspending token lookup TokenProviderKt.getAccessToken with providers that answer
 * later, answer at once or report an error. It also checks that
 * IdentityModuleInjectionManager.getInstance gives the instance made last. Each lookup hands a raw
 * continuation to getAccessToken through suspendCoroutineUninterceptedOrReturn inside runBlocking.
 * The call then either returns the token directly or suspends until the provider's callback
 * resumes it.
 */
package com.fenvevo.identity.auth.token

import com.fenvevo.identity.auth.data.network.model.TokenError
import com.fenvevo.identity.auth.di.IdentityModuleInjectionManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

@RunWith(RobolectricTestRunner::class)
class TokenProviderKtTest {
    /** Answers later, on another coroutine, so getAccessToken has to suspend. */
    private class LaterProvider : TokenProvider {
        /**
         * Null until getAccessToken calls getToken; the launched answer relies on it being set by
         * then, since it uses !!.
         */
        var pending: TokenProvider.TokenCallback? = null
        override fun getToken(callback: TokenProvider.TokenCallback) {
            pending = callback
        }
    }

    private fun fetch(answer: (TokenProvider.TokenCallback) -> Unit): String? = runBlocking {
        val provider = LaterProvider()
        // The answer runs on a separate coroutine after 10 ms, by which time the body has called
        // getAccessToken and stored the callback.
        launch { delay(10); answer(provider.pending!!) }
        // The lambda returns either the token itself or the suspension marker, in which case
        // runBlocking waits until the callback resumes the continuation.
        suspendCoroutineUninterceptedOrReturn { TokenProviderKt.getAccessToken(provider, it) }
    }

    @Test
    fun suspendsUntilTheTokenArrives() {
        assertEquals("abc", fetch { it.onSuccess("abc") })
    }

    @Test
    fun tokenErrorGivesNull() {
        // An onError with a TokenError resumes the lookup with null rather than throwing.
        assertNull(fetch { it.onError(TokenError()) })
    }

    @Test
    fun answeredAtOnceReturnsWithoutSuspending() {
        // This provider calls onSuccess inside getToken, so the answer exists before
        // getAccessToken returns and no suspension takes place.
        val now = TokenProvider { it.onSuccess("now") }
        assertEquals("now", runBlocking { suspendCoroutineUninterceptedOrReturn<String?> { TokenProviderKt.getAccessToken(now, it) } })
    }

    @Test
    fun injectionManagerHandsOutTheLatestInstance() {
        val handler = object : InvalidTokenHandler {}
        // This first manager exists only to be replaced; getInstance must give the second one,
        // together with its handler.
        IdentityModuleInjectionManager(RuntimeEnvironment.getApplication(), object : InvalidTokenHandler {})
        val latest = IdentityModuleInjectionManager(RuntimeEnvironment.getApplication(), handler)
        assertSame(latest, IdentityModuleInjectionManager.getInstance())
        assertSame(handler, IdentityModuleInjectionManager.getInstance().invalidTokenHandler)
    }
}
