package com.caltelin.driver.push

import android.content.Intent
import com.caltelin.driver.settings.SessionManager
import com.caltelin.driver.ui.booking.offers.NewBookingOfferActivity
import com.caltelin.driver.ui.login.LoginActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The app's push messages. A NEW_BOOKING_OFFER message's offer (its "payload") is saved under
 * prefKeySavedOffer and shown by the offer screen; a signed-out driver gets the sign-in screen for it.
 */
@AndroidEntryPoint(FirebaseMessagingService::class)
class DriverMessagingService : Hilt_DriverMessagingService() {
    @Inject
    lateinit var sessionManager: SessionManager

    override fun onMessageReceived(message: RemoteMessage) {
        val type = message.data["type"]
        if (type != "NEW_BOOKING_OFFER") return
        sessionManager.prefs.edit().putString("prefKeySavedOffer", message.data["payload"]).apply()
        val screen = if (sessionManager.getToken() != null) NewBookingOfferActivity::class.java else LoginActivity::class.java
        startActivity(Intent(this, screen).putExtra("type", type).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP))
    }
}
