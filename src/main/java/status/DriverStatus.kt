package status

/** The driver's status on the home screen: online or not, and enabled to work jobs. */
data class DriverStatus(val isOnline: Boolean, val isEnabledOnJob: Boolean)
