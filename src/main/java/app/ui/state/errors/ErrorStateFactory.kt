/*
 * Lets this package refer to the state package's ErrorStateFactory by its simple name.
 */
package app.ui.state.errors

typealias ErrorStateFactory = state.ErrorStateFactory
