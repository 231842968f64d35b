/*
 * Builds a text-only screen from the zones that HomeFragment stored on the shared ZoneViewModel,
 * filtered by the zoneId argument.
 */
package com.caltelin.driver.ui.zone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint

/** The zone screen: the zone given as argument zoneId (else every zone) with its waiting drivers. */
@AndroidEntryPoint(Fragment::class)
class ZoneFragment : Hilt_ZoneFragment() {
    private val zoneViewModel by activityViewModels<ZoneViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // -1 when there are no arguments or no zoneId key.
        val zoneId = arguments?.getInt("zoneId", -1) ?: -1
        // For example, zones with ids 1 and 2 and a zoneId of 2 keep only zone 2; -1 keeps both;
        // null zones give an empty list.
        val zones = zoneViewModel.zones.orEmpty().filter { zoneId == -1 || it.id == zoneId }
        return TextView(requireContext()).apply {
            // Otherwise the title comes first, then one line per zone, for example "Zones\nA:
            // 2\nB: 0".
            text = if (zones.isEmpty()) zoneViewModel.placeholderText
            else zones.joinToString("\n", zoneViewModel.title + "\n") { "${it.name}: ${it.drivers}" }
        }
    }
}
