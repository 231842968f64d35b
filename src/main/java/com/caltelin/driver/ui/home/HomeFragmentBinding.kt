/*
 * Holds the home panel's views, looked up by id in one bind call, and groups them into small
 * holders for the dispatch controls, the zone list and the zone banner. HomeFragment calls bind in
 * onViewCreated and reads the views through these holders.
 */
package com.caltelin.driver.ui.home

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.caltelin.driver.R
import com.google.android.material.card.MaterialCardView

/** The home map panel's views (layout fragment_home). */
class HomeFragmentBinding(
    private val rootView: ViewGroup,
    val dispatchLayout: DispatchLayoutBinding,
    val zoneList: ZoneListBinding,
    val zoneListToggle: ImageView,
    val zoneBanner: ZoneBannerBinding,
    /** The job-pool bids and the account the map mode loaded. */
    val mapInfoText: TextView,
) : ViewBinding {
    /**
     * The fragment's root view, cast to a ViewGroup in bind.
     */
    override fun getRoot() = rootView

    companion object {
        fun bind(view: View): HomeFragmentBinding {
            // The view type comes from the constructor parameter each call fills; a missing id
            // throws in bind, before any view is used.
            fun <T : View> find(id: Int) = view.findViewById<T>(id)!!
            return HomeFragmentBinding(
                view as ViewGroup,
                DispatchLayoutBinding(find(R.id.dispatch_layout), find(R.id.dispatch_button), find(R.id.dispatch_options_button),
                    find(R.id.progress_bar_dispatch)),
                ZoneListBinding(find(R.id.zone_list), find(R.id.recyclerView)),
                find(R.id.zone_list_toggle),
                ZoneBannerBinding(find(R.id.zone_banner), find(R.id.zone_id_text)),
                find(R.id.map_info_text),
            )
        }
    }
}

/**
 * Its root is what HomeFragment shows or hides according to the flag-down config.
 */
class DispatchLayoutBinding(val root: View, val dispatchButton: Button, val dispatchOptionsButton: Button, val progressBarDispatch: ProgressBar)

/**
 * The recycler view gets its layout manager and adapter in HomeFragment.
 */
class ZoneListBinding(val root: View, val recyclerView: RecyclerView)

/** The selected zone's banner; [zoneIdText]'s tag holds the zone id. */
class ZoneBannerBinding(val root: MaterialCardView, val zoneIdText: TextView)
