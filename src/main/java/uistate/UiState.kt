package uistate

/** The shared view states (package state) under the names the zone screen uses. */
typealias UiState = state.ViewState
typealias IdleState = state.IdleState
typealias LoadingState = state.LoadingState
typealias SuccessState = state.SuccessState
