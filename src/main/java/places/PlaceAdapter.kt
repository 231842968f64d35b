/*
 * Shows a list of Place rows in a RecyclerView: submitted lists are diffed by PlaceDiff,
 * onCreateViewHolder inflates item_place rows, and onBindViewHolder fills a row and wires its tap
 * to the constructor's callback.
 */
package places

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.caltelin.driver.R
import com.caltelin.driver.ui.search.Place

/** The found places, each row showing name and address; a tap picks the place. */
class PlaceAdapter(private val onPlaceSelected: (Place) -> Unit) :
    ListAdapter<Place, PlaceAdapter.PlaceViewHolder>(PlaceDiff) {

    class PlaceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = ViewCompat.requireViewById(view, R.id.place_name)
        val address: TextView = ViewCompat.requireViewById(view, R.id.place_address)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PlaceViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_place, parent, false)
    )

    override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) {
        val place = getItem(position)
        holder.name.text = place.name
        holder.address.text = place.address
        // The listener captures this bind's place, so a recycled row that is rebound at a new
        // position reports its new item.
        holder.itemView.setOnClickListener { onPlaceSelected(place) }
    }

    private object PlaceDiff : DiffUtil.ItemCallback<Place>() {
        /**
         * Rows with the same id count as one item, so an unequal pair with a matching id is
         * rebound in place rather than moved.
         */
        override fun areItemsTheSame(oldItem: Place, newItem: Place) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Place, newItem: Place) = oldItem == newItem
    }
}
