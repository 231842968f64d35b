/*
 * Shows the session's persistent messages in a bottom dialog that reports itself as not
 * dismissible, as a horizontal list with two action buttons. The hosting context becomes the
 * action listener from attach until detach. The message list is read once from the session manager
 * when the view is created and feeds the adapter, the header text and, when there is more than one
 * message, the paging scroll listener. The click listeners and scroll listener receive the
 * fragment itself.
 */
package com.caltelin.driver.ui.messages

import adapter.MessageList
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import callback.MessageActionListener
import com.caltelin.driver.R
import com.caltelin.driver.databinding.BottomDialogMessageBinding
import com.caltelin.driver.settings.SessionManager
import dagger.hilt.android.AndroidEntryPoint
import decoration.SpacingItemDecoration
import dialog.BaseBottomDialogFragment
import dialog.MessageClickListener
import dialog.MessageScrollListener
import javax.inject.Inject
import viewbinding.bindView

@AndroidEntryPoint(BaseBottomDialogFragment::class)
class PersistentMessageBottomDialogFragment :
    Hilt_PersistentMessageBottomDialogFragment() {

    /**
     * Non-null only between onAttach and onDetach, and only when the host context implements
     * MessageActionListener.
     */
    var listener: MessageActionListener? = null

    @Inject
    lateinit var sessionManager: SessionManager

    val binding: BottomDialogMessageBinding by bindView(BottomDialogMessageBinding::bind)

    override fun isDismissible(): Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves the listener null for a host without the interface instead of
        // throwing ClassCastException.
        listener = context as? MessageActionListener
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    /**
     * Inflates with attachToRoot false because the fragment manager adds the returned view to the
     * container itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = BottomDialogMessageBinding.bind(
        inflater.inflate(R.layout.bottom_dialog_message, container, false)
    ).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val messages = sessionManager.persistentMessages()
        // Kept in a local so the scroll listener below reads positions from the same manager the
        // list uses.
        val manager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.listView.apply {
            adapter = MessageList(messages, 1)
            layoutManager = manager
        }

        // An empty list gives null text rather than an exception; otherwise the first pair's
        // second value is shown.
        binding.emptyText.text = messages.firstOrNull()?.second
        // The spacing, snap helper and scroll listener are added only when there is more than one message
        // to scroll through.
        if (messages.size > 1) {
            binding.listView.addItemDecoration(SpacingItemDecoration(requireContext()))
            PagerSnapHelper().attachToRecyclerView(binding.listView)
            binding.listView.addOnScrollListener(MessageScrollListener(manager, this, messages))
        }
        // Both buttons share one listener type with the fragment, told apart only by the 0 and 1
        // arguments.
        binding.primaryButton.setOnClickListener(MessageClickListener(this, 0))
        binding.secondaryButton.setOnClickListener(MessageClickListener(this, 1))
    }

    companion object {
        /**
         * Takes no arguments because the dialog reads its content from the session manager, not
         * from a bundle.
         */
        fun newInstance(): PersistentMessageBottomDialogFragment {
            return PersistentMessageBottomDialogFragment()
        }
    }
}
