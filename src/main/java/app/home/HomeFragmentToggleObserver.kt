/*
 * A Boolean delegated property that drives one of two parts of the home screen, chosen by kind.
 * Kind 0 expands or collapses the zone list; any other kind shows or hides the zone banner.
 * Changes only take effect when the value actually flips, so assigning the same value again does
 * nothing. Showing the list slides it in, swaps the toggle icon and relaunches zone loading on the
 * IO dispatcher; hiding it slides it out and cancels that load. Showing the banner navigates to
 * the zone stored on its tag, and hiding it clears the activity's zone overlay.
 */
package app.home

import android.location.Location
import android.transition.Slide
import android.transition.TransitionManager
import android.view.Gravity
import android.view.View
import androidx.lifecycle.viewModelScope
import com.caltelin.driver.R
import com.caltelin.driver.ui.home.HomeActivity
import com.caltelin.driver.ui.home.HomeFragment
import com.caltelin.driver.ui.zone.ZoneViewModel
import com.google.android.gms.maps.model.LatLng
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.launch
import logging.Logger
import kotlinx.coroutines.Dispatchers

/**
 * The property starts at false, so the first assignment of true counts as a change and shows the
 * view.
 */
class HomeFragmentToggleObserver(
  private val receiver: HomeFragment,
  private val kind: Int
) : ObservableProperty<Boolean>(false)
{
  override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean)
  {
    when (kind)
    {
      0 ->
        {
          if (oldValue != newValue) {
            if (newValue)
            {
              // scrollToPosition(0) is only called when an adapter exists and has items; a missing
              // adapter counts as empty.
              val rvSize = (receiver.binding!!.zoneList.recyclerView.adapter?.itemCount ?: 0)
              if (rvSize > 0) receiver.binding!!.zoneList.recyclerView.scrollToPosition(0)

              val root = receiver.binding!!.root
                val t = Slide(Gravity.BOTTOM)

                 t.setDuration(300L)
                 t.addTarget(R.id.recyclerView)
                // The delayed transition must begin before the visibility change below, or the
                // change happens without the slide.
                TransitionManager.beginDelayedTransition(root, t)

                 val recyclerView = root.findViewById<View>(R.id.recyclerView)!!
                if (recyclerView.visibility != View.VISIBLE) {
                  recyclerView.visibility = View.VISIBLE
                }
                receiver.binding!!.zoneListToggle.setImageResource(R.drawable.baseline_expand_more_24)

                  val zoneViewModel = receiver.zoneViewModel
                  val lastLocation: Location? = receiver.locationViewModel.locationProvider.lastLocation

                  // With no last location fix, latLng stays null and loadZones is called with
                  // null.
                  val latLng =
                    if (lastLocation != null)
                      LatLng(
                        lastLocation.latitude,
                        lastLocation.longitude,
                      )
                    else
                      null
                  // The old job is cancelled first so a previous load doesn't keep running beside
                  // the new one. The new job is stored in loadJob so that collapsing the list can
                  // cancel it.
                  zoneViewModel.loadJob?.cancel()
                  zoneViewModel.loadJob = zoneViewModel.viewModelScope.launch(context = Dispatchers.IO)
                  {
                    zoneViewModel.loadZones(latLng)
                  }
            }
            else
            {
                    val root = receiver.binding!!.root
                    val t = Slide(Gravity.BOTTOM)

                    t.setDuration(300L)
                    t.addTarget(R.id.recyclerView)
                  TransitionManager.beginDelayedTransition(root, t)
                  val recyclerView = root.findViewById<View>(R.id.recyclerView)!!
                  if (recyclerView.visibility != View.GONE) {
                    recyclerView.visibility = View.GONE
                  }
                receiver.binding!!.zoneListToggle.setImageResource(R.drawable.baseline_expand_less_24)


                val zoneViewModel = receiver.zoneViewModel
                Logger.log("Stop polling zone data!".uppercase())
                // This stops the zone load started when the list was expanded.
                zoneViewModel.loadJob?.cancel()
            }
          }
        }
      else ->
        {
          if (oldValue != newValue) {
              val materialCardView =
                receiver.binding!!.zoneBanner.root
              if (newValue) {
                if (materialCardView.visibility != View.VISIBLE) {
                  materialCardView.visibility = View.VISIBLE
                }
                  // The tag must hold a decimal integer string, or toInt throws
                  // NumberFormatException. A null tag becomes the text "null", which also throws.
                  val zoneId = receiver.binding!!.zoneBanner.zoneIdText.tag.toString().toInt()
                receiver.navigateWithZone(R.id.nav_zone, zoneId)
              } else {
                if (materialCardView.visibility != View.GONE) {
                  materialCardView.visibility = View.GONE
                }
              // The nullable cast gives null for a null listener, and the overlay cleanup is then
              // skipped. A non-null listener of another type throws ClassCastException.
              val homeActivity = receiver.listener as HomeActivity?
              if (homeActivity != null) {
                // The overlay is removed from the map before both references are cleared, so the
                // activity keeps nothing that points to a removed overlay.
                homeActivity.zoneOverlay?.remove()

                homeActivity.zoneOverlay = null
                homeActivity.zoneOverlayData = null
              }
            }
          }
        }
    }
  }
}
