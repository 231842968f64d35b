/*
 * Binds a mixed chat list of message rows and separator rows to three layouts: sent messages,
 * received messages and separators. getItemViewType returns the layout resource id itself.
 * onCreateViewHolder inflates that same layout and wires a hand-built binding into the matching
 * holder, and onBindViewHolder casts the holder back to that type, so the three methods must stay
 * in step. Binding renders text as HTML, loads avatars and up to two attachment thumbnails through
 * Coil, and attaches click listeners that carry the bound item. The two ChatFragmentCallback
 * instances reach the holders only at creation time.
 */
package app.chat.adapter

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import base.SimpleListAdapter
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import com.caltelin.driver.R
import com.caltelin.driver.data.models.Attachments
import com.caltelin.driver.widgets.LetterAvatarGenerator
import com.caltelin.driver.widgets.LetterAvatars
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import app.ui.binding.ReceivedMessageBinding
import app.ui.binding.SentMessageBinding
import app.ui.binding.SeparatorBinding
import items.ChatItem
import items.ChatMessageItem
import items.MessageRole
import items.SeparatorItem
import listeners.ReceivedImageClickListener

/**
 * onImageSelectedListener is handed to both sent and received holders. onItemFailedListener goes
 * only to sent holders, the only layout with a failed icon and a retry progress bar.
 */
