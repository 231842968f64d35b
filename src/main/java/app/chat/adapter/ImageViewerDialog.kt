/*
 * Shows a list of attachments as full-screen pages in a horizontal RecyclerView inside a dialog.
 * onCreate inflates the viewer layout and keeps the binding and adapter in public fields. A
 * PagerSnapHelper makes each swipe settle on one image, and a scroll listener, given the dialog
 * and the layout manager, follows the paging. ImagesAdapter makes one match-parent ImageView per
 * attachment and loads its URL with Coil.
 */
package app.chat.adapter

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageViewerBinding
import coil.load
import com.caltelin.driver.R
import com.caltelin.driver.data.models.Attachments

/** A message's images full screen, one a page, with a "current/total" counter. */
class ImageViewerDialog(val dialogContext: Context, private val images: List<Attachments>) :
    Dialog(dialogContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
    var binding: ImageViewerBinding? = null
    var messageList: ImagesAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with a null parent because a dialog has no container before setContentView.
        val binding = ImageViewerBinding(layoutInflater.inflate(R.layout.dialog_image_viewer, null)).also { binding = it }
        setContentView(binding.root)
        val layoutManager = LinearLayoutManager(dialogContext, RecyclerView.HORIZONTAL, false)
        messageList = ImagesAdapter(images)
        binding.rvImages.layoutManager = layoutManager
        binding.rvImages.adapter = messageList
        PagerSnapHelper().attachToRecyclerView(binding.rvImages)
        binding.rvImages.addOnScrollListener(ImageViewerScrollListener(this, layoutManager))
        // The counter starts on the first page. Example: three images show the prefix followed by
        // 1/3, and an empty list shows 1/0.
        binding.lblImageCounter.text = dialogContext.getString(R.string.image_counter_prefix) + "1/" + images.size
    }
}

class ImagesAdapter(val items: List<Attachments>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // An anonymous holder is enough, since binding reads the view straight from itemView.
        return object : RecyclerView.ViewHolder(imageView) {}
    }

    /**
     * A failed load shows the placeholder drawable in place of the image.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as ImageView).load(items[position].url) { error(R.drawable.ic_image_placeholder) }
    }

    override fun getItemCount() = items.size
}
