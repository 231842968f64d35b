/*
 * Runs the chat screen. ChatViewModel loads and sends the messages. The helper classes from
 * app.chat.adapter (collectors, text watcher, callbacks) each receive this fragment and reach its
 * binding, adapter, view model and fields through the public members. The three collectors run
 * only while the view is started. A quick message to edit comes back from QuickMessagesBottomSheet
 * as a local broadcast, which is registered for as long as the view exists.
 */
package com.caltelin.driver.ui.chat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.adapter.ChatEventCollector
import app.chat.adapter.ChatFragmentCallback
import app.chat.adapter.ChatMessageAdapter
import app.chat.adapter.ChatTextWatcher
import app.chat.adapter.MessageListObserver
import app.chat.adapter.MessageListScrollCollector
import app.chat.adapter.QuickMessagesBottomSheet
import app.ui.binding.ChatBinding
import com.caltelin.driver.R
import com.caltelin.driver.data.models.ChatMessage
import dagger.hilt.android.AndroidEntryPoint
import delegates.viewBinding
import kotlinx.coroutines.launch

/**
 * The chat with dispatch: the messages (newest at the bottom), a text field that tells the chat
 * socket the driver is typing, a send button and the quick messages (tap: send one, long press:
 * put one in the text field).
 */
@AndroidEntryPoint(Fragment::class)
class ChatFragment : Hilt_ChatFragment(R.layout.fragment_chat) {
    val viewModel: ChatViewModel by viewModels()
    private val viewBinding by viewBinding(::ChatBinding)
    /**
     * Created with the fragment rather than with the view, so it outlives a view recreation; the
     * two callbacks differ only in their number.
     */
    internal val adapter = ChatMessageAdapter(ChatFragmentCallback(this, 0), ChatFragmentCallback(this, 1))
    var chatMessages: List<ChatMessage?> = emptyList()
    /**
     * Public, like chatMessages, so the helpers that receive this fragment can read and change it;
     * it starts at 0.
     */
    var lastTypingTime = 0L

    private val quickMessageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra puts empty text in the field; the cursor moves to the end so typing
            // continues after the quick message.
            val text = intent.getStringExtra("quick_message").orEmpty()
            binding().txtMessage.setText(text)
            binding().txtMessage.setSelection(text.length)
        }
    }

    fun binding(): ChatBinding = viewBinding

    fun chatViewModel(): ChatViewModel = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding()
        // With reverse layout, position 0 is drawn at the bottom, so the newest message sits at
        // index 0.
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, true)
        binding.messageList.layoutManager = layoutManager
        binding.messageList.adapter = adapter
        binding.txtMessage.addTextChangedListener(ChatTextWatcher(0, this))
        binding.btnSend.setOnClickListener {
            // Only trimmed, non-empty text is sent; for example, "  hi " goes out as "hi", while
            // blank input stays in the field.
            val text = binding.txtMessage.text.toString().trim()
            if (text.isNotEmpty()) {
                viewModel.sendMessage(text)
                binding.txtMessage.text = null
            }
        }
        // Position 0 is the bottom of this reversed list, where the newest message is.
        binding.floatingImgScrollDown.setOnClickListener { binding.messageList.smoothScrollToPosition(0) }
        // Tap and long press open the same sheet, with 0 and 1 respectively.
        binding.btnQuickMessages.setOnClickListener { QuickMessagesBottomSheet.newInstance(0).show(childFragmentManager, null) }
        binding.btnQuickMessages.setOnLongClickListener {
            QuickMessagesBottomSheet.newInstance(1).show(childFragmentManager, null)
            true
        }
        // Registered for each view and unregistered in onDestroyView, so a broadcast never reaches
        // a destroyed view's binding.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(quickMessageReceiver, IntentFilter("com.caltelin.driver.QUICK_MESSAGE_SELECTED"))
        viewLifecycleOwner.lifecycleScope.launch {
            // All three collectors restart each time the view is started and stop when it stops.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { ChatEventCollector(this@ChatFragment).collect() }
                launch { MessageListObserver(this@ChatFragment).observe() }
                launch { MessageListScrollCollector(this@ChatFragment, layoutManager).collect() }
            }
        }
        // Runs on every view creation, including a return from the back stack.
        viewModel.loadMessages()
    }

    override fun onDestroyView() {
        // Pairs with the register call in onViewCreated, so each view registers once and
        // unregisters once.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(quickMessageReceiver)
        super.onDestroyView()
    }

    companion object {
        /**
         * The adapter position of the newest message on screen, which is 0 at the bottom of the
         * list (it is laid out from the bottom); -1 when unknown.
         */
        fun lastVisiblePosition(layoutManager: RecyclerView.LayoutManager?): Int =
            (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: -1
    }
}
