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

internal class ChatMessageAdapter(
    val onImageSelectedListener: ChatFragmentCallback,
    val onItemFailedListener: ChatFragmentCallback
) : SimpleListAdapter<ChatItem, RecyclerView.ViewHolder>(diffCallback) {
    companion object {
        val diffCallback: MessageDiffCallback = MessageDiffCallback()
    }

    override fun getItemViewType(i: Int): Int {
        val item: ChatItem? = getItem(i) as ChatItem?
        return if (item is ChatMessageItem) {
            if (item.role == MessageRole.SENDER) 2131624052 else 2131624051
        } else 2131624053
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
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
                    textView.setText(
                        HtmlCompat.fromHtml(
                            chatMessageItem.text,
                            63
                        ).trim()
                    )
                    textView.setMovementMethod(LinkMovementMethod())
                    sentMessageBinding.lblSentText.visibility =
                        if (chatMessageItem.text.isEmpty()) View.GONE else View.VISIBLE
                    sentMessageBinding.lblSentTime.text = chatMessageItem.time
                    sentMessageBinding.lblSentStatus.setText(2132083113)
                    val failedIcon: AppCompatImageView = sentMessageBinding.imgFailedIcon
                    failedIcon.visibility =
                        if (chatMessageItem.isFailed) View.VISIBLE else View.GONE
                    sentMessageBinding.pBarRetrySend.visibility = View.GONE
                    val firstCharOrNull: Char? =
                        if (chatMessageItem.senderName.isEmpty()) null else chatMessageItem.senderName[0]
                    val titleCase: String? =
                        if (firstCharOrNull != null) firstCharOrNull.titlecaseChar().toString() else null
                    val initial: String = titleCase ?: ""
                    val avatarLabel =
                        if (initial.isEmpty()) "M" else initial
                    val avatarView: ShapeableImageView = sentMessageBinding.imgSentUserAvatar
                    val imageLoader: ImageLoader = Coil.imageLoader(avatarView.getContext())
                    val imageRequestBuilder: ImageRequest.Builder =
                        ImageRequest.Builder(avatarView.getContext())
                    imageRequestBuilder.data(chatMessageItem.avatarUrl)
                    imageRequestBuilder.target(avatarView)
                    imageRequestBuilder.error(2131231094)
                    val avatarGenerator: LetterAvatarGenerator = LetterAvatars.generator()
                    val context: Context = sentMessageBinding.root.getContext()
                    val placeholder = avatarGenerator.create(
                        ContextCompat.getColor(context, 2131099708),
                        avatarLabel
                    )
                    imageRequestBuilder.placeholder(placeholder)
                    imageLoader.enqueue(
                        imageRequestBuilder.build()
                    )
                    failedIcon.setOnClickListener(
                        ImageClickListener(
                            sentMessageViewHolder,
                            chatMessageItem,
                            0
                        )
                    )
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
                    if (hasImages) {
                        val size: Int = list!!.size
                        val moreImagesLayout: View = sentMessageBinding.layoutMoreImages
                        if (size > 1) {
                            if (moreImagesLayout.getVisibility() != View.VISIBLE) {
                                moreImagesLayout.setVisibility(View.VISIBLE)
                            }
                        } else if (moreImagesLayout.getVisibility() != View.GONE) {
                            moreImagesLayout.setVisibility(View.GONE)
                        }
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
                            imageRequestBuilder2.error(2131231093)
                            imageLoader2.enqueue(
                                imageRequestBuilder2.build()
                            )
                            imageView.setOnClickListener(
                                ImageClickListener(
                                    sentMessageViewHolder,
                                    chatMessageItem,
                                    1
                                )
                            )
                        }
                        val moreImagesCount: MaterialTextView = sentMessageBinding.lblMoreImagesCount
                        if (size > 2) {
                            moreImagesCount.setVisibility(View.VISIBLE)
                            moreImagesCount.text = "+" + (size - 1)
                        } else {
                            moreImagesCount.setVisibility(View.GONE)
                        }
                    }
                } else {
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
                    receivedMessageBinding.lblReceivedName.text = chatMessageItem.senderName
                    val firstCharOrNull: Char? =
                        if (chatMessageItem.senderName.isEmpty()) null else chatMessageItem.senderName[0]
                    val titleCase: String? =
                        if (firstCharOrNull != null) firstCharOrNull.titlecaseChar().toString() else null
                    val initial: String = titleCase ?: ""
                    val avatarLabel =
                        if (initial.isEmpty()) "M" else initial
                    val avatarView: ShapeableImageView = receivedMessageBinding.imgReceivedUserAvatar
                    val imageLoader: ImageLoader = Coil.imageLoader(avatarView.getContext())
                    val imageRequestBuilder: ImageRequest.Builder =
                        ImageRequest.Builder(avatarView.getContext())
                    imageRequestBuilder.data(chatMessageItem.avatarUrl)
                    imageRequestBuilder.target(avatarView)
                    imageRequestBuilder.error(2131231094)
                    val avatarGenerator: LetterAvatarGenerator = LetterAvatars.generator()
                    val context: Context = receivedMessageBinding.root.getContext()
                    val placeholder = avatarGenerator.create(
                        ContextCompat.getColor(context, 2131099708),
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
                        val size: Int = list!!.size
                        val moreImagesLayout: View = receivedMessageBinding.layoutMoreImages
                        if (size > 1) {
                            if (moreImagesLayout.getVisibility() != View.VISIBLE) {
                                moreImagesLayout.setVisibility(View.VISIBLE)
                            }
                        } else if (moreImagesLayout.getVisibility() != View.GONE) {
                            moreImagesLayout.setVisibility(View.GONE)
                        }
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
                            imageRequestBuilder2.error(2131231093)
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
                        if (size > 2) {
                            moreImagesCount.setVisibility(View.VISIBLE)
                            moreImagesCount.text = "+" + (size - 1)
                        } else {
                            moreImagesCount.setVisibility(View.GONE)
                        }
                    }
                }
            } else if (item is SeparatorItem) {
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
        val onItemSelectedListener: ChatFragmentCallback = onImageSelectedListener
        when (viewType) {
            2131624051 -> {
                val inflater = LayoutInflater.from(parent.getContext())
                val view: View = inflater.inflate(
                    2131624051, parent, false
                )
                val avatarView: ShapeableImageView =
                    ViewBindings.findChildViewById<ShapeableImageView>(view, 2131427934)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(2131427934)
                        )
                val moreImagesLayout: FrameLayout =
                    ViewBindings.findChildViewById<FrameLayout>(view, 2131428023)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(2131428023)
                        )
                val moreImagesCount: MaterialTextView =
                    ViewBindings.findChildViewById<MaterialTextView>(view, 2131428175)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(2131428175)
                        )
                val receivedText: MaterialTextView =
                    ViewBindings.findChildViewById<MaterialTextView>(view, 2131428195)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(2131428195)
                        )
                val receivedTime: MaterialTextView =
                    ViewBindings.findChildViewById<MaterialTextView>(view, 2131428196)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(2131428196)
                        )
                val receivedName: MaterialTextView =
                    ViewBindings.findChildViewById<MaterialTextView>(view, 2131428197)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(2131428197)
                        )
                val imagesLayout: LinearLayout =
                    ViewBindings.findChildViewById<LinearLayout>(view, 2131428259)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(2131428259)
                        )
                ViewBindings.findChildViewById<LinearLayout>(view, 2131428260)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                            view.getResources().getResourceName(2131428260)
                    )
                val firstImage: ShapeableImageView =
                    ViewBindings.findChildViewById<ShapeableImageView>(view, 2131428552)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(2131428552)
                        )
                val secondImage: ShapeableImageView =
                    ViewBindings.findChildViewById<ShapeableImageView>(view, 2131428553)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(2131428553)
                        )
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

            2131624052 -> {
                val onSendRetryClickedListener: ChatFragmentCallback = onItemFailedListener
                val inflater = LayoutInflater.from(parent.getContext())
                val view: View = inflater.inflate(
                    2131624052,
                    parent,
                    false
                )
                val failedIcon: AppCompatImageView =
                    ViewBindings.findChildViewById<AppCompatImageView>(view, 2131427922)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(2131427922)
                        )
                val avatarView: ShapeableImageView =
                    ViewBindings.findChildViewById<ShapeableImageView>(view, 2131427938)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(2131427938)
                        )
                val moreImagesLayout: FrameLayout =
                    ViewBindings.findChildViewById<FrameLayout>(view, 2131428023)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(2131428023)
                        )
                val moreImagesCount: MaterialTextView =
                    ViewBindings.findChildViewById<MaterialTextView>(view, 2131428175)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(2131428175)
                        )
                val sentText: MaterialTextView =
                    ViewBindings.findChildViewById<MaterialTextView>(view, 2131428200)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(2131428200)
                        )
                val sentTime: MaterialTextView =
                    ViewBindings.findChildViewById<MaterialTextView>(view, 2131428201)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(2131428201)
                        )
                val sentStatus: MaterialTextView =
                    ViewBindings.findChildViewById<MaterialTextView>(view, 2131428202)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(2131428202)
                        )
                val imagesLayout: LinearLayout =
                    ViewBindings.findChildViewById<LinearLayout>(view, 2131428262)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(2131428262)
                        )
                ViewBindings.findChildViewById<LinearLayout>(view, 2131428263)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                            view.getResources().getResourceName(2131428263)
                    )
                ViewBindings.findChildViewById<LinearLayout>(view, 2131428326)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " +
                            view.getResources().getResourceName(2131428326)
                    )
                val progressBar: ProgressBar =
                    ViewBindings.findChildViewById<ProgressBar>(view, 2131428463)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(2131428463)
                        )
                val firstImage: ShapeableImageView =
                    ViewBindings.findChildViewById<ShapeableImageView>(view, 2131428627)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(2131428627)
                        )
                val secondImage: ShapeableImageView =
                    ViewBindings.findChildViewById<ShapeableImageView>(view, 2131428628)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(2131428628)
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
                return SentMessageViewHolder(
                    sentMessageBinding,
                    onItemSelectedListener,
                    onSendRetryClickedListener
                )
            }

            else -> {
                val inflater = LayoutInflater.from(parent.getContext())
                val view: View = inflater.inflate(
                    2131624053,
                    parent,
                    false
                )
                val separatorTitle: MaterialTextView =
                    ViewBindings.findChildViewById<MaterialTextView>(view, 2131428203)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(2131428203)
                        )
                val separatorBinding: SeparatorBinding = SeparatorBinding(
                    view as ConstraintLayout,
                    separatorTitle
                )
                return SeparatorViewHolder(separatorBinding)
            }
        }
    }
}
