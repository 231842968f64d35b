/*
 * Fetches the driver's account from the account repository and publishes loading, then success or
 * a mapped error state, to accountState.
 */
package app.home

import com.caltelin.driver.ui.home.AppConfigViewModel

/**
 * Loads account data for the logged-in driver.
 */
internal suspend fun AppConfigViewModel.loadAccount(
    accountRequest: AccountRequest
) {
    try {
        accountState.value = LoadingState(true)
        val result = dependencies.accountRepository.fetchAccount(accountRequest)
        // A list result also records whether it is empty; any other result is marked non-empty.
        accountState.value = when (result) {
            is List<*> -> SuccessState(result, result.isEmpty())
            else -> SuccessState(result, false)
        }
    } catch (e: Exception) {
        accountState.value = ErrorStateFactory.error(errorMapper.map(e), e, true)
    }
}
