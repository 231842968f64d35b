package com.caltelin.driver.ui.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query
import timber.log.Timber

/** A place the backend knows by name. */
data class Place(val id: String, val name: String, val address: String, val latitude: Double, val longitude: Double) :
    java.io.Serializable

/** The backend's place search. */
interface PlacesApi {
    @GET("api/v1/places")
    suspend fun searchPlaces(@Query("query") query: String): List<Place>

    @GET("api/v1/places/details")
    suspend fun getPlace(@Query("id") id: String): Place
}

/** Searches places by name and reloads the one picked. */
@HiltViewModel
class SearchPlaceViewModel @Inject constructor(retrofit: Retrofit) : ViewModel() {
    private val api = retrofit.create(PlacesApi::class.java)

    private val _places = MutableStateFlow<List<Place>>(emptyList())
    val places: StateFlow<List<Place>> = _places.asStateFlow()

    private val _selectedPlace = MutableStateFlow<Place?>(null)
    /** The picked place as the backend has it now. */
    val selectedPlace: StateFlow<Place?> = _selectedPlace.asStateFlow()

    private var searchJob: Job? = null

    /** A newer query cancels the one still running, so an older answer never replaces a newer one. */
    fun search(query: String) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            _places.value = try {
                api.searchPlaces(query)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e)
                emptyList()
            }
        }
    }

    fun placeReloader(place: Place) {
        viewModelScope.launch {
            try {
                _selectedPlace.value = api.getPlace(place.id)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }
}
