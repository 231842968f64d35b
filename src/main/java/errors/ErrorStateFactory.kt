/*
 * Makes state.ErrorStateFactory reachable from the errors package too.
 */
package errors

typealias ErrorStateFactory = state.ErrorStateFactory
