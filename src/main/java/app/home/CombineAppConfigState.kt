/*
 * Publishes a loaded config into the view model's config state. It then rebuilds the driver status
 * from the session's online flag and the stored on-job preference. Any flag-down config is passed
 * on to handleFlagDown.
 */
package app.home

import com.caltelin.driver.data.models.AppConfig
import com.caltelin.driver.data.models.FlagDownConfig
import com.caltelin.driver.ui.home.AppConfigViewModel
import status.DriverStatus

suspend fun CombineAppConfigState(viewModel: AppConfigViewModel, appConfig: AppConfig, isEnabled: Boolean, flagDownConfig: FlagDownConfig?)
{
  viewModel.appConfigState.value = appConfig
  val sessionManager = viewModel.sessionManager
  // A preference that was never written reads as false, so the driver counts as not on a job.
  viewModel.enabledState.value = DriverStatus(sessionManager.isOnline(), sessionManager.preferences.getBoolean("prefKeyIsEnabledOnJob", false))
  if (flagDownConfig != null) viewModel.handleFlagDown(config = flagDownConfig)
}
