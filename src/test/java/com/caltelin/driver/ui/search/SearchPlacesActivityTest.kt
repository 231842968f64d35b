/*
 * Tests SearchPlacesActivity against the backend's place store, seeded with three places, by
 * typing into the search field and reading the place names from the list's rows. The store records
 * every query it receives, which shows which typed texts reach it.
 */
package com.caltelin.driver.ui.search

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.StoredPlace
import com.caltelin.driver.R
import com.caltelin.driver.ui.awaitMain
import com.caltelin.driver.ui.idleMain
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.Host

@RunWith(RobolectricTestRunner::class)
class SearchPlacesActivityTest {
    /**
     * Seeded in the constructor, before the lazy activity is created, so the first search already
     * finds these places.
     */
    private val routes = Host.startBackend().places.apply {
        places += StoredPlace("1", "Airport Terminal 2", "Heathrow", 51.47, -0.45)
        places += StoredPlace("2", "Airport Terminal 5", "Heathrow", 51.47, -0.49)
        places += StoredPlace("3", "Central Station", "Station Road", 51.53, -0.12)
    }

    /**
     * Lazy, so the second test can create the activity on its own and check that creating it sends
     * no query.
     */
    private val activity = lazy { Robolectric.buildActivity(SearchPlacesActivity::class.java).setup().get() }
    private val input get() = activity.value.findViewById<EditText>(R.id.txt_search_places)!!
    private val list get() = activity.value.findViewById<RecyclerView>(R.id.list_places)!!

    /**
     * Reads only the rows currently attached to the list.
     */
    private fun shownNames() = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<TextView>(R.id.place_name)!!.text.toString()
    }

    @Test
    fun typingSearchesPlacesByName() {
        input.setText("airport")
        awaitMain { shownNames() == listOf("Airport Terminal 2", "Airport Terminal 5") }
        input.setText("station")
        awaitMain { shownNames() == listOf("Central Station") }
    }

    @Test
    fun onlySettledChangedTextIsSearched() {
        activity.value
        idleMain(1000)
        assertEquals("the initial text is not searched", emptyList<String>(), routes.queries)

        // Three quick edits ending in "air" must produce one query, "air"; setting the same text
        // again must not add a second one.
        listOf("a", "ai", "air").forEach(input::setText)
        awaitMain { shownNames().size == 2 }
        input.setText("air")
        idleMain(1000)
        assertEquals("the settled text once, not the same text again", listOf("air"), routes.queries)
    }
}
