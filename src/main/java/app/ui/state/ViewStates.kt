package app.ui.state

/** The shared view states (package state). */
typealias LoadingState = state.LoadingState
typealias SuccessState = state.SuccessState
