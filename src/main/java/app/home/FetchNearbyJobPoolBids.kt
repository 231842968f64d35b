/*
 * Loads job pool bids near a location into the view model's bid state. It emits a loading state
 * first, then either a success state with the bids or an error state built from the caught
 * exception.
 */
package app.home

import com.caltelin.driver.data.repos.JobPoolBidRepositoryImpl
import com.caltelin.driver.ui.home.AppConfigViewModel
import com.google.android.gms.maps.model.LatLng
import state.ErrorStateFactory

    suspend fun FetchNearbyJobPoolBids(viewModel: AppConfigViewModel, latLng: LatLng)

{
  val mutableStateFlow = viewModel.jobPoolBidsState
  try
  {
     // Loading is emitted before the fetch suspends, so observers see it while the request runs.
     mutableStateFlow.emit(ErrorStateFactory.loading())

    // The cast requires the concrete repository type. Any other type throws ClassCastException,
    // which the catch below turns into an error state like any fetch failure.
    val bids = (viewModel.repositories.jobPoolBidRepository
              as JobPoolBidRepositoryImpl).fetchNearbyJobPoolBids(latLng)
    mutableStateFlow.emit(ErrorStateFactory.success(bids))
  }

  catch (e: Exception) {
    viewModel.jobPoolBidsState.value = ErrorStateFactory.error(

      viewModel.errorHandler.getMessage(e),e,
      true)
  }
}
