package com.caltelin.driver.data.models

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.Instant

/** Moshi's form of an [Instant]: its ISO-8601 text, as the backend sends times. */
object InstantJsonAdapter {
    @ToJson
    fun toJson(value: Instant): String = value.toString()

    @FromJson
    fun fromJson(value: String): Instant = Instant.parse(value)
}
