/*
 * Shows a web page whose url and toolbar title come from navigation arguments; the base class
 * loads the url on first inflation.
 */
package com.caltelin.driver.ui.web

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import navigation.UrlViewModel

class UrlWebViewFragment : BaseWebFragment() {

    private val args by navArgs<UrlViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(args.title)
    }

    override val url: String
        get() = args.url
}
