/*
 * Suspends until the view model's repository returns from pollAppConfig, then emits that result
 * into the given collector.
 */
package app.home

import com.caltelin.driver.ui.home.AppConfigViewModel
import kotlinx.coroutines.flow.FlowCollector

suspend fun AppConfigPoller(viewModel: AppConfigViewModel, collector: FlowCollector<Any?>)
{
  collector.emit(viewModel.repository.pollAppConfig())
}
