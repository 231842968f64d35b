/*
 * Runs the fragment's collectZoneState while its view lifecycle is at least STARTED. The work is
 * cancelled on stop and restarted on each new start. The call suspends until that lifecycle is
 * destroyed.
 */
package app.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.caltelin.driver.ui.home.HomeFragment

suspend fun ZoneCollector(fragment: HomeFragment)
{
  fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
    fragment.collectZoneState()}
}
