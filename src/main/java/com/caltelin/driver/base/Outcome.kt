package com.caltelin.driver.base

/** The outcome of a load or an update: not started, running, its data, or the failure. */
sealed class Outcome<out T> {
    object Idle : Outcome<Nothing>()

    object Loading : Outcome<Nothing>()

    data class Success<out T>(val data: T) : Outcome<T>()

    data class Failure(val message: String?, val throwable: Throwable?) : Outcome<Nothing>()
}
