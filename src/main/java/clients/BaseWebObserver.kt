package clients

import androidx.lifecycle.Observer
import com.caltelin.driver.ui.web.BaseWebFragment

/** The web fragment's connectivity observer (kind 2, the one the app uses): the page reloads when the network comes back. */
class BaseWebObserver(val kind: Int, private val fragment: BaseWebFragment) : Observer<Boolean> {
    private var connected = true

    override fun onChanged(value: Boolean) {
        if (value && !connected) fragment.webView.reload()
        connected = value
    }
}
