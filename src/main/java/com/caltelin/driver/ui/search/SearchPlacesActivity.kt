/*
 * Lets the user search places and hands one back to the calling screen. Typed text flows to the
 * view model's search, results flow back from places into a PlaceAdapter, and tapping a row asks
 * the view model to reload that place. When selectedPlace emits a non-null place, it is returned
 * with RESULT_OK under EXTRA_PLACE and the activity finishes. Both collectors run in
 * lifecycleScope, so they stop when the activity is destroyed.
 */
package com.caltelin.driver.ui.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration
import base.BaseSearchActivity
import com.caltelin.driver.R
import com.caltelin.driver.databinding.ActivitySearchPlacesBinding
import dagger.hilt.android.AndroidEntryPoint
import extensions.bindContentView
import flows.textChanges
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import places.PlaceAdapter

@AndroidEntryPoint(BaseSearchActivity::class)
class SearchPlacesActivity : Hilt_SearchPlacesActivity(R.layout.activity_search_places),
    View.OnClickListener {

    private val binding: ActivitySearchPlacesBinding by bindContentView(
        ActivitySearchPlacesBinding::bind
    )

    private val viewModel by viewModels<SearchPlaceViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run first: the layout passed to the constructor becomes the content view here, and
        // binding reads that view. Typing "cafe" quickly then yields a single search("cafe") 500
        // ms after the last key, and editing back to the same text within that time yields none.
        super.onCreate(savedInstanceState)
        // Skip the initial value and search only once typing has settled
        binding.txtSearchPlaces.textChanges()
            .drop(1)
            .debounce(500L)
            .distinctUntilChanged()
            .onEach { viewModel.search(it.toString()) }
            .launchIn(lifecycleScope)

        binding.listPlaces.apply {
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            layoutManager = LinearLayoutManager(context)
            // onPlaceSelected is declared below but initialized at construction, before onCreate,
            // so it is non-null here.
            adapter = PlaceAdapter(onPlaceSelected)
        }
        binding.backButton.setOnClickListener(this)
        binding.txtSearchPlaces.requestFocus()
        binding.container.listener = { binding.txtSearchPlaces.clearFocus() }
        lifecycleScope.launch {
            // The cast holds because the adapter was set just above; each emission replaces the
            // whole list.
            viewModel.places.collect { places ->
                (binding.listPlaces.adapter as PlaceAdapter).submitList(places)
            }
        }
        // The picked place, as the backend has it now, goes back to the screen that asked for it.
        lifecycleScope.launch {
            viewModel.selectedPlace.filterNotNull().collect { place ->
                setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_PLACE, place))
                // Finishing right after setResult delivers the place to the caller and keeps later
                // emissions from setting a second result.
                finish()
            }
        }
    }

    /**
     * Only the back button is handled; a null view or any other id does nothing. Finishing here
     * skips setResult, so the caller gets the default RESULT_CANCELED.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back_button -> finish()
        }
    }

    /**
     * A tap does not return the place directly; the reloaded place arrives through selectedPlace.
     */
    private val onPlaceSelected: (Place) -> Unit = {
        viewModel.placeReloader(it)
    }

    companion object {
        /**
         * Intent extra key the calling screen reads the place from.
         */
        const val EXTRA_PLACE = "place"
    }

}
