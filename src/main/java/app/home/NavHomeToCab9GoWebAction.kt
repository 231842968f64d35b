/*
 * Navigation directions for the web fragment action. They carry the booking id as the "bookingId"
 * string argument, in a new Bundle built each time arguments is read; as a data class, two
 * instances are equal when their booking ids match.
 */
package app.home

import android.os.Bundle
import androidx.navigation.NavDirections
import com.caltelin.driver.R

data class NavHomeToCab9GoWebAction(val bookingId: String) : NavDirections
{
  override val actionId: Int
    get() = R.id.actionNavHomeToCab9GoWebFragment

  override val arguments: Bundle
    get()
    {

      return Bundle()
        .apply {
          putString("bookingId", bookingId)
        }
    }

  override fun toString(): String = "ActionNavHomeToCab9GoWebFragment(bookingId=$bookingId)"
}