internal class ChatMessageAdapter(
    val onImageSelectedListener: ChatFragmentCallback,
    val onItemFailedListener: ChatFragmentCallback
) : SimpleListAdapter<ChatItem, RecyclerView.ViewHolder>(diffCallback) {
    companion object {
        /**
         * Created once in the companion and shared by every adapter instance as the list's diff
         * callback.
         */
        val diffCallback: MessageDiffCallback = MessageDiffCallback()
    }

    override fun getItemViewType(i: Int): Int {
        // The view type is the layout resource id, so onCreateViewHolder can switch on it
        // directly. Any row that is not a ChatMessageItem, including a null item, maps to the
        // separator layout. A message with role SENDER gets the sent layout, and every other role
        // gets the received one.
        val item: ChatItem? = getItem(i) as ChatItem?
        return if (item is ChatMessageItem) {
            if (item.role == MessageRole.SENDER) R.layout.sent_message else R.layout.received_message
        } else R.layout.separator
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // A null item binds nothing, so a recycled holder keeps whatever it showed before. An item
        // that is neither a message nor a separator is skipped the same way.
        val item: ChatItem? = getItem(i) as ChatItem?
        if (item != null) {
            if (item is ChatMessageItem) {
                val chatMessageItem: ChatMessageItem = item
                if (chatMessageItem.role == MessageRole.SENDER) {
                    // Handle sent message
                    val sentMessageViewHolder: SentMessageViewHolder =
                        holder as SentMessageViewHolder
                    val sentMessageBinding: SentMessageBinding = sentMessageViewHolder.binding
                    val textView: TextView = sentMessageBinding.lblSentText
                    // The text is parsed as HTML and then trimmed, which drops the leading and
                    // trailing whitespace and line breaks that block markup adds around the
                    // content.
                    textView.setText(
                        HtmlCompat.fromHtml(
                            chatMessageItem.text,
                            63
                        ).trim()
                    )
                    // Makes links inside the parsed HTML respond to taps; a new instance is set on
                    // each bind.
                    textView.setMovementMethod(LinkMovementMethod())
                    // Visibility follows the raw text, not the parsed result. A message whose
                    // markup renders to nothing, such as a lone line break, still keeps the view
                    // shown.
                    sentMessageBinding.lblSentText.visibility =
                        if (chatMessageItem.text.isEmpty()) View.GONE else View.VISIBLE
                    sentMessageBinding.lblSentTime.text = chatMessageItem.time
                    // The status label, failed icon and retry spinner are all reset on each bind,
                    // because a recycled holder may still carry the state of another message.
                    sentMessageBinding.lblSentStatus.setText(R.string.message_status_sent)
                    val failedIcon: AppCompatImageView = sentMessageBinding.imgFailedIcon
                    failedIcon.visibility =
                        if (chatMessageItem.isFailed) View.VISIBLE else View.GONE
                    sentMessageBinding.pBarRetrySend.visibility = View.GONE
                    // The avatar label is the title-cased first character of senderName, or "M"
                    // when the name is empty. For example, "anna" gives "A" and "" gives "M".
                    val firstCharOrNull: Char? =
                        if (chatMessageItem.senderName.isEmpty()) null else chatMessageItem.senderName[0]
                    val titleCase: String? =
                        if (firstCharOrNull != null) firstCharOrNull.titlecaseChar().toString() else null
                    val initial: String = titleCase ?: ""
                    val avatarLabel =
                        if (initial.isEmpty()) "M" else initial
                    val avatarView: ShapeableImageView = sentMessageBinding.imgSentUserAvatar
                    // The request shows the generated letter avatar while loading and
                    // ic_user_avatar if the load fails. Because it targets avatarView, a new
                    // request on rebind replaces any earlier one still running for that view.
                    val imageLoader: ImageLoader = Coil.imageLoader(avatarView.getContext())
                    val imageRequestBuilder: ImageRequest.Builder =
                        ImageRequest.Builder(avatarView.getContext())
                    imageRequestBuilder.data(chatMessageItem.avatarUrl)
                    imageRequestBuilder.target(avatarView)
                    imageRequestBuilder.error(R.drawable.ic_user_avatar)
                    // The placeholder is generated on each bind from the label and the
                    // avatar_background colour, resolved against the row's own context.
                    val avatarGenerator: LetterAvatarGenerator = LetterAvatars.generator()
                    val context: Context = sentMessageBinding.root.getContext()
                    val placeholder = avatarGenerator.create(
                        ContextCompat.getColor(context, R.color.avatar_background),
                        avatarLabel
                    )
                    imageRequestBuilder.placeholder(placeholder)
                    imageLoader.enqueue(
                        imageRequestBuilder.build()
                    )
                    // The failed icon gets a fresh listener on each bind built from this row's
                    // item, so a tap refers to the message currently shown, not the one the holder
                    // first displayed.
                    failedIcon.setOnClickListener(
                        ImageClickListener(
                            sentMessageViewHolder,
                            chatMessageItem,
                            0
                        )
                    )
                    // Attachments drive two visibility layers: the image row appears only when the
                    // list is non-null and non-empty, and the more-images frame appears only for
                    // two or more. Each visibility is written only when it differs from the
                    // current value.
                    val list: List<Attachments>? = chatMessageItem.attachments
                    val hasImages: Boolean = !list.isNullOrEmpty()
                    val imagesLayout: View = sentMessageBinding.llSentImages
                    if (hasImages) {
                        if (imagesLayout.getVisibility() != View.VISIBLE) {
                            imagesLayout.setVisibility(View.VISIBLE)
                        }
                    } else if (imagesLayout.getVisibility() != View.GONE) {
                        imagesLayout.setVisibility(View.GONE)
                    }
                    // When there are no images, only the outer row is hidden. The inner frame,
                    // count label and thumbnails keep whatever a recycled holder last set, hidden
                    // by their parent.
                    if (hasImages) {
                        // Not null here, because hasImages was computed with isNullOrEmpty.
                        val size: Int = list!!.size
                        val moreImagesLayout: View = sentMessageBinding.layoutMoreImages
                        if (size > 1) {
                            if (moreImagesLayout.getVisibility() != View.VISIBLE) {
                                moreImagesLayout.setVisibility(View.VISIBLE)
                            }
                        } else if (moreImagesLayout.getVisibility() != View.GONE) {
                            moreImagesLayout.setVisibility(View.GONE)
                        }
                        // At most two thumbnails are filled: index 0 goes to imgSentImage1 and
                        // index 1 to imgSentImage2. With one attachment only the first view is
                        // loaded; with five, only the first two URLs are used.
                        val min: Int = Math.min(2, size)
                        for (index in 0..<min) {
                            val imageView: ShapeableImageView =
                                if (index == 0) sentMessageBinding.imgSentImage1 else sentMessageBinding.imgSentImage2
                            val imageUrl = list[index].url
                            val imageLoader2: ImageLoader = Coil.imageLoader(imageView.getContext())
                            val imageRequestBuilder2: ImageRequest.Builder =
                                ImageRequest.Builder(imageView.getContext())
                            imageRequestBuilder2.data(imageUrl)
                            imageRequestBuilder2.target(imageView)
                            // Thumbnails get no placeholder while loading, only
                            // ic_image_placeholder if the load fails.
                            imageRequestBuilder2.error(R.drawable.ic_image_placeholder)
                            imageLoader2.enqueue(
                                imageRequestBuilder2.build()
                            )
                            // Each thumbnail gets its own listener instance, but all are built
                            // from the same holder, item and kind, so a tap on either image
                            // carries the whole message rather than an image index.
                            imageView.setOnClickListener(
                                ImageClickListener(
                                    sentMessageViewHolder,
                                    chatMessageItem,
                                    1
                                )
                            )
                        }
                        val moreImagesCount: MaterialTextView = sentMessageBinding.lblMoreImagesCount
                        // With three or more attachments the count label shows size - 1, so 3
                        // gives "+2" and 5 gives "+4". With exactly two, the frame is visible but
                        // the label stays hidden.
                        if (size > 2) {
                            moreImagesCount.setVisibility(View.VISIBLE)
                            moreImagesCount.text = "+" + (size - 1)
                        } else {
                            moreImagesCount.setVisibility(View.GONE)
                        }
                    }
                } else {
                    // Received rows follow the same steps as sent rows, but also show the sender's
                    // name. They have no status label, failed icon or retry spinner, and their
                    // thumbnails use ReceivedImageClickListener instead of ImageClickListener.
                    val receivedMessageViewHolder: ReceivedMessageViewHolder =
                        holder as ReceivedMessageViewHolder
                    val receivedMessageBinding: ReceivedMessageBinding =
                        receivedMessageViewHolder.binding
                    val textView: TextView = receivedMessageBinding.lblReceivedText
                    textView.setText(
                        HtmlCompat.fromHtml(
                            chatMessageItem.text,
                            63
                        ).trim()
                    )
                    textView.setMovementMethod(LinkMovementMethod())
                    receivedMessageBinding.lblReceivedText.visibility =
                        if (chatMessageItem.text.isEmpty()) View.GONE else View.VISIBLE
                    receivedMessageBinding.lblReceivedTime.text = chatMessageItem.time
                    // Only received rows display senderName as text; the same name also feeds the
                    // avatar initial below.
                    receivedMessageBinding.lblReceivedName.text = chatMessageItem.senderName
                    val firstCharOrNull: Char? =
                        if (chatMessageItem.senderName.isEmpty()) null else chatMessageItem.senderName[0]
                    val titleCase: String? =
                        if (firstCharOrNull != null) firstCharOrNull.titlecaseChar().toString() else null
                    val initial: String = titleCase ?: ""
                    val avatarLabel =
                        if (initial.isEmpty()) "M" else initial
                    // The same placeholder-then-fallback avatar request as on sent rows, targeting
                    // the received avatar view.
                    val avatarView: ShapeableImageView = receivedMessageBinding.imgReceivedUserAvatar
                    val imageLoader: ImageLoader = Coil.imageLoader(avatarView.getContext())
                    val imageRequestBuilder: ImageRequest.Builder =
                        ImageRequest.Builder(avatarView.getContext())
                    imageRequestBuilder.data(chatMessageItem.avatarUrl)
                    imageRequestBuilder.target(avatarView)
                    imageRequestBuilder.error(R.drawable.ic_user_avatar)
                    val avatarGenerator: LetterAvatarGenerator = LetterAvatars.generator()
                    val context: Context = receivedMessageBinding.root.getContext()
                    val placeholder = avatarGenerator.create(
                        ContextCompat.getColor(context, R.color.avatar_background),
                        avatarLabel
                    )
                    imageRequestBuilder.placeholder(placeholder)
                    imageLoader.enqueue(
                        imageRequestBuilder.build()
                    )
                    val list: List<Attachments>? = chatMessageItem.attachments
                    val hasImages: Boolean = !list.isNullOrEmpty()
                    val imagesLayout: View = receivedMessageBinding.llReceivedImages
                    if (hasImages) {
                        if (imagesLayout.getVisibility() != View.VISIBLE) {
                            imagesLayout.setVisibility(View.VISIBLE)
                        }
                    } else if (imagesLayout.getVisibility() != View.GONE) {
                        imagesLayout.setVisibility(View.GONE)
                    }
                    if (hasImages) {
                        // Not null here for the same reason as in the sent branch: hasImages
                        // already excluded a null list.
                        val size: Int = list!!.size
                        val moreImagesLayout: View = receivedMessageBinding.layoutMoreImages
                        if (size > 1) {
                            if (moreImagesLayout.getVisibility() != View.VISIBLE) {
                                moreImagesLayout.setVisibility(View.VISIBLE)
                            }
                        } else if (moreImagesLayout.getVisibility() != View.GONE) {
                            moreImagesLayout.setVisibility(View.GONE)
                        }
                        // Index 0 fills imgReceivedImage1 and index 1 fills imgReceivedImage2; any
                        // further attachments only count toward the label below.
                        val min: Int = Math.min(2, size)
                        for (index in 0..<min) {
                            val imageView: ShapeableImageView =
                                if (index == 0) receivedMessageBinding.imgReceivedImage1 else receivedMessageBinding.imgReceivedImage2
                            val imageUrl = list[index].url
                            val imageLoader2: ImageLoader = Coil.imageLoader(imageView.getContext())
                            val imageRequestBuilder2: ImageRequest.Builder =
                                ImageRequest.Builder(imageView.getContext())
                            imageRequestBuilder2.data(imageUrl)
                            imageRequestBuilder2.target(imageView)
                            imageRequestBuilder2.error(R.drawable.ic_image_placeholder)
                            imageLoader2.enqueue(
                                imageRequestBuilder2.build()
                            )
                            imageView.setOnClickListener(
                                ReceivedImageClickListener(
                                    receivedMessageViewHolder,
                                    2,
                                    chatMessageItem
                                )
                            )
                        }
                        val moreImagesCount: MaterialTextView = receivedMessageBinding.lblMoreImagesCount
                        // Same counting as on sent rows: 4 attachments give "+3".
                        if (size > 2) {
                            moreImagesCount.setVisibility(View.VISIBLE)
                            moreImagesCount.text = "+" + (size - 1)
                        } else {
                            moreImagesCount.setVisibility(View.GONE)
                        }
                    }
                }
            } else if (item is SeparatorItem) {
                // A separator's title is also rendered as trimmed HTML with clickable links;
                // nothing else on the row is bound.
                val separatorItem: SeparatorItem = item
                val separatorTextView: TextView =
                    (holder as SeparatorViewHolder).binding.lblSeparatorTitle as MaterialTextView
                separatorTextView.setText(
                    HtmlCompat.fromHtml(
                        separatorItem.title,
                        63
                    ).trim()
                )
                separatorTextView.setMovementMethod(LinkMovementMethod())
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Both message holder types receive this same callback; the separator holder gets no
        // callback at all.
        val onItemSelectedListener: ChatFragmentCallback = onImageSelectedListener
        when (viewType) {
            // Each required child is looked up by id, and a missing one throws
            // NullPointerException naming the resource. A layout edit that drops or renames an id
            // therefore fails at the first inflation of that row type, not at bind time.
            R.layout.received_message -> {
                // Inflated without attaching to the parent, because RecyclerView adds the returned
                // view itself.
                val inflater = LayoutInflater.from(parent.getContext())
                val view: View = inflater.inflate(
                    R.layout.received_message, parent, false
                )
                val avatarView: ShapeableImageView =
                    ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.img_received_user_avatar)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(R.id.img_received_user_avatar)
                        )
                val moreImagesLayout: FrameLayout =
                    ViewBindings.findChildViewById<FrameLayout>(view, R.id.layout_more_images)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(R.id.layout_more_images)
                        )
                val moreImagesCount: MaterialTextView =
                    ViewBindings.findChildViewById<MaterialTextView>(view, R.id.lbl_more_images_count)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(R.id.lbl_more_images_count)
                        )
                val receivedText: MaterialTextView =
                    ViewBindings.findChildViewById<MaterialTextView>(view, R.id.lbl_received_text)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(R.id.lbl_received_text)
                        )
                val receivedTime: MaterialTextView =
                    ViewBindings.findChildViewById<MaterialTextView>(view, R.id.lbl_received_time)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(R.id.lbl_received_time)
                        )
                val receivedName: MaterialTextView =
                    ViewBindings.findChildViewById<MaterialTextView>(view, R.id.lbl_received_name)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(R.id.lbl_received_name)
                        )
                val imagesLayout: LinearLayout =
                    ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_received_images)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(R.id.ll_received_images)
                        )
                // ll_received_message must exist, or inflation throws, but it is not stored in the
                // binding.
                ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_received_message)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                            view.getResources().getResourceName(R.id.ll_received_message)
                    )
                val firstImage: ShapeableImageView =
                    ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.img_received_image1)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(R.id.img_received_image1)
                        )
                val secondImage: ShapeableImageView =
                    ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.img_received_image2)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(R.id.img_received_image2)
                        )
                // The inflated root must be a ConstraintLayout, or this cast throws
                // ClassCastException.
                val constraintLayout: ConstraintLayout = view as ConstraintLayout
                val receivedMessageBinding: ReceivedMessageBinding =
                    ReceivedMessageBinding(
                        constraintLayout,
                        avatarView,
                        moreImagesLayout,
                        moreImagesCount,
                        receivedText,
                        receivedTime,
                        receivedName,
                        imagesLayout,
                        firstImage,
                        secondImage
                    )
                return ReceivedMessageViewHolder(receivedMessageBinding, onItemSelectedListener)
            }

            // Sent rows also require the failed icon, status label and retry progress bar, and
            // their holder receives onItemFailedListener as a second callback.
            R.layout.sent_message -> {
                val onSendRetryClickedListener: ChatFragmentCallback = onItemFailedListener
                val inflater = LayoutInflater.from(parent.getContext())
                val view: View = inflater.inflate(
                    R.layout.sent_message,
                    parent,
                    false
                )
                val failedIcon: AppCompatImageView =
                    ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.img_failed_icon)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(R.id.img_failed_icon)
                        )
                val avatarView: ShapeableImageView =
                    ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.img_sent_user_avatar)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(R.id.img_sent_user_avatar)
                        )
                val moreImagesLayout: FrameLayout =
                    ViewBindings.findChildViewById<FrameLayout>(view, R.id.layout_more_images)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(R.id.layout_more_images)
                        )
                val moreImagesCount: MaterialTextView =
                    ViewBindings.findChildViewById<MaterialTextView>(view, R.id.lbl_more_images_count)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(R.id.lbl_more_images_count)
                        )
                val sentText: MaterialTextView =
                    ViewBindings.findChildViewById<MaterialTextView>(view, R.id.lbl_sent_text)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(R.id.lbl_sent_text)
                        )
                val sentTime: MaterialTextView =
                    ViewBindings.findChildViewById<MaterialTextView>(view, R.id.lbl_sent_time)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(R.id.lbl_sent_time)
                        )
                val sentStatus: MaterialTextView =
                    ViewBindings.findChildViewById<MaterialTextView>(view, R.id.lbl_sent_status)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(R.id.lbl_sent_status)
                        )
                val imagesLayout: LinearLayout =
                    ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_sent_images)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(R.id.ll_sent_images)
                        )
                // ll_sent_message and ll_sent_status are checked for presence only and are not
                // passed into the binding.
                ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_sent_message)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                            view.getResources().getResourceName(R.id.ll_sent_message)
                    )
                ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_sent_status)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                            view.getResources().getResourceName(R.id.ll_sent_status)
                    )
                val progressBar: ProgressBar =
                    ViewBindings.findChildViewById<ProgressBar>(view, R.id.p_bar_retry_send)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(R.id.p_bar_retry_send)
                        )
                val firstImage: ShapeableImageView =
                    ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.img_sent_image1)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(R.id.img_sent_image1)
                        )
                val secondImage: ShapeableImageView =
                    ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.img_sent_image2)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(R.id.img_sent_image2)
                        )
                val constraintLayout: ConstraintLayout = view as ConstraintLayout
                val sentMessageBinding: SentMessageBinding =
                    SentMessageBinding(
                        constraintLayout,
                        failedIcon,
                        avatarView,
                        moreImagesLayout,
                        moreImagesCount,
                        sentText,
                        sentTime,
                        sentStatus,
                        imagesLayout,
                        progressBar,
                        firstImage,
                        secondImage
                    )
                // The argument order matters here: the image callback comes first, then the
                // failed-item callback.
                return SentMessageViewHolder(
                    sentMessageBinding,
                    onItemSelectedListener,
                    onSendRetryClickedListener
                )
            }

            else -> {
                // Every view type other than the two message layouts ends up here, so the
                // separator layout is the default.
                val inflater = LayoutInflater.from(parent.getContext())
                val view: View = inflater.inflate(
                    R.layout.separator,
                    parent,
                    false
                )
                val separatorTitle: MaterialTextView =
                    ViewBindings.findChildViewById<MaterialTextView>(view, R.id.lbl_separator_title)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(R.id.lbl_separator_title)
                        )
                // As with the message layouts, the separator's root must be a ConstraintLayout for
                // this cast to succeed.
                val separatorBinding: SeparatorBinding = SeparatorBinding(
                    view as ConstraintLayout,
                    separatorTitle
                )
                return SeparatorViewHolder(separatorBinding)
            }
        }
    }
}
