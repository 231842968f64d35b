// Stand-in for the push-message service (Firebase Cloud Messaging), which can't be had here: it hands
// out this install's push token, made once and kept in the app's preferences, as the service would.
package push

import android.content.Context
import java.util.UUID

object PushTokenService {
    fun token(context: Context): String {
        val prefs = context.getSharedPreferences("push", Context.MODE_PRIVATE)
        return prefs.getString("token", null) ?: UUID.randomUUID().toString().also { prefs.edit().putString("token", it).apply() }
    }
}
