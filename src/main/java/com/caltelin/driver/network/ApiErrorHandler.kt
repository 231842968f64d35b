/*
 * Turns a failed call's exception into a message for the driver. An HTTP error gives the "message"
 * string from its JSON error body, or the generic text if the body is missing, fails to parse or
 * has no such string. An IOException gives the no-connection text. Any other exception gives its
 * own message, else the generic text.
 */
package com.caltelin.driver.network

import android.content.Context
import com.caltelin.driver.R
import com.squareup.moshi.Moshi
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject
import retrofit2.HttpException

/** The message to show for a failed call: the backend's own message, else one by the kind of failure. */
class ApiErrorHandler @Inject constructor(@ApplicationContext private val context: Context, moshi: Moshi) {
    private val bodyAdapter = moshi.adapter(Map::class.java)

    fun messageFor(e: Throwable): String = when (e) {
        is HttpException -> e.response()?.errorBody()?.string()
            ?.let { runCatching { bodyAdapter.fromJson(it)?.get("message") as? String }.getOrNull() }
            ?: context.getString(R.string.something_went_wrong_msg)
        is IOException -> context.getString(R.string.no_connection_msg)
        else -> e.message ?: context.getString(R.string.something_went_wrong_msg)
    }

    /**
     * Returns the same as messageFor, and so does getMessage.
     */
    fun map(e: Throwable) = messageFor(e)

    fun getMessage(e: Throwable) = messageFor(e)
}
