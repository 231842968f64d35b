/*
 * Two exceptions, each with a fixed message.
 */
package com.caltelin.driver.network

class NoLocationFoundException : Exception("No location found")

class OngoingJobException : Exception("There is an ongoing job")
