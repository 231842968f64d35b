/*
 * Writes one boolean preference, saving it asynchronously through apply.
 */
package util

import android.content.SharedPreferences

object PreferencesUtil {
    @JvmStatic
    fun putBoolean(prefs: SharedPreferences, key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
}
