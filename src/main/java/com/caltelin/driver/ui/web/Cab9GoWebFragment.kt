package com.caltelin.driver.ui.web

import com.caltelin.driver.R

/** One booking's Cab9Go page: where NavHomeToCab9GoWebAction leads. */
class Cab9GoWebFragment : BaseWebFragment() {
    override val url: String
        get() = getString(R.string.cab9go_booking_url, requireArguments().getString("bookingId"))
}
