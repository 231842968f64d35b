package navigation

import android.os.Bundle
import androidx.navigation.NavArgs

/** The navigation arguments of a web page: its title and address. */
data class UrlViewModel(val title: String, val url: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = UrlViewModel(
            requireNotNull(bundle.getString("title")) { "Argument \"title\" is missing" },
            requireNotNull(bundle.getString("url")) { "Argument \"url\" is missing" },
        )
    }
}
