package app.home

/** The shared view states (package state) under the names the home files use unqualified. */
typealias LoadingState = state.LoadingState
typealias SuccessState = state.SuccessState
typealias ErrorState = state.ErrorState
typealias ErrorStateFactory = state.ErrorStateFactory
