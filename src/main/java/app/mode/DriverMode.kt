package app.mode

/** What the home map shows around the driver; [name] is sent with the account request. */
interface DriverMode {
    val name: String
}

/** The map showing the cars within [radius] (none picked yet: null). */
data class RadiusMode(val radius: Float?) : DriverMode {
    override val name get() = "radius"
}
