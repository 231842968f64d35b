/*
 * Keeps an image viewer's position label in step with its list. When scrolling settles, it reads
 * the first visible position from the shared layout manager and writes a counter into the dialog's
 * binding.
 */
package app.chat.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.caltelin.driver.R
import com.google.android.material.textview.MaterialTextView

class ImageViewerScrollListener(
    val imageViewerDialog: ImageViewerDialog,
    val layoutManager: LinearLayoutManager,
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, i: Int) {
        super.onScrollStateChanged(recyclerView, i)
        // State 0 is RecyclerView's idle state, so the label changes once per settled scroll
        // rather than on every frame.
        if (i == 0) {
            // For example, index 2 in a list of 5 gives ".../3/5"; with no visible item the index
            // is -1, and the label shows 0.
            val position = layoutManager.findFirstVisibleItemPosition()
            val binding = imageViewerDialog.binding!!
            // "<prefix><current>/<total>", total is "null" while no list is set
            (binding.lblImageCounter as MaterialTextView).setText(
                imageViewerDialog.dialogContext.getString(R.string.image_counter_prefix)
                        + (position + 1).toString() + "/"
                        + imageViewerDialog.messageList?.let { (it.items as List<*>).size }
            )
        }
    }
}
