package gps

/** Whether the GPS has a fix, as published by [app.home.GpsFixPropertyObserver]. */
sealed interface FixState

data object GpsFix : FixState

data object GpsNoFix : FixState
