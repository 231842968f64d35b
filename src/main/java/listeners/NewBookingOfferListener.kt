package listeners

/** The offer screen's answers, bound to its accept and reject buttons. */
interface NewBookingOfferListener {
    fun onAcceptClicked()

    fun onRejectClicked()
}
