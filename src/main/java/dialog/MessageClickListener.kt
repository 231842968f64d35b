package dialog

import android.view.View
import com.caltelin.driver.ui.messages.PersistentMessageBottomDialogFragment

/** The sheet's buttons: 0 the primary, 1 the secondary; each tells the host, then closes the sheet. */
class MessageClickListener(
    private val fragment: PersistentMessageBottomDialogFragment,
    private val button: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (button) {
            0 -> fragment.listener?.onPrimaryAction()
            else -> fragment.listener?.onSecondaryAction()
        }
        fragment.dismiss()
    }
}
