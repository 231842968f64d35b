package biometric

/** Told the outcome of a biometric prompt started by [BiometricHandler]. */
interface BiometricListener {
    fun onBiometricSuccess()

    /** [errorCode] is one of BiometricPrompt's ERROR_* codes. */
    fun onBiometricError(errorCode: Int, errorMessage: String?)
}
