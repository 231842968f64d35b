package auth

/** The backend's answer to a sign-in, kept by SessionManager as the driver's session. */
data class Session(
    val token: String? = null,
    val user: UserInfo? = null,
    val mobileState: MobileState? = null,
    val config: Map<String, Any?>? = null,
    val locationTermsRequired: Boolean = false,
)

data class UserInfo(val firstName: String?, val lastName: String?, val email: String?, val phone: String?)

/** Whether the driver's state on the mobile app is active (e.g. working a job). */
data class MobileState(val active: Boolean) {
    fun isActive() = active
}
