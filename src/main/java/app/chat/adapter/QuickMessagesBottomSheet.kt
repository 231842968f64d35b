package app.chat.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.QuickMessagesBinding
import com.caltelin.driver.R
import com.caltelin.driver.ui.chat.ChatViewModel
import dialog.BaseBottomDialogFragment
import kotlinx.coroutines.launch

/**
 * The driver's quick messages, shown over the chat (its parent fragment, whose view model it
 * shares). A tap on a text sends it (kind 0) or puts it in the chat's text field (kind 1); the
 * icon deletes it.
 */
class QuickMessagesBottomSheet : BaseBottomDialogFragment() {
    val viewModel: Lazy<ChatViewModel> = viewModels({ requireParentFragment() })
    private var binding: QuickMessagesBinding? = null

    val adapter by lazy {
        QuickMessagesAdapter(QuickMessageAction(this, requireArguments().getInt(KIND))) {
            viewModel.value.deleteQuickMessage(it)
        }
    }

    fun binding(): QuickMessagesBinding = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        QuickMessagesBinding(inflater.inflate(R.layout.quick_messages_sheet, container, false)).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding().rvQuickMessages.layoutManager = LinearLayoutManager(requireContext())
        binding().rvQuickMessages.adapter = adapter
        viewLifecycleOwner.lifecycleScope.launch { ViewLifecycleLauncher(this@QuickMessagesBottomSheet).launch() }
        viewModel.value.loadQuickMessages()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        private const val KIND = "kind"

        fun newInstance(kind: Int) = QuickMessagesBottomSheet().apply { arguments = bundleOf(KIND to kind) }
    }
}
