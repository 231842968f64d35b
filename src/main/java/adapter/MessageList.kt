/*
 * Feeds a RecyclerView one row per message pair and shows only the pair's first string. Each row
 * is inflated from item_persistent_message and cast to TextView, so that layout's root must be a
 * TextView or row creation throws.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.caltelin.driver.R

/** The persistent messages' titles (the first of each pair), each on at most [maxLines] lines. */
class MessageList(
    private val messages: List<Pair<String, String>>,
    private val maxLines: Int,
) : RecyclerView.Adapter<MessageList.TitleHolder>() {

    class TitleHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TitleHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_persistent_message, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: TitleHolder, position: Int) {
        /**
         * The line cap is reapplied on every bind, so a recycled holder never keeps a value from
         * elsewhere.
         */
        holder.title.maxLines = maxLines
        holder.title.text = messages[position].first
    }

    override fun getItemCount() = messages.size
}
